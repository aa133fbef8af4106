/*
 * Shows the user's messages in a pull-to-refresh list, pages through them, and lets the user mark
 * messages and send a delete request. getMessageList posts the current page and either replaces or
 * appends the adapter's data. Scrolling to the last item asks for the next page only while
 * pageAddFlag says the previous page was full, and a pull resets to page 1. The tv_set_message
 * button toggles an edit mode, tracked by its text, in which row taps and the select-all box
 * change the adapter's selection map. setDelete reads that map and posts the checked ids.
 */
package com.fb.bx.wukong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.frame.http.HttpCallBack;
import com.bx.frame.parser.Parser;
import com.bx.frame.utils.BxUtil;
import com.bx.frame.utils.MyBxHttp;
import com.fb.bx.wukong.R;
import com.fb.bx.wukong.adapter.MessagesAdapter;
import com.fb.bx.wukong.entry.MessageClientEntity;
import com.fb.bx.wukong.entry.MessageDelClientEntity;
import com.fb.bx.wukong.entry.MessageDelServiceEntity;
import com.fb.bx.wukong.entry.MessageModel;
import com.fb.bx.wukong.entry.MessageServiceEntity;
import com.fb.bx.wukong.utils.FeiBaApplication;
import com.fb.bx.wukong.utils.FeiBaUrl;
import com.fb.bx.wukong.weight.listview.PullToRefreshBase;
import com.fb.bx.wukong.weight.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessagesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private MessagesAdapter adapter;
	@Bind(R.id.img_back_message)
	ImageView imgBackMessage;
	@Bind(R.id.tv_set_message)
	TextView tvSetMessage;
	@Bind(R.id.rl)
	RelativeLayout rl;
	@Bind(R.id.view_line_message)
	View viewLineMessage;
	@Bind(R.id.plv_message)
	PullToRefreshListView plvMessage;
	@Bind(R.id.cb_all_message)
	CheckBox cbAllMessage;
	@Bind(R.id.tv_delete_message)
	TextView tvDeleteMessage;
	@Bind(R.id.rl_setting_message)
	RelativeLayout rlSettingMessage;
	private ListView lv;
	/**
	 * The 1-based page that the next getMessageList call requests. It is incremented by scrolling
	 * and reset to 1 by a pull.
	 */
	private int page = 1;
	private boolean pageAddFlag = false;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_messages);
	}

	@Override
	public void initData() {
		super.initData();
		// The adapter is created before getMessageList runs, because the response callback writes
		// into it.
		adapter = new MessagesAdapter(this);
		lv  = plvMessage.getRefreshableView();
		lv.setAdapter(adapter);
		// The delete bar stays hidden until edit mode is switched on in onClick.
		rlSettingMessage.setVisibility(View.GONE);
		getMessageList();
	}

	/**
	 * 获取消息列表
	 *
	 */
	private void getMessageList(){
		MessageClientEntity mce = new MessageClientEntity();
		mce.setUid(FeiBaApplication.getUid());
		mce.setPncode(FeiBaApplication.getPncode());
		mce.setPage(page);
		MyBxHttp.getBXhttp().post(FeiBaUrl.VIDEO_URL, mce.getHttpParams(), new HttpCallBack() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				MessageServiceEntity mse = Parser.getSingleton().getParserServiceEntity(MessageServiceEntity.class,response);
				List<MessageModel> msgList = mse.getResults();
				// Only a full page of 10 sets the flag. A shorter page clears it.
				if (msgList.size() == 10){
					pageAddFlag = true;
				}else{
					pageAddFlag = false;
				}
				// Page 1 replaces the adapter's data, on the first load or after a pull. Later
				// pages append. The edit button is made visible only when page 1 returns at least
				// one message, and nothing here hides it again.
				if (page == 1){
					adapter.setData(msgList);
					if (msgList.size() != 0){
						tvSetMessage.setVisibility(View.VISIBLE);
					}

				}else{
					adapter.addData(msgList);
				}
				plvMessage.onRefreshComplete();
			}
		});

	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The activity is the click listener for these three views, and onClick dispatches on
		// their ids.
		tvSetMessage.setOnClickListener(this);
		lv.setOnItemClickListener(this);
		imgBackMessage.setOnClickListener(this);
		tvDeleteMessage.setOnClickListener(this);
		cbAllMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b){
					// Position -1 addresses every row at once.
					adapter.setSelectMap(-1, adapter.IMG_OK_SELECT);
				}else{
					adapter.setSelectMap(-1, adapter.IMG_NO_SELECT);
				}
			}
		});
		plvMessage.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Suppose page 1 returned 10 items, so the flag is true and reaching the bottom
				// requests page 2. If page 2 returns 4 items, the flag clears, and further
				// scrolling does nothing until a pull refresh.
				if (pageAddFlag){
					page++;
					getMessageList();
				}
			}
		});
		plvMessage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				// Emptying the adapter first clears the list while page 1 loads.
				adapter.setData(new ArrayList<MessageModel>());
				getMessageList();
			}
		});
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.img_back_message:
				finish();
				break;
			case R.id.tv_set_message:
				// Edit mode is known only from the button text. The activity_message_set text
				// means normal mode, so a click enters edit mode; any other text leaves it and
				// resets every row to IMG_NO_SELECT.
				if(getResources().getString(R.string.activity_message_set).equals(tvSetMessage.getText().toString())){
					adapter.setImgShowFlag(true);
					tvSetMessage.setText(getResources().getString(R.string.activity_message_ok));
					rlSettingMessage.setVisibility(View.VISIBLE);
				}else{
					adapter.setImgShowFlag(false);
					tvSetMessage.setText(getResources().getString(R.string.activity_message_set));
					rlSettingMessage.setVisibility(View.GONE);
					adapter.setSelectMap(-1, adapter.IMG_NO_SELECT);
				}
				break;
			case R.id.tv_delete_message:
				setDelete();
				// setDelete reads the selection map before deleteSelect runs. Keep this order so
				// the selection is collected first.
				adapter.deleteSelect();
				break;
		}
	}
	/**
	 * 删除
	 */
	private void setDelete(){
		Map<Integer,Integer> map = adapter.getMap();
		// With a null map no request is sent, and onClick still goes on to call deleteSelect.
		if (map != null){
			MessageDelClientEntity mdce = new MessageDelClientEntity();
			mdce.setUid(FeiBaApplication.getUid());
			mdce.setPncode(FeiBaApplication.getPncode());
			List<Integer> deleteMsgIdList = new ArrayList<>();
			// Walks keys 0 to size-1 of the selection map, which is keyed by list position.
			// IMG_OK_SELECT marks a checked row, whose message id is sent.
			for (int i = 0; i < map.size() ; i++){
				if (map.get(i) == adapter.IMG_OK_SELECT){
					// Position i is used to index getMsgList, so the map's positions must follow
					// the adapter's list order.
					deleteMsgIdList.add(adapter.getMsgList().get(i).getId());
				}
			}
			mdce.setMessageid(deleteMsgIdList);
			MyBxHttp.getBXhttp().post(FeiBaUrl.VIDEO_URL, mdce.getHttpParams(), new HttpCallBack() {
				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					MessageDelServiceEntity mdse = Parser.getSingleton().getParserServiceEntity(MessageDelServiceEntity.class,response);
					// Only the server's message text is shown. The list is not reloaded here.
					BxUtil.showMessage(MessagesActivity.this,mdse.getMessage());
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @Bind fields through MessagesActivity$$ViewBinder; they stay null until this
		// call.
		ButterKnife.bind(this);
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// Row taps change the selection only in edit mode, that is, while the button text differs
		// from activity_message_set.
		if(!getResources().getString(R.string.activity_message_set).equals(tvSetMessage.getText().toString())){
			Map<Integer,Integer>  map = adapter.getMap();
			// A tap flips the row between IMG_OK_SELECT and IMG_NO_SELECT.
			if(map.get(position) == adapter.IMG_OK_SELECT){
				adapter.setSelectMap(position, adapter.IMG_NO_SELECT);
			}else{
				adapter.setSelectMap(position, adapter.IMG_OK_SELECT);
			}
		}
	}
}
