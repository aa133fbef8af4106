/*
 * Shows a paged, pull-to-refresh list of video items fetched from the server by category
 * (typeName) and optional search keyword, and plays one item at a time inline. Network responses
 * land in videoItemList and are handed to the main handler, which fills MyAdapter and re-enables
 * load-more paging. A play tap loads the item's page in a row WebView; injected JavaScript returns
 * the page HTML, Jsoup extracts the first video src, and wbHandler starts the row's VideoPlayView.
 * currentPosition, isPlaying, playView and currentItemView track the single playing row, which
 * scrolling away, orientation changes, pause and view destruction all act on. The adapter also
 * handles collect toggles, sharing, and watch reports through setLookVideo.
 */
package com.fb.bx.wukong.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.frame.dialog.LoadingDialog;
import com.bx.frame.http.HttpCallBack;
import com.bx.frame.parser.Parser;
import com.bx.frame.utils.BxUtil;
import com.bx.frame.utils.MyBxHttp;
import com.fb.bx.wukong.R;
import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.activity.SearchActivity;
import com.fb.bx.wukong.entry.DelMyVideoClientEntity;
import com.fb.bx.wukong.entry.DelMyVideoServiceEntity;
import com.fb.bx.wukong.entry.VideoCategoryServiceEntity;
import com.fb.bx.wukong.entry.VideoClientEntity;
import com.fb.bx.wukong.entry.VideoCollectClientEntity;
import com.fb.bx.wukong.entry.VideoItem;
import com.fb.bx.wukong.entry.VideoScanClientEntity;
import com.fb.bx.wukong.entry.VideoScanServiceEntity;
import com.fb.bx.wukong.entry.VideoServiceEntity;
import com.fb.bx.wukong.listvideoimage.VideoPlayView;
import com.fb.bx.wukong.utils.FeiBaApplication;
import com.fb.bx.wukong.utils.FeiBaUrl;
import com.fb.bx.wukong.weight.lianghanzhen.LazyFragmentPagerAdapter;
import com.fb.bx.wukong.weight.listview.PullToRefreshBase;
import com.fb.bx.wukong.weight.listview.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Used both inside MainActivity and SearchActivity; onCreateView records whichever hosts it, and
 * the host's chrome is hidden or shown around fullscreen playback.
 */
public class ListVideoFragment extends Fragment implements AbsListView.OnScrollListener, LazyFragmentPagerAdapter.Laziable {
    @Bind(R.id.video_list)
    PullToRefreshListView pullVideoList;
    /**
     * Most recent page returned by getVideoList, read by addData on the handler after the response
     * arrives.
     */
    private List<VideoItem> videoItemList;

    private ListView videoList;
    private MyAdapter adapter;
    private List<String> path;
    /**
     * -1 means no row is playing; getView and onScroll compare list positions against it.
     */
    private int currentPosition = -1;//获取当前播放的位置
    /**
     * Row view of the playing item, kept so onConfigurationChanged can resize it and its inner
     * layouts.
     */
    private View currentItemView;
    /**
     * Player currently registered through setPlayView; onPause pauses it, onDestroyView and
     * closeVideo stop it.
     */
    private VideoPlayView playView;
    private LoadingDialog dialog;
    private String typeName;
    /**
     * Saved by MediaPlayerImpl.onExpand before switching to landscape and restored as the list
     * selection when returning to portrait.
     */
    private int firstVisiblePosition;
    private int scrollDistance;
    /**
     * Exactly one of mainActivity and searchActivity is set in onCreateView, so the code picks
     * mainActivity when non-null and otherwise searchActivity.
     */
    private MainActivity mainActivity;
    private SearchActivity searchActivity;
    private boolean isPlaying;
    /**
     * 1-based page number sent to the server; reset to 1 on create and refresh, incremented by
     * onLastVideoListItem.
     */
    private int pages = 1;
    private String search;//搜索传过来的关键字
    /**
     * Once true, network types 2 and 3 start playback without asking again through createDialog.
     */
    private boolean wapflag = false;
    /**
     * True when the last response held a full page of 10 items, which allows another page request.
     */
    private boolean addPageFlag = false;
    /**
     * Blocks new page requests from onScroll while one is outstanding: cleared before a page
     * request and set again in addData.
     */
    private boolean addListViewItemFlag = false;

    public VideoPlayView getPlayView() {
        return playView;
    }


