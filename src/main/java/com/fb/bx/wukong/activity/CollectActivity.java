/*
 * Lists the user's collected videos in a pull-to-refresh list, fetched ten per page, and plays one
 * row's video inline. The play button loads the row's page into the row's WebView. Once loaded,
 * its HTML goes through a JavaScript bridge to Jsoup, and the video element's src is posted to
 * wbHandler, which opens that row's VideoPlayView on the main thread. currentPosition,
 * currentItemView and playView hold the playback state: getView shows the player only for
 * currentPosition, and closeVideo clears all three. Expanding the player turns the screen to
 * landscape, where the row fills the display and horizontal drags seek.
 */
package com.fb.bx.wukong.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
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
import com.fb.bx.wukong.entry.DelMyVideoClientEntity;
import com.fb.bx.wukong.entry.DelMyVideoServiceEntity;
import com.fb.bx.wukong.entry.MyVideoClientEntity;
import com.fb.bx.wukong.entry.MyVideoServiceEntity;
import com.fb.bx.wukong.entry.VideoItem;
import com.fb.bx.wukong.entry.VideoScanClientEntity;
import com.fb.bx.wukong.entry.VideoScanServiceEntity;
import com.fb.bx.wukong.listvideoimage.VideoPlayView;
import com.fb.bx.wukong.utils.FeiBaApplication;
import com.fb.bx.wukong.utils.FeiBaUrl;
import com.fb.bx.wukong.weight.listview.PullToRefreshBase;
import com.fb.bx.wukong.weight.listview.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Acts as the inner list's scroll listener (set in initData) and as the back image's click
 * listener (set in initWidget).
 */
public class CollectActivity extends Activity implements AbsListView.OnScrollListener, View.OnClickListener {
    private MyCollectAdapter adapter;
    private View currentItemView;
    /**
     * First visible list position, saved in onExpand before turning to landscape and restored by
     * onConfigurationChanged on return to portrait.
     */
    private int firstVisiblePosition;
    /**
     * X of the last touch-down, or of the last seek during a landscape drag; each move measures
     * its offset from here.
     */
    private float oldClickX;

    private List<VideoItem> path;
    private boolean isPlaying;
    /**
     * Adapter position of the row whose player is open; -1 means none, so getView hides the player
     * on every row.
     */
    private int currentPosition = -1;
    private VideoPlayView playView;

