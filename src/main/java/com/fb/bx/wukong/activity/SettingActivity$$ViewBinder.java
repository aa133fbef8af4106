/*
 * Copies the five settings views the activity uses from its layout into the matching fields of a
 * SettingActivity, after the parent binder has run. It fails with the field's description if an id
 * is absent. unbind nulls the same five fields, so a field added to one method must also be added
 * to the other.
 */
package com.fb.bx.wukong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fb.bx.wukong.R;

public class SettingActivity$$ViewBinder<T extends com.fb.bx.wukong.activity.SettingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView is followed by castView to the declared field type, so a layout view
    // of the wrong class fails here rather than later.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.img_back_setting, "field 'imgBackSetting'");
    target.imgBackSetting = finder.castView(view, R.id.img_back_setting, "field 'imgBackSetting'");
    view = finder.findRequiredView(source, R.id.tv_logout_setting, "field 'tvLogoutSetting'");
    target.tvLogoutSetting = finder.castView(view, R.id.tv_logout_setting, "field 'tvLogoutSetting'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.rl_delete_setting, "field 'rlDeleteSetting'");
    target.rlDeleteSetting = finder.castView(view, R.id.rl_delete_setting, "field 'rlDeleteSetting'");
    view = finder.findRequiredView(source, R.id.rl_agreement_setting, "field 'rlAgreementSetting'");
    target.rlAgreementSetting = finder.castView(view, R.id.rl_agreement_setting, "field 'rlAgreementSetting'");
  }

  @Override public void unbind(T target) {
    // After unbind, any use of these fields in SettingActivity would throw a NullPointerException.
    super.unbind(target);

    target.imgBackSetting = null;
    target.tvLogoutSetting = null;
    target.rlTop = null;
    target.rlDeleteSetting = null;
    target.rlAgreementSetting = null;
  }
}
