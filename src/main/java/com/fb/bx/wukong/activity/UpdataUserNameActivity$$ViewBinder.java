/*
 * Copies the five rename-dialog views from the layout into the matching fields of an
 * UpdataUserNameActivity, after the parent binder has filled its own fields. findRequiredView
 * fails with the quoted field name if an id is missing, and castView converts each view to its
 * field type. unbind nulls the same five fields.
 */
package com.fb.bx.wukong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fb.bx.wukong.R;

public class UpdataUserNameActivity$$ViewBinder<T extends com.fb.bx.wukong.activity.UpdataUserNameActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so its fields are set before these five.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_title_updata_user, "field 'tvTitleUpdataUser'");
    target.tvTitleUpdataUser = finder.castView(view, R.id.tv_title_updata_user, "field 'tvTitleUpdataUser'");
    view = finder.findRequiredView(source, R.id.etv_plname_updata_user, "field 'etvPlnameUpdataUser'");
    target.etvPlnameUpdataUser = finder.castView(view, R.id.etv_plname_updata_user, "field 'etvPlnameUpdataUser'");
    view = finder.findRequiredView(source, R.id.tv_cancel_updata_user, "field 'tvCancelUpdataUser'");
    target.tvCancelUpdataUser = finder.castView(view, R.id.tv_cancel_updata_user, "field 'tvCancelUpdataUser'");
    view = finder.findRequiredView(source, R.id.tv_ok_updata_user, "field 'tvOkUpdataUser'");
    target.tvOkUpdataUser = finder.castView(view, R.id.tv_ok_updata_user, "field 'tvOkUpdataUser'");
    view = finder.findRequiredView(source, R.id.rl_dialog, "field 'rlDialog'");
    target.rlDialog = finder.castView(view, R.id.rl_dialog, "field 'rlDialog'");
  }

  @Override public void unbind(T target) {
    // Keep this list in step with bind; a field set there but not cleared here keeps its view
    // after unbind.
    super.unbind(target);

    target.tvTitleUpdataUser = null;
    target.etvPlnameUpdataUser = null;
    target.tvCancelUpdataUser = null;
    target.tvOkUpdataUser = null;
    target.rlDialog = null;
  }
}