    /**
     * One-based page number sent with each collection request; reset to 1 on pull-to-refresh and
     * raised by onLastVideoListItem.
     */
    private int page = 1;
    /**
     * True when the last page came back full (ten items), meaning another page may exist.
     */
    private boolean addPageFlag = false;
    /**
     * Set false while a next-page request is in flight and true when a response arrives, so
     * onScroll does not fire repeated requests while the list stays at its bottom.
     */
    private boolean addListViewItemFlag = false;
    private ListView videoList;
    @Bind(R.id.img_back_collect)
    ImageView imgBackCollect;
    @Bind(R.id.plv_collect)
    PullToRefreshListView plvCollect;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.view_line_collect)
    View viewLineCollect;
    private int scrollDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because ButterKnife.bind fills plvCollect, which initData reads;
        // the adapter must exist before the request's callback hands it data.
        initView();
        initData();
        getMyVideoCollect();
        initWidget();
    }

    /**
     * Posts the request for the current page. Only onSuccess is overridden here, so after a failed
     * request paging stays off until some later request succeeds.
     */
    private void getMyVideoCollect() {
        MyVideoClientEntity mvce = new MyVideoClientEntity();
        mvce.setUid(FeiBaApplication.getUid());
        mvce.setPncode(FeiBaApplication.getPncode());
        mvce.setTypeName("");
        mvce.setPages(page);
        mvce.setSearch("");
        MyBxHttp.getBXhttp().post(FeiBaUrl.VIDEO_URL, mvce.getHttpParams(), new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                MyVideoServiceEntity mvse = Parser.getSingleton().getParserServiceEntity(MyVideoServiceEntity.class, t);
                List<VideoItem> myCollectVideoList = mvse.getResults();
                // A full page allows another one: 10 results set addPageFlag true, while 7 results
                // set it false, so reaching the list end requests nothing more.
                if (myCollectVideoList.size() == 10) {
                    addPageFlag = true;
                } else {
                    addPageFlag = false;
                }
                // Page 1 replaces the list (first load and refresh); later pages append to the
                // list the adapter already holds.
                if (page == 1) {
                    adapter.setData(myCollectVideoList);
                } else {
                    adapter.addData(myCollectVideoList);
                }
                addListViewItemFlag = true;
                plvCollect.onRefreshComplete();
            }
        });
    }

    private void initView() {
        this.setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
    }

    private void initData() {
        path = new ArrayList<VideoItem>();
        // The ListView inside the pull-to-refresh wrapper is what receives the adapter and the
        // scroll callbacks.
        videoList = plvCollect.getRefreshableView();
        adapter = new MyCollectAdapter(this);
        videoList.setAdapter(adapter);
        videoList.setOnScrollListener(this);
    }

    private void initWidget() {
        imgBackCollect.setOnClickListener(this);
        plvCollect.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the response replace the list; clearing the adapter
                // first empties the rows while the request is pending.
                page = 1;
                adapter.setData(new ArrayList<VideoItem>());
                getMyVideoCollect();
            }
        });
    }

    /**
     * Called from onScroll at the list end; does nothing after a short page. Clearing
     * addListViewItemFlag before the request blocks another call until the response arrives.
     */
    private void onLastVideoListItem() {
        if (addPageFlag) {
            addListViewItemFlag = false;
            page++;
            getMyVideoCollect();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_collect:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Player callbacks for one row, created on each play click with the adapter's list and the
     * row's position. onPrepared and onError both report the video id through setLookVideo, with
     * type 1 and 2 respectively. Expand and shrink only request an orientation, and
     * onConfigurationChanged does the resizing.
     */
    class MediaPlayerImpl implements VideoPlayView.MediaPlayerImpl {
        private final List<VideoItem> videoPaths;
        private final int position;

        public MediaPlayerImpl(List<VideoItem> videoPaths, int position) {
            this.videoPaths = videoPaths;
            this.position = position;
        }

        @Override
        public void onPrepared() {
            setLookVideo(1, videoPaths.get(position).getVid());
        }

        @Override
        public void onError() {
            setLookVideo(2, videoPaths.get(position).getVid());
        }

        @Override
        public void onExpand() {
            // Saved here so the portrait layout can return the list to where it was before going
            // fullscreen.
            firstVisiblePosition = videoList.getFirstVisiblePosition();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onShrink() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 对playview处理 以及当前点击的位置
     *
     * @param playView
     */
    public void setPlayView(VideoPlayView playView) {
        // Needs currentItemView to be set; wbHandler checks it before calling. The row's screen
        // location is only logged.
        this.playView = playView;
        Log.i("XX", currentPosition + "");
        int[] curr = new int[2];
        currentItemView.getLocationOnScreen(curr);
        Log.i("TAG", curr[1] + "");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.i("EE", "当前" + currentPosition);
        Log.i("EE", "可见的第一个" + videoList.getFirstVisiblePosition());
        // A playing row scrolled out of the visible range is closed, but only in portrait; in
        // landscape the row is stretched to the display height and selected, and this check is
        // skipped.
        if ((currentPosition < videoList.getFirstVisiblePosition() || currentPosition > videoList.getLastVisiblePosition()) &&
                isPlaying && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            closeVideo();
        }
        if (visibleItemCount > 0) {
            // The last row is on screen when first plus visible equals the total, e.g. rows 3 to 9
            // visible (3 + 7) of 10; the next page is requested only if no request is pending.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                if (addListViewItemFlag) {
                    onLastVideoListItem();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // playView is set only once a video has been opened through setPlayView and is cleared by
        // closeVideo, so these lifecycle hooks act only on the open player.
        if (playView != null) {
            playView.play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playView != null) {
            playView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playView != null) {
            playView.stop();
        }
    }


    private void closeVideo() {
        // Clearing the state makes the notifyDataSetChanged rebind hide and stop the player on
        // every row. It also makes wbHandler drop a page result that arrives after closing, since
        // currentItemView is null.
        currentPosition = -1;
        isPlaying = false;
        // the player is only attached once the page has been parsed
        if (playView != null) {
            playView.stop();
        }
        adapter.notifyDataSetChanged();
        playView = null;
        currentItemView = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Rect rect;
        // Runs only while a player is open; the layout changes are applied to currentItemView, the
        // row holding it.
        if (playView != null)
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    fullscreen(true);
                    // Fullscreen landscape: drop the row's padding, then stretch the play frame
                    // and the row itself to the display height so the video fills the screen.
                    RelativeLayout rl = (RelativeLayout) currentItemView.findViewById(R.id.rll_play_item);
                    rl.setPadding(0, 0, 0, 0);
                    rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    FrameLayout fl = (FrameLayout) currentItemView.findViewById(R.id.fl_play_item);
                    fl.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    currentItemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay().getHeight()));
                    // Posted so the selection runs after the resized row is laid out, bringing the
                    // playing row into place.
                    videoList.post(new Runnable() {
                        @Override
                        public void run() {
                            videoList.requestFocusFromTouch();
                            videoList.setSelection(currentPosition);
                        }
                    });
                    setTopVisibility(View.GONE);
                    Log.i("XX", "横屏");
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    Log.i("MM", currentPosition + "竖屏");
                    // Portrait restores the row: 10 dp side padding, the frame at its dimension
                    // height placed below the title, and the row at its collect-item height.
                    fullscreen(false);
                    setTopVisibility(View.VISIBLE);
                    rl = (RelativeLayout) currentItemView.findViewById(R.id.rll_play_item);
                    rl.setPadding(dip2px(this, 10), 0, dip2px(this, 10), 0);
                    fl = (FrameLayout) currentItemView.findViewById(R.id.fl_play_item);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.itmes_fl_height));
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_title_collect_item);
                    fl.setLayoutParams(layoutParams);
                    currentItemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.itmes_collect_height)));
                    videoList.scrollBy(0, -scrollDistance);
                    // After layout, the list goes back to firstVisiblePosition saved in onExpand.
                    videoList.post(new Runnable() {
                        @Override
                        public void run() {
                            videoList.requestFocusFromTouch();
                            videoList.setSelection(firstVisiblePosition);
                        }
                    });
                    Log.i("XX", "竖屏");
                    break;
            }


    }

    /**
     * Sets or clears FLAG_FULLSCREEN through the window attributes, which hides or shows the
     * status bar, and adds or clears FLAG_LAYOUT_NO_LIMITS together with it.
     */
    private void fullscreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 适配屏幕的方法
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Scales dp by the display density and adds 0.5 so the int cast rounds to nearest: at
        // density 1.5, 10 dp gives 15.5 → 15; at 2.75, 10 dp gives 28.0 → 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The top bar and its divider line are hidden together in landscape and shown together in
     * portrait.
     */
    private void setTopVisibility(int visibility) {
        rlTop.setVisibility(visibility);
        viewLineCollect.setVisibility(visibility);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back returns to portrait and resets the player's expand button instead of
        // finishing; in portrait it behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (playView != null) {
                playView.setExpandBtn(false);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldClickX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger in landscape hides the seek indicator.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && playView != null) {
                    playView.setLeftOrRight(View.GONE, 1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (playView != null && playView.isPlaying()) {
                        // A drag more than 10 px right seeks forward by half the pixel distance:
                        // moving from x 100 to 140 adds 20 to the player's current position.
                        // oldClickX then moves to the new x, so each step measures only the latest
                        // movement.
                        if (ev.getX() - oldClickX > 10) {
                            int time = (int) (playView.getCurrentPosition() + (ev.getX() - oldClickX) / 2);
                            playView.setLeftOrRight(View.VISIBLE, 1);
                            playView.sendShowOrHideMsg();
                            playView.seekTo(time);
                            oldClickX = ev.getX();
                            return true;
                        }
                        // The mirror case seeks backward and shows the indicator with direction 2
                        // instead of 1.
                        if (oldClickX - ev.getX() > 10) {
                            int time = (int) (playView.getCurrentPosition() - (oldClickX - ev.getX()) / 2);
                            playView.setLeftOrRight(View.VISIBLE, 2);
                            playView.sendShowOrHideMsg();
                            playView.seekTo(time);
                            oldClickX = ev.getX();
                            return true;
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 收藏列表的适配器
     */
    private class MyCollectAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * Starts empty, so getCount is 0 before the first response. setData keeps the list it is
         * given, so addData appends into that same list object.
         */
        private List<VideoItem> videoPaths;

        public MyCollectAdapter(Context mContext) {
            this.mContext = mContext;
            videoPaths = new ArrayList<VideoItem>();
        }

        public void setData(List<VideoItem> videoPaths) {
            this.videoPaths = videoPaths;
            notifyDataSetChanged();
        }

        public void addData(List<VideoItem> videoPaths) {
            if (this.videoPaths != null) {
                this.videoPaths.addAll(videoPaths);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // Null and empty data both give 0 rows.
            if (videoPaths != null && videoPaths.size() > 0) {
                return videoPaths.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (videoPaths != null && videoPaths.size() > 0) {
                return videoPaths.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled: a new row inflates item_collect and caches its views in a
            // ViewHolder tag, while a reused row takes the holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collect, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.play_btn = (ImageView) convertView.findViewById(R.id.play_btn);
                viewHolder.play_view = (VideoPlayView) convertView.findViewById(R.id.video_play_view);
                viewHolder.show_layout = (FrameLayout) convertView.findViewById(R.id.show_layout);
                viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete_collect_item);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title_collect_item);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name_collect_item);
                viewHolder.tv_looks = (TextView) convertView.findViewById(R.id.tv_collects_play_item);
                viewHolder.imgFrame = (ImageView) convertView.findViewById(R.id.imgframe);
                viewHolder.webview = (WebView) convertView.findViewById(R.id.webview_collect_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            VideoItem videoItem = videoPaths.get(position);
            // Listeners are rebuilt on every bind so each click carries this row's current
            // position and views, even after recycling or a deletion shifts positions.
            viewHolder.play_btn.setOnClickListener(new MyClick(position, viewHolder.play_view, viewHolder.show_layout, convertView, viewHolder));
            viewHolder.tv_delete.setOnClickListener(new MyClick(position, viewHolder.play_view, viewHolder.show_layout, convertView, viewHolder));
            viewHolder.tv_title.setText(videoItem.getTitle());
            viewHolder.tv_name.setText(videoItem.getNikename());
            viewHolder.tv_looks.setText(videoItem.getScanNum() + "人浏览");
            viewHolder.play_view.showOrHideController(VideoPlayView.HIDE);
            Picasso.with(mContext).load(videoItem.getVideoimg()).into(viewHolder.imgFrame);
            // Only the row at currentPosition shows its player. Every other row, including a
            // recycled one that was playing, gets its thumbnail overlay back and its player
            // stopped.
            if (currentPosition == position) {
                viewHolder.play_view.setVisibility(View.VISIBLE);
            } else {
                viewHolder.play_view.setVisibility(View.GONE);
                viewHolder.show_layout.setVisibility(View.VISIBLE);
                viewHolder.play_view.stop();
            }
            return convertView;
        }


        /**
         * Views of one inflated row, looked up once in getView and reused through the row's tag.
         */
        private class ViewHolder {
            /**
             * 播放的按钮
             */
            private ImageView play_btn;
            /**
             * 视频播放的布局
             */
            private VideoPlayView play_view;
            /**
             * 图片与播放按钮的布局
             */
            private FrameLayout show_layout;
            /**
             * 删除
             */
            TextView tv_delete;
            /**
             * 标题
             */
            TextView tv_title;
            /**
             * 呢称
             */
            TextView tv_name;
            /**
             * 浏览量
             */
            TextView tv_looks;

            /**
             * The WebView that setAddWebView loads the video's page into, so the stream address
             * can be read from its HTML.
             */
            WebView webview;
            ImageView imgFrame;
        }

        /**
         * One listener per bound row, shared by its play button and delete text; onClick picks the
         * action by the clicked view's id.
         */
        class MyClick implements View.OnClickListener {
            private int position;
            private VideoPlayView playView;
            private FrameLayout show_layout;
            private View convertView;
            private final ViewHolder vh;

            public MyClick(int position, VideoPlayView playView, FrameLayout show_layout, View convertView, ViewHolder viewHolder) {
                this.position = position;
                this.show_layout = show_layout;
                this.playView = playView;
                this.convertView = convertView;
                this.vh = viewHolder;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //播放按钮
                    case R.id.play_btn:
                        // Starting playback: begin loading the page, mark this row current, hide
                        // the thumbnail overlay and remember the row view. The rebind from
                        // notifyDataSetChanged then shows this row's player and stops any other's.
                        String videoUrl = videoPaths.get(position).getVideourl();
                        setAddWebView(videoUrl, playView, vh);
                        isPlaying = true;
                        currentPosition = position;
                        show_layout.setVisibility(View.INVISIBLE);
                        currentItemView = convertView;
                        playView.setMediaPlayerListener(new MediaPlayerImpl(videoPaths, position));
                        adapter.notifyDataSetChanged();
                        break;
                    //删除按钮
                    case R.id.tv_delete_collect_item:
                        deleteVideoItem();
                        break;
                }
            }

            private void deleteVideoItem() {
                // Stops this row's player and removes the item locally before the server answers,
                // so the row goes at once. The vid is read before remove(position), which shifts
                // later items up. The request sends a one-element vid list, and the callback only
                // shows the server's message.
                playView.stop();
                show_layout.setVisibility(View.VISIBLE);
                DelMyVideoClientEntity dmvce = new DelMyVideoClientEntity();
                dmvce.setUid(FeiBaApplication.getUid());
                dmvce.setPncode(FeiBaApplication.getPncode());
                ArrayList<Integer> vidList = new ArrayList<Integer>();
                vidList.add(videoPaths.get(position).getVid());
                dmvce.setVid(vidList);
                videoPaths.remove(position);
                adapter.notifyDataSetChanged();
                MyBxHttp.getBXhttp().post(FeiBaUrl.VIDEO_URL, dmvce.getHttpParams(), new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        DelMyVideoServiceEntity dmvse = Parser.getSingleton().getParserServiceEntity(DelMyVideoServiceEntity.class, t);
                        BxUtil.showMessage(CollectActivity.this, dmvse.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Created on the main thread with the activity, so messages from the JavaScript bridge are
     * handled where views may be touched. msg.obj carries the row's VideoPlayView, and the data
     * bundle carries the extracted videoUrl.
     */
    Handler wbHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (currentItemView == null) {
                return false;//页面加载完前已滑走，视频已关闭
            }
            VideoPlayView playView = (VideoPlayView) msg.obj;
            String videoUrl = msg.getData().getString("videoUrl");
            // Reached only while a row is still current; setPlayView makes this player the target
            // of lifecycle and touch handling before it opens.
            playView.setVisibility(View.VISIBLE);
            playView.setUrl(videoUrl);
            setPlayView(playView);
            playView.openVideo();
            return false;
        }
    });

    /**
     * JavaScript is enabled and InJavaScriptLocalObj is registered as window.local_obj before the
     * page finishes, because MyWebViewClient.onPageFinished calls local_obj.showSource with the
     * page's HTML.
     */
    private void setAddWebView(final String videoUrl, VideoPlayView playView, MyCollectAdapter.ViewHolder vh) {
        //用WebView加载页面，页面加载完后从中解析出视频地址
        final WebView view = vh.webview;
        view.loadUrl(videoUrl);
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebViewClient(new MyWebViewClient());
        view.addJavascriptInterface(new InJavaScriptLocalObj(playView), "local_obj");
        view.loadUrl(videoUrl);
        view.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Bridge object exposed to the page's JavaScript; it carries the row's player so the extracted
     * address reaches the right view.
     */
    final class InJavaScriptLocalObj {
        private final VideoPlayView playView;

        public InJavaScriptLocalObj(VideoPlayView playView) {
            this.playView = playView;
        }

        @JavascriptInterface
        public void showSource(String html) {
            // Runs on the WebView's JavaScript thread, not the main thread, so the result is sent
            // to wbHandler rather than applied here. A page with no element of id tt-video-video
            // produces no message, and nothing plays.
            Element video = Jsoup.parse(html).getElementById("tt-video-video");
            if (video == null) {
                return;
            }
            String videoUrl = video.attr("src");
            Message message = new Message();
            message.obj = playView;
            message.getData().putString("videoUrl", videoUrl);
            wbHandler.sendMessage(message);
        }

    }

    /**
     * Keeps link navigation inside the same WebView and, after each page load, sends the page's
     * HTML to the bridge.
     */
    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 如果不需要其他对点击链接事件的处理返回true，否则返回false
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("WebView", "onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("WebView", "onPageFinished ");
            // Wraps the html element's inner HTML in a head tag string and passes it to
            // showSource; this runs on every finished load, including links followed in
            // shouldOverrideUrlLoading.
            view.loadUrl("javascript:window.local_obj.showSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            super.onPageFinished(view, url);
        }
    }

    /*
    视频查看量统计的方法
     */
    private void setLookVideo(int type, int vid) {
        // Posts the video id with type 1 from onPrepared or 2 from onError; the parsed response is
        // discarded.
        VideoScanClientEntity vsce = new VideoScanClientEntity();
        vsce.setUid(FeiBaApplication.getUid());
        vsce.setPncode(FeiBaApplication.getPncode());
        vsce.setVid(vid);
        vsce.setType(type);
        MyBxHttp.getBXhttp().post(FeiBaUrl.VIDEO_URL, vsce.getHttpParams(), new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Parser.getSingleton().getParserServiceEntity(VideoScanServiceEntity.class, t);
            }
        });
    }
}
