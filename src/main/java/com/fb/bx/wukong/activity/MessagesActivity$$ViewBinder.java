/*
 * Copies each view that the messages layout declares under a known id into the matching field of a
 * MessagesActivity, and clears those fields again on unbind. bind lets the parent binder fill its
 * own fields first. It then looks up each id with findRequiredView, which fails with the given
 * field description if the view is absent, and casts the view to the field's type. unbind walks
 * the same field list, so a field added to one method must also be added to the other.
 */
package com.fb.bx.wukong.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fb.bx.wukong.R;
import com.fb.bx.wukong.weight.listview.PullToRefreshListView;

public class MessagesActivity$$ViewBinder<T extends com.fb.bx.wukong.activity.MessagesActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * For an activity bound with ButterKnife.bind(this), source is the activity itself, so ids are
   * looked up in its content view. That view must already be set when bind runs.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.img_back_message, "field 'imgBackMessage'");
    target.imgBackMessage = finder.castView(view, R.id.img_back_message, "field 'imgBackMessage'");
    view = finder.findRequiredView(source, R.id.tv_set_message, "field 'tvSetMessage'");
    target.tvSetMessage = finder.castView(view, R.id.tv_set_message, "field 'tvSetMessage'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.view_line_message, "field 'viewLineMessage'");
    // viewLineMessage is declared as a plain View, so it is stored without a cast.
    target.viewLineMessage = view;
    view = finder.findRequiredView(source, R.id.plv_message, "field 'plvMessage'");
    target.plvMessage = finder.castView(view, R.id.plv_message, "field 'plvMessage'");
    view = finder.findRequiredView(source, R.id.cb_all_message, "field 'cbAllMessage'");
    target.cbAllMessage = finder.castView(view, R.id.cb_all_message, "field 'cbAllMessage'");
    view = finder.findRequiredView(source, R.id.tv_delete_message, "field 'tvDeleteMessage'");
    target.tvDeleteMessage = finder.castView(view, R.id.tv_delete_message, "field 'tvDeleteMessage'");
    view = finder.findRequiredView(source, R.id.rl_setting_message, "field 'rlSettingMessage'");
    target.rlSettingMessage = finder.castView(view, R.id.rl_setting_message, "field 'rlSettingMessage'");
  }

  @Override public void unbind(T target) {
    // The parent clears its own fields first, then this method nulls the eight fields set in bind.
    // Any later use of them in the activity would throw a NullPointerException.
    super.unbind(target);

    target.imgBackMessage = null;
    target.tvSetMessage = null;
    target.rl = null;
    target.viewLineMessage = null;
    target.plvMessage = null;
    target.cbAllMessage = null;
    target.tvDeleteMessage = null;
    target.rlSettingMessage = null;
  }
}
