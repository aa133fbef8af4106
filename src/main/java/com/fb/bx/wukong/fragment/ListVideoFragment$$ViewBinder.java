/*
 * Generated-style ButterKnife binder: bind looks up the required R.id.video_list view in the
 * source and stores it in the fragment's pullVideoList, and unbind nulls that field again.
 */
package com.fb.bx.wukong.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fb.bx.wukong.R;
import com.fb.bx.wukong.weight.listview.PullToRefreshListView;

public class ListVideoFragment$$ViewBinder<T extends ListVideoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.video_list, "field 'pullVideoList'");
        target.pullVideoList = finder.castView(view, R.id.video_list, "field 'pullVideoList'");
    }

    @Override
    public void unbind(T target) {
        target.pullVideoList = null;
    }
}