    public MyAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(MyAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * typeName is stored with putSerializable yet read back with getString, which works because
     * the stored value is a String; the search key is written and read under the same "Serach"
     * key.
     */
    public static ListVideoFragment newInstance(String typeName, String search) {

        Bundle args = new Bundle();
        args.putSerializable("typeName", typeName);
        args.putString("Serach", search);

        ListVideoFragment fragment = new ListVideoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initData, which reads pullVideoList; initData must then
        // create the adapter and loading dialog before getVideoList, because addData uses both
        // when the response arrives.
        View view = inflater.inflate(R.layout.activity_video, null);
        ButterKnife.bind(this, view);
        typeName = getArguments().getString("typeName");
        search = getArguments().getString("Serach");
        pages = 1;
        initData();
        initWidget();
        getVideoList();

        // Any host other than MainActivity is cast to SearchActivity, so a different host would
        // throw ClassCastException here.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        } else {
            searchActivity = (SearchActivity) getActivity();
        }
        return view;
    }


    /**
     * Builds the request from the user id, pncode, typeName, current page and search keyword, then
     * posts it to VIDEO_URL.
     */
    private void getVideoList() {
        VideoClientEntity vce = new VideoClientEntity();
        vce.setUid(FeiBaApplication.getUid());
        vce.setPncode(FeiBaApplication.getPncode());
        vce.setTypeName(typeName);
        vce.setPages(pages);
        vce.setSearch(search);
        MyBxHttp.getBXhttp().post(FeiBaUrl.VIDEO_URL, vce.getHttpParams(), new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                VideoServiceEntity vse = Parser.getSingleton().getParserServiceEntity(VideoServiceEntity.class, t);
                videoItemList = vse.getResults();
                // A full page of exactly 10 items keeps paging enabled; e.g. 7 items means this
                // was the last page and onLastVideoListItem stops requesting.
                if (videoItemList.size() == 10) {
                    addPageFlag = true;
                } else {
                    addPageFlag = false;
                }
                // The parsed page is not applied here; an empty message routes the update to
                // handleMessage on the handler's looper, where addData touches the adapter and
                // views.
                handler.sendMessage(new Message());

            }
        });
    }

    /**
     * Created with the looper of the thread that constructs the fragment; every message, whatever
     * its content, triggers addData.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            addData();
            return false;
        }
    });

    /**
     * Page 1 replaces the adapter's list (first load or refresh); later pages are appended to it.
     */
    private void addData() {
        dialog.dismiss();
        if (pages == 1) {
            adapter.setData(videoItemList);
        } else {
            adapter.addData(videoItemList);
        }

        addListViewItemFlag = true;
        // pullVideoList is nulled by ButterKnife.unbind in onDestroyView, so a response that
        // arrives after the view is gone skips the refresh-complete call.
        if (pullVideoList != null) {
            pullVideoList.onRefreshComplete();
        }
    }

    private void initData() {
        adapter = new MyAdapter(getActivity());
        // The pull-to-refresh widget wraps a plain ListView; the adapter and scroll listener go on
        // that inner list.
        videoList = pullVideoList.getRefreshableView();
        videoList.setAdapter(adapter);
        videoList.setOnScrollListener(this);

        path = new ArrayList<>();
        // The dialog is shown here and dismissed only in addData, i.e. after the first response
        // arrives.
        dialog = new LoadingDialog(getActivity(), getResources().getString(R.string.dialog_loading_dialog));
        dialog.show();
    }

    /**
     * A pull resets to page 1 and empties the list before refetching, so addData will replace the
     * data instead of appending.
     */
    private void initWidget() {
        pullVideoList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pages = 1;
                adapter.setData(new ArrayList<VideoItem>());
                getVideoList();
            }
        });
    }

    /**
     * Only requests the next page when the last response was full; addListViewItemFlag is cleared
     * first so further scroll callbacks do not fire duplicate requests before this page arrives.
     */
    private void onLastVideoListItem() {
        if (addPageFlag) {
            addListViewItemFlag = false;
            pages++;
            getVideoList();
        }
    }

    /**
     * Called from wbHandler just before openVideo, so playView always points at the player that
     * was started last; the rest only logs the playing row's screen Y position.
     */
    public void setPlayView(VideoPlayView playView) {
        this.playView = playView;
        Log.i("XX", "" + currentPosition);
        int[] curr = new int[2];

        if (currentItemView != null) {
            currentItemView.getLocationOnScreen(curr);
            Log.i("TAG", "" + curr[1]);
        }

    }

    //滑动状态改变
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    //滑动时
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        Log.i("EE", "当前" + currentPosition);
        Log.i("EE", "可见的第一个" + videoList.getFirstVisiblePosition());
        // In portrait, when the playing row scrolls out of the visible range (for example
        // currentPosition 3 while rows 5 to 9 are visible), playback is stopped; in landscape the
        // row is fullscreen and is left alone.
        if ((currentPosition < videoList.getFirstVisiblePosition() || currentPosition > videoList.getLastVisiblePosition()) && isPlaying && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            closeVideo();
        }

        // True when the last row is visible: e.g. first 5, visible 5, total 10 gives 5 + 5 == 10.
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && addListViewItemFlag) {
            //判断为最后一个item
            onLastVideoListItem();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses instead of stopping so the player keeps its state while the fragment is paused.
        super.onPause();
        if (playView != null) {
            playView.pause();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playView != null) {
            // The player is stopped before unbind so it does not keep running once the views go
            // away.
            playView.stop();
        }

        ButterKnife.unbind(this);
    }

    /**
     * 关闭当前正在播放的视频
     */
    private void closeVideo() {
        // Resetting currentPosition to -1 before notifyDataSetChanged makes getView treat every
        // row as not playing, hiding each player and showing each cover again.
        currentPosition = -1;
        isPlaying = false;
        if (playView != null) {
            playView.stop();

            adapter.notifyDataSetChanged();
            playView = null;
            currentItemView = null;
        }
    }

    //监听屏幕方向改变时的回调
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Acts only while a player exists: landscape expands the playing row to fill the screen
        // and hides the host's chrome, portrait restores the row sizes from dimens and shows the
        // chrome again.
        super.onConfigurationChanged(newConfig);
        if (playView != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreen(true);
            currentItemView.findViewById(R.id.rl_play_item).setVisibility(View.GONE);
            //设置视频区域全屏
            RelativeLayout rl = (RelativeLayout) currentItemView.findViewById(R.id.rll_play_item);
            // The row container and the video frame are both set to MATCH_PARENT so the video area
            // fills the row, which is itself set to the display height below.
            rl.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //VideoView视频展示区域
            FrameLayout fl = (FrameLayout) currentItemView.findViewById(R.id.fl_play_item);
            fl.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            currentItemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActivity().getWindowManager().getDefaultDisplay().getHeight()));
            // Posted so the selection runs after the new layout params take effect, scrolling the
            // expanded playing row into view.
            videoList.post(new Runnable() {
                @Override
                public void run() {
                    videoList.requestFocusFromTouch();
                    videoList.setSelection(currentPosition);
                }
            });
            if (mainActivity != null) {
                mainActivity.setVisibility(View.GONE);
            } else {
                searchActivity.setViewVisibility(View.GONE);
            }
            Log.i("XX", "横屏");
        } else if (playView != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("MM", currentPosition + "竖屏");
            fullscreen(false);
            if (mainActivity != null) {
                mainActivity.setVisibility(View.VISIBLE);
            } else {
                searchActivity.setViewVisibility(View.VISIBLE);
            }
            // Reverses the landscape branch: the hidden info bar is shown again and the frame and
            // row go back to their dimen heights.
            currentItemView.findViewById(R.id.rl_play_item).setVisibility(View.VISIBLE);
            FrameLayout fl = (FrameLayout) currentItemView.findViewById(R.id.fl_play_item);
            fl.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.itmes_fl_height)));

            currentItemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.itmes_height)));
            // Returns the list to the first visible row saved in onExpand rather than the playing
            // row.
            videoList.post(new Runnable() {
                @Override
                public void run() {
                    videoList.requestFocusFromTouch();
                    videoList.setSelection(firstVisiblePosition);
                }
            });

            Log.i("XX", "竖屏");
        }
    }

    /**
     * 设置全屏显示
     *
     * @param enable
     */
    private void fullscreen(boolean enable) {
        // Toggles FLAG_FULLSCREEN through the window attributes and FLAG_LAYOUT_NO_LIMITS through
        // addFlags or clearFlags, so both flags are set or cleared together.
        if (enable) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(lp);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(lp);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    /**
     * Inner class so it can read and write the fragment's playback state (currentPosition,
     * isPlaying, playView, currentItemView) and call setPlayView.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * Backing list; replaced by setData and appended to by addData, and each MyClick reads it
         * by position.
         */
        private List<VideoItem> videoPaths;
        private String[] videoUrls;
        private boolean isFirst = true;
        /**
         * Receives the VideoPlayView and the extracted URL from InJavaScriptLocalObj.showSource;
         * JavaScript interface calls arrive off the main thread, so the player is started from
         * this handler.
         */
        Handler wbHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                VideoPlayView playView = (VideoPlayView) message.obj;
                String videoUrl = message.getData().getString("videoUrl");
                playView.setVisibility(View.VISIBLE);
                playView.setUrl(videoUrl);
                setPlayView(playView);
                playView.openVideo();
                return false;
            }
        });

        /**
         * what == 1 carries a vid in obj; ten seconds later a one-shot Timer checks the fragment's
         * playView (MyAdapter has no field of that name) and, if it exists and its position is
         * still 0, reports type 2 for that vid, the same type onError reports.
         */
        Handler errHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        final int vid = (int) message.obj;
                        final Timer errTimer = new Timer();
                        errTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                VideoPlayView view = playView;
                                if (view != null && view.getCurrentPosition() == 0) {
                                    setLookVideo(2, vid);
                                }
                                // Cancelling the timer from inside its own task ends the Timer's
                                // thread after this single run.
                                errTimer.cancel();
                            }
                        }, 10000);
                        break;
                }
                return false;
            }
        });

        public MyAdapter(Context mContext) {
            this.mContext = mContext;
            videoPaths = new ArrayList<>();
        }

        /**
         * Takes the given list as the new backing list and fills videoUrls with each item's video
         * URL in the same order.
         */
        public void setData(List<VideoItem> videoPaths) {
            this.videoPaths = videoPaths;
            videoUrls = new String[videoPaths.size()];
            for (int i = 0; i < videoPaths.size(); i++) {
                videoUrls[i] = videoPaths.get(i).getVideourl();
            }
            notifyDataSetChanged();
        }

        /**
         * A null page is ignored; otherwise items are appended to the current backing list in
         * place.
         */
        public void addData(List<VideoItem> videoPaths) {
            if (videoPaths != null) {
                this.videoPaths.addAll(videoPaths);
                notifyDataSetChanged();
            }
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the list, as List.remove does.
         */
        public void removeView(int position) {
            videoPaths.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 for both a null and an empty list.
            if (videoPaths != null && videoPaths.size() > 0) {
                return videoPaths.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (videoPaths != null && videoPaths.size() > 0) {
                return videoPaths.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // Inflates the row and caches its views in a ViewHolder the first time; recycled rows
            // reuse the cached holder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_play, null);
                viewHolder = new ViewHolder();
                viewHolder.play_btn = (ImageView) convertView.findViewById(R.id.play_btn);
                viewHolder.show_layout = (FrameLayout) convertView.findViewById(R.id.show_layout);
                viewHolder.play_view = (VideoPlayView) convertView.findViewById(R.id.video_play_view);
                viewHolder.imgFrame = (ImageView) convertView.findViewById(R.id.imgframe);
                viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_play_item);
                viewHolder.img_share = (ImageView) convertView.findViewById(R.id.img_share_play_item);

                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_play_view);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title_play_item);
                viewHolder.img_usericon = (CircleImageView) convertView.findViewById(R.id.icon_play_item);
                viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_play_item);
                viewHolder.tv_looks = (TextView) convertView.findViewById(R.id.tv_looks_play_item);
                viewHolder.tv_loves = (TextView) convertView.findViewById(R.id.tv_collects_play_item);
                viewHolder.img_loves = (ImageView) convertView.findViewById(R.id.img_collects_play_item);
                viewHolder.webview = (WebView) convertView.findViewById(R.id.webview_play_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Reset to the uncollected icon first because a recycled row may still show the
            // collected icon of another item.
            viewHolder.img_loves.setImageResource(R.mipmap.shoucang01);
            VideoItem videoItem = videoPaths.get(position);
            if (videoItem.getCollectflag() == 1) {
                viewHolder.img_loves.setImageResource(R.mipmap.shoucang02);
            }


            Picasso.with(mContext).load(videoItem.getVideoimg()).into(viewHolder.imgFrame);
            viewHolder.tv_time.setText(videoItem.getVidolength());
            viewHolder.tv_title.setText(videoItem.getTitle());
            if (videoItem.getHeadImgAbb() != null) {
                Picasso.with(mContext).load(videoItem.getHeadImgAbb()).into(viewHolder.img_usericon);
            }
            viewHolder.tv_username.setText(videoItem.getNikename());
            // Counts above 10000 are shown in units of 万 rounded half-up to one decimal: 12345 /
            // 10000.0 = 1.2345, which becomes 1.2 and shows "1.2万"; exactly 10000 is not above the
            // limit and shows "10000".
            if (videoItem.getScanNum() > 10000) {
                double f = videoItem.getScanNum() / 10000.0;
                BigDecimal decimal = new BigDecimal(f);
                double f1 = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                viewHolder.tv_looks.setText(f1 + "万");
            } else {
                viewHolder.tv_looks.setText(videoItem.getScanNum() + "");
            }

            // Written as a plain integer string, which MyClick later parses back with
            // Integer.parseInt when toggling a collect.
            viewHolder.tv_loves.setText(videoItem.getCollectnum() + "");
            viewHolder.play_view.showOrHideController(VideoPlayView.HIDE);

            // Fresh listeners on each bind capture this position and this row's views; the play
            // button and both collect views share MyClick, which branches on the clicked view's
            // id.
            viewHolder.play_btn.setOnClickListener(new MyClick(position, viewHolder.play_view, viewHolder.show_layout, viewHolder, convertView));

            viewHolder.img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity;
                    if (mainActivity != null) {
                        activity = mainActivity;
                    } else {
                        activity = searchActivity;
                    }
                    // Opens the share board for four platforms; the chosen platform is handled by
                    // MyShareBoardlistener with this row's item.
                    new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setShareboardclickCallback(new MyShareBoardlistener(videoItem)).open();

                }
            });

            viewHolder.img_loves.setOnClickListener(new MyClick(position, viewHolder.play_view, viewHolder.show_layout, viewHolder, convertView));
            viewHolder.tv_loves.setOnClickListener(new MyClick(position, viewHolder.play_view, viewHolder.show_layout, viewHolder, convertView));

            //判断当前页面位置
            if (currentPosition == position) {
                // Only the row at currentPosition keeps its player visible.
                viewHolder.play_view.setVisibility(View.VISIBLE);
            } else {
                // Every other row, including a recycled view that was playing, gets its cover
                // shown and its player stopped.
                viewHolder.play_view.setVisibility(View.GONE);
                viewHolder.show_layout.setVisibility(View.VISIBLE);
                viewHolder.play_view.stop();
            }
            return convertView;
        }

        /**
         * Starts URL extraction: the row's WebView loads the item page with JavaScript on,
         * MyWebViewClient injects a script on page finish, and the script calls showSource on the
         * object registered as local_obj.
         */
        private void setAddWebView(String videoUrl, VideoPlayView playView, ViewHolder vh) {
            WebView view = vh.webview;
            view.getSettings().setJavaScriptEnabled(true);
            view.addJavascriptInterface(new InJavaScriptLocalObj(playView), "local_obj");
            view.setWebViewClient(new MyWebViewClient());
            view.loadUrl(videoUrl);
        }

        private class MyShareBoardlistener implements ShareBoardlistener {
            private final VideoItem videoItem;

            public MyShareBoardlistener(VideoItem videoItem) {
                this.videoItem = videoItem;
            }

            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                Activity activity;
                if (mainActivity != null) {
                    activity = mainActivity;
                } else {
                    activity = searchActivity;
                }
                // A null platform means a custom board button; only the keyword
                // umeng_sharebutton_custom shows a toast.
                if (share_media == null) {
                    if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                        Toast.makeText(activity, "add button success", Toast.LENGTH_LONG)
                                .show();
                    }
                } else {

                    // WeChat targets get text, title and share URL; QQ targets get title and URL
                    // only; any other platform shares nothing.
                    if (SHARE_MEDIA.WEIXIN.equals(share_media) || SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media)) {
                        new ShareAction(activity).setPlatform(share_media).setCallback(umShareListener).withText(videoItem.getTitle()).withTitle(videoItem.getTitle()).withTargetUrl(videoItem.getShareurl()).share();
                    } else if (SHARE_MEDIA.QQ.equals(share_media) || SHARE_MEDIA.QZONE.equals(share_media)) {
                        new ShareAction(activity).setPlatform(share_media).setCallback(umShareListener).withTitle(videoItem.getTitle()).withTargetUrl(videoItem.getShareurl()).share();
                    }

                }
            }
        }

        /**
         * Shared by every share from this adapter: success shows a message in the host activity,
         * errors are only logged, and cancel does nothing.
         */
        private UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Activity activity;
                if (mainActivity != null) {
                    activity = mainActivity;
                } else {
                    activity = searchActivity;
                }
                Log.d("plat", "platform" + platform);

                BxUtil.showMessage(activity, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };


        /**
         * Registered under the name local_obj, and each instance is tied to the player of the row
         * that was tapped.
         */
        final class InJavaScriptLocalObj {

            private final VideoPlayView playView;

            public InJavaScriptLocalObj(VideoPlayView playView) {
                this.playView = playView;
            }

            @JavascriptInterface
            public void showSource(String html) {

                // Takes the first <video> element in the returned HTML and hands its src to
                // wbHandler; with no video element nothing is played.
                Element element = Jsoup.parse(html).getElementsByTag("video").first();
                if (element != null) {
                    String videoUrl = element.attr("src");
                    Message message = new Message();
                    message.obj = playView;
                    message.getData().putString("videoUrl", videoUrl);

                    wbHandler.sendMessage(message);
                }
            }
        }


        final class MyWebViewClient extends WebViewClient {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {//重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("WebView", "onPageStarted");
                super.onPageStarted(view, url, favicon);
            }

            /**
             * Once the page finishes loading, injects JavaScript that sends the html element's
             * innerHTML, wrapped in <head> tags, to local_obj.showSource.
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("WebView", "onPageFinished ");
                view.loadUrl(
                        "javascript:window.local_obj.showSource('<head>'+" +
                                "document.getElementsByTagName('html')[0].innerHTML+'</head>');");


                super.onPageFinished(view, url);

            }


        }

        /**
         * Each instance is bound to one row's position, player, cover layout, holder and row view,
         * captured when getView bound the row.
         */
        class MyClick implements View.OnClickListener {
            private int position;
            private FrameLayout show_layout;
            private VideoPlayView playView;
            private View convertView;
            private final ViewHolder vh;

            public MyClick(int position, VideoPlayView playView, FrameLayout show_layout, ViewHolder vh, View convertView) {
                this.position = position;
                this.show_layout = show_layout;
                this.playView = playView;
                this.convertView = convertView;
                this.vh = vh;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_collects_play_item:
                    case R.id.tv_collects_play_item:
                        // The count shown is updated at once, before the server replies; e.g. text
                        // "12" on collect becomes 13 and the item's collectnum is set to 13, while
                        // uncollect turns 12 into 11.
                        VideoItem videoItem = videoPaths.get(position);
                        if (videoItem.getCollectflag() == 0) {
                            setAddCollect(videoItem.getVid());
                            videoItem.setCollectflag(1);
                            int i = Integer.parseInt(vh.tv_loves.getText().toString());
                            i++;
                            vh.tv_loves.setText(i + "");
                            vh.img_loves.setImageResource(R.mipmap.shoucang02);
                            videoItem.setCollectnum(i);
                        } else {
                            setDelCollect(videoItem.getVid());
                            videoItem.setCollectflag(0);
                            int i = Integer.parseInt(vh.tv_loves.getText().toString());
                            i--;
                            vh.tv_loves.setText(i + "");
                            vh.img_loves.setImageResource(R.mipmap.shoucang01);
                            videoItem.setCollectnum(i);
                        }


                        break;
                    case R.id.play_btn://播放
                        String videoUrl = videoPaths.get(position).getVideourl();
                        // Type 0 only shows the no-network message, type 1 plays at once, and
                        // types 2 and 3 ask first through createDialog until the user has accepted
                        // once; other values do nothing.
                        switch (VideoPlayView.getNetworkType(getActivity())) {
                            case 0:
                                BxUtil.showMessage(getActivity(), getResources().getString(R.string.message_network_no));
                                break;
                            case 1:
                                afterWiFiSetVideo(videoUrl, videoPaths.get(position).getVid());
                                break;
                            case 2:
                            case 3:
                                if (!wapflag) {
                                    createDialog(show_layout, videoUrl);
                                } else {
                                    afterWiFiSetVideo(videoUrl, videoPaths.get(position).getVid());
                                }
                                break;
                        }
                        break;
                }
            }

            /**
             * Records this row as playing, hides its cover, attaches the player listener,
             * schedules the 10-second check in errHandler and refreshes the list so other rows
             * stop their players; the actual start happens later in wbHandler once the page's
             * video src is found.
             */
            private void afterWiFiSetVideo(String videoUrl, int vid) {
                setAddWebView(videoUrl, playView, vh);
                isPlaying = true;
                currentPosition = position;

                show_layout.setVisibility(View.INVISIBLE);
                // Saved so onConfigurationChanged can resize this row for fullscreen.
                currentItemView = convertView;
                playView.setMediaPlayerListener(new MediaPlayerImpl(videoPaths, position));

                Message message = new Message();
                message.obj = vid;
                message.what = 1;
                errHandler.sendMessage(message);

                // getView now sees currentPosition == position and keeps this row's player
                // visible.
                notifyDataSetChanged();
            }

            /**
             * The button set as positive uses the dialog_wifi_btn_no string and only restores the
             * cover; the negative button uses dialog_wifi_btn_ok, starts playback and sets wapflag
             * so later plays skip this dialog.
             */
            private void createDialog(View show_layout, String videoUrl) {
                AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                b.setTitle("");
                b.setMessage(getResources().getString(R.string.dialog_wifi_dialog));
                b.setPositiveButton(getResources().getString(R.string.dialog_wifi_btn_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        show_layout.setVisibility(View.VISIBLE);
                    }
                });
                b.setNegativeButton(getResources().getString(R.string.dialog_wifi_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        afterWiFiSetVideo(videoUrl, videoPaths.get(position).getVid());

                        wapflag = true;
                    }
                });
                AlertDialog d = b.create();
                d.show();
            }
        }

        /**
         * Posts a report for one video with the given type: MediaPlayerImpl sends 1 when prepared
         * and 2 on error, and errHandler also sends 2. The parsed response is not used.
         */
        private void setLookVideo(int type, int vid) {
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

        private void setDelCollect(int vid) {
            DelMyVideoClientEntity dmvc = new DelMyVideoClientEntity();
            dmvc.setUid(FeiBaApplication.getUid());
            dmvc.setPncode(FeiBaApplication.getPncode());
            // The request carries a list of vids; only the single toggled vid is sent.
            List<Integer> list = new ArrayList<>();
            list.add(vid);
            dmvc.setVid(list);
            MyBxHttp.getBXhttp().post(FeiBaUrl.VIDEO_URL, dmvc.getHttpParams(), new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    DelMyVideoServiceEntity dmse = Parser.getSingleton().getParserServiceEntity(DelMyVideoServiceEntity.class, t);
                    BxUtil.showMessage(mContext, dmse.getMessage());
                }
            });
        }

        /**
         * The server's message from the response is shown to the user; setDelCollect does the same
         * for removals.
         */
        private void setAddCollect(int vid) {
            VideoCollectClientEntity vcce = new VideoCollectClientEntity();
            vcce.setUid(FeiBaApplication.getUid());
            vcce.setPncode(FeiBaApplication.getPncode());
            vcce.setVid(vid);
            MyBxHttp.getBXhttp().post(FeiBaUrl.VIDEO_URL, vcce.getHttpParams(), new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    VideoCategoryServiceEntity vcse = Parser.getSingleton().getParserServiceEntity(VideoCategoryServiceEntity.class, t);
                    BxUtil.showMessage(mContext, vcse.getMessage());
                }
            });
        }

        /**
         * Holds the backing list that was current when play was tapped, so a later setData that
         * replaces the adapter's list does not change which item is reported.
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

            /**
             * Saves the list position to restore on shrink, then requests landscape, which leads
             * to the landscape branch of onConfigurationChanged.
             */
            @Override
            public void onExpand() {
                firstVisiblePosition = videoList.getFirstVisiblePosition();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onShrink() {
                // Requests portrait and shows the host chrome that the landscape branch hid.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (mainActivity != null) {
                    mainActivity.setVisibility(View.VISIBLE);
                } else {
                    searchActivity.setViewVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Caches the row's child views so a recycled row is rebound without repeated findViewById
         * calls.
         */
        private class ViewHolder {

            private ImageView play_btn;

            private FrameLayout show_layout;
            private VideoPlayView play_view;
            private ImageView imgFrame;
            private RelativeLayout rl;
            private ImageView img_share;

            private WebView webview;

            private TextView tv_time, tv_title, tv_username, tv_looks, tv_loves;
            private CircleImageView img_usericon;
            private ImageView img_loves;
        }

    }
}
