/*
 * A vertical layout with a hidden header text above a child view that the subclass creates, adding
 * pull-down-to-refresh. onInterceptTouchEvent records the down point and takes over the gesture
 * once a downward move passes the touch slop while isReadyForPull holds. onTouchEvent then sizes
 * the header to half the drag. On release at or past the threshold it enters the refreshing state,
 * pins the header and calls OnRefreshListener, and the owner must call onRefreshComplete to
 * collapse it. For an AbsListView child it also calls OnLastItemVisibleListener each time the last
 * row comes into view.
 */
package com.fb.bx.wukong.weight.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的容器：顶部一个提示文字，下面是可刷新的 View。在顶部向下拉过一定距离后松开即刷新。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private final TextView header;
    private final T refreshableView;
    /**
     * Sixty density-independent pixels turned into pixels; at density 2 this is 120 px. A release
     * with the header at least this tall refreshes.
     */
    private final int threshold;
    private final int touchSlop;
    private float downY;
    private boolean pulling;
    /**
     * While true, startPull refuses to start a new pull, until onRefreshComplete clears it.
     */
    private boolean refreshing;
    /**
     * Remembers the last onScroll result, so the last-item callback fires only when the last row
     * newly appears.
     */
    private boolean lastVisible;
    private OnRefreshListener onRefreshListener;
    private OnLastItemVisibleListener onLastItemVisibleListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        // The header starts at height 0 and GONE, and setHeader alone changes its height
        // afterwards.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (refreshableView instanceof AbsListView) {
            ((AbsListView) refreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // For example, first 5, visible 8 and total 13 give 13 >= 13, which is true;
                    // an empty list with total 0 never counts as showing its last row.
                    boolean now = total > 0 && first + visible >= total;
                    if (now && !lastVisible && onLastItemVisibleListener != null) {
                        onLastItemVisibleListener.onLastItemVisible();
                    }
                    lastVisible = now;
                }
            });
        }
    }

    /** 创建内部可刷新的 View */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内部 View 是否在顶部，可以开始下拉 */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    /** 刷新结束，收起头部 */
    public void onRefreshComplete() {
        // Cleared before setHeader so that the header text falls back to the pull hints, and so
        // that new pulls can start again.
        refreshing = false;
        setHeader(0);
    }

    private boolean startPull(MotionEvent ev) {
        // A pull starts only on a downward move larger than the slop from downY, with no refresh
        // running and the child at its top. Once started, it stays on until an up, a cancel or a
        // new down.
        if (!pulling && !refreshing && ev.getY() - downY > touchSlop && isReadyForPull()) {
            pulling = true;
        }
        return pulling;
    }

    /**
     * The text is chosen after the height: refreshing wins; otherwise, with a threshold of 120, a
     * height of 80 gets the pull hint and 130 gets the release hint.
     */
    private void setHeader(int height) {
        header.setVisibility(height > 0 ? VISIBLE : GONE);
        header.getLayoutParams().height = height;
        header.requestLayout();
        if (refreshing) {
            header.setText("正在刷新...");
        } else {
            header.setText(height < threshold ? "下拉刷新" : "松开刷新");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                // Returning false lets the child receive the down event, so taps and normal
                // scrolling still work.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returning true once a pull has started hands the rest of the gesture to
                // onTouchEvent.
                return startPull(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startPull(ev)) {
                    // The header grows at half the finger's travel: a 300 px drag gives 150 px.
                    // Moving back above the down point gives a negative value, which is clamped to
                    // 0.
                    setHeader((int) Math.max(0, (ev.getY() - downY) / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // A cancel collapses the header even past the threshold; only a real lift
                    // refreshes.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && header.getLayoutParams().height >= threshold) {
                        refreshing = true;
                        // refreshing is set first, so the pinned header shows the refreshing text.
                        setHeader(threshold);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        setHeader(0);
                    }
                }
                break;
            default:
                break;
        }
        // Always consuming events keeps the gesture's later moves coming here.
        return true;
    }

    /** 下拉刷新回调 */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** 最后一行出现时的回调 */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }
}
