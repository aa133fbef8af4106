/*
 * Fills the four view fields of a CollectActivity from its layout by looking up each required id
 * and casting the view to the field's type; unbind clears them again.
 */
package com.fb.bx.wukong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fb.bx.wukong.R;
import com.fb.bx.wukong.weight.listview.PullToRefreshListView;

public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is absent, so the layout
   * must hold all four ids; viewLineCollect takes no cast because the field is a plain View.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_back_collect, "field 'imgBackCollect'");
    target.imgBackCollect = (ImageView) finder.castView(view, R.id.img_back_collect, "field 'imgBackCollect'");
    view = (View) finder.findRequiredView(source, R.id.plv_collect, "field 'plvCollect'");
    target.plvCollect = (PullToRefreshListView) finder.castView(view, R.id.plv_collect, "field 'plvCollect'");
    view = (View) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = (View) finder.findRequiredView(source, R.id.view_line_collect, "field 'viewLineCollect'");
    target.viewLineCollect = view;
  }

  /**
   * Nulls every bound field so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.imgBackCollect = null;
    target.plvCollect = null;
    target.rlTop = null;
    target.viewLineCollect = null;
  }
}
