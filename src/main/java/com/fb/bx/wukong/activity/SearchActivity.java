/*
 * Runs a video search screen. Submitting the keyboard's search action puts a new ListVideoFragment
 * for the typed query into fl_search and hides the keyboard. The activity reaches into that
 * fragment's play view for two landscape behaviours: the back key returns to portrait and shows
 * the top bar again, and horizontal drags seek the playing video. setViewVisibility lets other
 * code show or hide the top bar.
 */
package com.fb.bx.wukong.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fb.bx.wukong.R;
import com.fb.bx.wukong.entry.CategoryListItem;
import com.fb.bx.wukong.entry.VideoItem;
import com.fb.bx.wukong.fragment.ListVideoFragment;
import com.fb.bx.wukong.listvideoimage.VideoPlayView;

import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {
	private CategoryListItem type;
	@Bind(R.id.rl_top_search)
	RelativeLayout rlTopSearch;
	@Bind(R.id.img_search_search_activity)
	ImageView imgSearchSearchActivity;
	@Bind(R.id.etv_search_search)
	EditText etvSearchSearch;
	@Bind(R.id.tv_no_search_activity)
	TextView tvNoSearchActivity;
	@Bind(R.id.fl_search)
	FrameLayout flSearch;
	/**
	 * The fragment from the latest search, or null before the first search, so every use checks it
	 * first.
	 */
	private ListVideoFragment fragment;
	/**
	 * Touch x from the last ACTION_DOWN or the last seek, used as the start point for measuring
	 * the next drag step.
	 */
	private float oldClickX;
	private float oldClickY;
	private ListView lv;
	private List<VideoItem> videoItemList;
	private int page = 1;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_search);
	}

	@Override
	public void initData() {
		super.initData();
		// Expects a CategoryListItem under the typeName key; any other Serializable there would
		// throw ClassCastException on the cast.
		type = (CategoryListItem) getIntent().getSerializableExtra("typeName");

	}


	@Override
	public void initWidget() {
		super.initWidget();
		tvNoSearchActivity.setOnClickListener(this);
		etvSearchSearch.setOnEditorActionListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_no_search_activity:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// Only the search action is consumed (returns true). Other actions return false, so the
		// default editor handling still runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// Each search builds a new fragment from an empty string and the query, and replace
			// drops the previous results.
			fragment = ListVideoFragment.newInstance("", etvSearchSearch.getText().toString());
			transaction.replace(R.id.fl_search, fragment).commit();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// The flag 0 hides the keyboard whether it was opened explicitly or implicitly.
			imm.hideSoftInputFromWindow(etvSearchSearch.getWindowToken(), 0);
			return true;
		}
		return false;
	}
	/**
	 * 设置顶部布局显示
	 */
	public void setViewVisibility(int visibility) {
		rlTopSearch.setVisibility(visibility);
	}


	/**
	 * Back按键监听，如果横屏就竖屏，如果竖屏就关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In landscape, back requests portrait instead of leaving. With a fragment, the key is
		// consumed even if it has no play view. Without one, the event falls through to super
		// after portrait has already been requested.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (fragment != null){
				if (fragment.getPlayView()!=null){
					// Turns the player's expand button back to its portrait state before the top
					// bar is shown again.
					fragment.getPlayView().setExpandBtn(false);
					setViewVisibility(View.VISIBLE);
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 屏幕触摸事件监听
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// In landscape, a horizontal drag seeks the video from the point of the last seek, or where
		// the finger went down.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				oldClickX = ev.getX();
				oldClickY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					VideoPlayView playView = fragment == null ? null : fragment.getPlayView();
					// While no video plays, move events are swallowed so nothing underneath
					// reacts.
					if (playView == null || !playView.isPlaying()) {
						return true;
					}
					// A drag of more than 10 px seeks by half the distance. For example, 60 px to
					// the right adds 30 to getCurrentPosition(), and 60 px to the left subtracts
					// 30. The next seek counts from here, so a drag seeks by half its length in all.
					if (ev.getX() - oldClickX > 10) {
						int time = (int) (playView.getCurrentPosition() + ((ev.getX() - oldClickX) / 2));
						playView.setLeftOrRight(View.VISIBLE,1);
						playView.sendShowOrHideMsg();
						playView.seekTo(time);
						oldClickX = ev.getX();
					} else if (oldClickX - ev.getX() > 10) {
						int time = (int) (playView.getCurrentPosition() - ((oldClickX - ev.getX()) / 2));
						playView.setLeftOrRight(View.VISIBLE,2);
						playView.sendShowOrHideMsg();
						playView.seekTo(time);
						oldClickX = ev.getX();
					}
					return true;
				}
				break;
			// Lifting the finger hides the seek indicator that the move branch showed.
			case MotionEvent.ACTION_UP:
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
						&& fragment != null && fragment.getPlayView() != null) {
					fragment.getPlayView().setLeftOrRight(View.GONE,1);
				}
				break;
			default:
				break;
		}
		// Down and up events, and moves in portrait, still reach the views through normal
		// dispatch.
		return super.dispatchTouchEvent(ev);
	}
}
