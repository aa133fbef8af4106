/*
 * Finds five views of SearchActivity's layout by id and assigns them to its fields, and clears the
 * same five fields on unbind, each after calling the base binder.
 */
package com.fb.bx.wukong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fb.bx.wukong.R;

/**
 * Binds the views annotated in SearchActivity after the base binder.
 */
public class SearchActivity$$ViewBinder<T extends com.fb.bx.wukong.activity.SearchActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup must succeed: findRequiredView reports the quoted field name when the id is
    // missing, and castView fails if the view does not fit the field's type.
    view = finder.findRequiredView(source, R.id.rl_top_search, "field 'rlTopSearch'");
    target.rlTopSearch = finder.castView(view, R.id.rl_top_search, "field 'rlTopSearch'");
    view = finder.findRequiredView(source, R.id.img_search_search_activity, "field 'imgSearchSearchActivity'");
    target.imgSearchSearchActivity = finder.castView(view, R.id.img_search_search_activity, "field 'imgSearchSearchActivity'");
    view = finder.findRequiredView(source, R.id.etv_search_search, "field 'etvSearchSearch'");
    target.etvSearchSearch = finder.castView(view, R.id.etv_search_search, "field 'etvSearchSearch'");
    view = finder.findRequiredView(source, R.id.tv_no_search_activity, "field 'tvNoSearchActivity'");
    target.tvNoSearchActivity = finder.castView(view, R.id.tv_no_search_activity, "field 'tvNoSearchActivity'");
    view = finder.findRequiredView(source, R.id.fl_search, "field 'flSearch'");
    target.flSearch = finder.castView(view, R.id.fl_search, "field 'flSearch'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The fields nulled here must match those set in bind, so the activity keeps no view after
    // unbinding.
    target.rlTopSearch = null;
    target.imgSearchSearchActivity = null;
    target.etvSearchSearch = null;
    target.tvNoSearchActivity = null;
    target.flSearch = null;
  }
}
