/*
 * Wraps a VideoView in a RelativeLayout with a bottom control bar (play/pause button, current
 * time, full-screen toggle) and two centred fast-forward/rewind hint icons, all built in code in
 * the constructor. Tapping the video shows the bar, and a HIDE message sent 3 seconds later hides
 * it again; tapping while the bar is visible hides it at once. Playback events and full-screen
 * clicks reach the outside only through a MediaPlayerImpl set with setMediaPlayerListener.
 * openVideo needs setUrl to have been called first.
 */
package com.fb.bx.wukong.listvideoimage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 列表中的视频播放器：VideoView 加一个简单的控制条（播放/暂停、进度、全屏）和快进/快退提示。
 */
public class VideoPlayView extends RelativeLayout {
    /** 隐藏控制条的消息 */
    public static final int HIDE = 111;

    private final VideoView videoView;
    private final LinearLayout controller;
    private final ImageView playBtn;
    private final TextView timeText;
    private final TextView expandBtn;
    private final ImageView forward;
    private final ImageView back;
    private String url;
    private boolean expanded;
    private MediaPlayerImpl listener;

    /**
     * Every message is passed to showOrHideController, which acts only on HIDE; other what values
     * do nothing.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            showOrHideController(msg.what);
            return true;
        }
    });

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(videoView, lp);
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // controller is assigned further down in the constructor; this listener only runs
                // on a click, after construction has finished.
                if (controller.getVisibility() == VISIBLE) {
                    showOrHideController(HIDE);
                } else {
                    sendShowOrHideMsg();
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true tells the player the error is handled, so VideoView shows no
                // error dialog of its own.
                if (listener != null) {
                    listener.onError();
                }
                return true;
            }
        });

        // The hint icons are added before the controller, so the bar is drawn over them where they
        // overlap.
        forward = hint(context, android.R.drawable.ic_media_ff);
        back = hint(context, android.R.drawable.ic_media_rew);

        controller = new LinearLayout(context);
        controller.setGravity(Gravity.CENTER_VERTICAL);
        // 0x80000000 is black at half alpha, so the video shows through the bar.
        controller.setBackgroundColor(0x80000000);
        playBtn = new ImageView(context);
        playBtn.setImageResource(android.R.drawable.ic_media_play);
        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        controller.addView(playBtn);
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        // Width 0 with weight 1 lets the time text take all the space left between the play and
        // full-screen buttons.
        controller.addView(timeText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        expandBtn = new TextView(context);
        expandBtn.setTextColor(Color.WHITE);
        expandBtn.setPadding(20, 10, 20, 10);
        expandBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The choice follows the current screen orientation, not the expanded flag: in
                    // portrait the listener is asked to expand, otherwise to shrink.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        listener.onExpand();
                    } else {
                        listener.onShrink();
                    }
                }
                // The button label flips whether or not a listener is set.
                setExpandBtn(!expanded);
            }
        });
        controller.addView(expandBtn);
        setExpandBtn(false);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(controller, lp);
        controller.setVisibility(GONE);
    }

    private ImageView hint(Context context, int res) {
        ImageView v = new ImageView(context);
        v.setImageResource(res);
        v.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(v, lp);
        return v;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** 播放 setUrl 给出的地址 */
    public void openVideo() {
        // Uri.parse fails on a null url; after setting the source, play starts at once, and
        // onPrepared follows when the media is ready.
        videoView.setVideoURI(Uri.parse(url));
        play();
    }

    public void play() {
        videoView.start();
        // The button shows the pause icon while playing and the play icon otherwise; play, pause
        // and stop each keep it in step.
        playBtn.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void pause() {
        videoView.pause();
        playBtn.setImageResource(android.R.drawable.ic_media_play);
    }

    public void stop() {
        videoView.stopPlayback();
        playBtn.setImageResource(android.R.drawable.ic_media_play);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public void setMediaPlayerListener(MediaPlayerImpl listener) {
        this.listener = listener;
    }

    /** 设置全屏按钮的状态，true 为已全屏 */
    public void setExpandBtn(boolean expanded) {
        // Only the flag and the label change here; no layout is resized.
        this.expanded = expanded;
        expandBtn.setText(expanded ? "退出全屏" : "全屏");
    }

    /**
     * 快进/快退提示：VISIBLE 时显示 1 快进或 2 快退，其它值两个都隐藏。
     */
    public void setLeftOrRight(int visibility, int direction) {
        boolean show = visibility == VISIBLE;
        forward.setVisibility(show && direction == 1 ? VISIBLE : GONE);
        back.setVisibility(show && direction == 2 ? VISIBLE : GONE);
    }

    /** 显示控制条，3 秒后隐藏 */
    public void sendShowOrHideMsg() {
        // The time is taken when the bar opens and is not refreshed while it stays up; 125000 ms
        // gives 125 s and "02:05".
        int s = getCurrentPosition() / 1000;
        timeText.setText(String.format("%02d:%02d", s / 60, s % 60));
        controller.setVisibility(VISIBLE);
        // Removing any pending HIDE first restarts the 3-second timer, so the bar stays up until 3
        // s after the last call.
        handler.removeMessages(HIDE);
        handler.sendEmptyMessageDelayed(HIDE, 3000);
    }

    /** HIDE：隐藏控制条和快进/快退提示 */
    public void showOrHideController(int what) {
        if (what == HIDE) {
            // Clears any pending HIDE so that a delayed message does nothing after an explicit
            // hide.
            handler.removeMessages(HIDE);
            controller.setVisibility(GONE);
            setLeftOrRight(GONE, 0);
        }
    }

    /**
     * 网络类型：0 无网络，1 WiFi（及其它非移动网络），2 2G/3G，3 其它移动网络（4G 等）。
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which maps to 0 just like a
        // network that is not connected.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected non-mobile type, such as Wi-Fi or Ethernet, returns 1 before the subtype
        // is read.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 2;
            default:
                // Mobile subtypes not listed above, such as LTE, fall through to 3.
                return 3;
        }
    }

    /** 播放器事件回调 */
    public interface MediaPlayerImpl {
        void onPrepared();

        void onError();

        void onExpand();

        void onShrink();
    }
}
