/*
 * A pull-to-refresh container around a plain ListView made from the context alone, without the
 * attrs. It is ready to pull when the list is empty or scrolled fully to its top.
 */
package com.fb.bx.wukong.weight.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新的 ListView，内部 ListView 不加头尾行。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        if (list.getCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        // Both checks are needed: position 0 alone could still have the first row partly scrolled
        // off. For example, a top of -5 with padding 0 blocks the pull.
        return list.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= list.getPaddingTop());
    }
}
