/*
 * Looks up twelve views of LoginActivity's layout by resource id and stores each in the matching
 * field of the activity, then on unbind sets those same fields back to null. bind and unbind each
 * call the base binder first, so a chain of binders runs from base to subclass in the same order.
 * BaseActivity.onCreate reaches bind through ButterKnife.bind after setRootView, so the layout
 * must already be set when these lookups run.
 */
package com.fb.bx.wukong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fb.bx.wukong.R;

/**
 * Binds the views annotated in LoginActivity after the base binder.
 */
public class LoginActivity$$ViewBinder<T extends com.fb.bx.wukong.activity.LoginActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // view holds each found view only until castView assigns it to its field, and it is reused for
    // every lookup.
    View view;
    // findRequiredView fails with an error carrying the given description if the layout has no
    // view with this id, so every id here must exist in the layout; castView then converts the
    // view to the field's declared type and fails the same way on a type mismatch.
    view = finder.findRequiredView(source, R.id.img_back_login, "field 'imgBackLogin'");
    target.imgBackLogin = finder.castView(view, R.id.img_back_login, "field 'imgBackLogin'");
    view = finder.findRequiredView(source, R.id.rl_top_login, "field 'rlTopLogin'");
    target.rlTopLogin = finder.castView(view, R.id.rl_top_login, "field 'rlTopLogin'");
    view = finder.findRequiredView(source, R.id.etv_phone_login, "field 'etvPhoneLogin'");
    target.etvPhoneLogin = finder.castView(view, R.id.etv_phone_login, "field 'etvPhoneLogin'");
    view = finder.findRequiredView(source, R.id.rl_phone_login, "field 'rlPhoneLogin'");
    target.rlPhoneLogin = finder.castView(view, R.id.rl_phone_login, "field 'rlPhoneLogin'");
    view = finder.findRequiredView(source, R.id.etv_pass_login, "field 'etvPassLogin'");
    target.etvPassLogin = finder.castView(view, R.id.etv_pass_login, "field 'etvPassLogin'");
    view = finder.findRequiredView(source, R.id.tv_getcode_login, "field 'tvGetcodeLogin'");
    target.tvGetcodeLogin = finder.castView(view, R.id.tv_getcode_login, "field 'tvGetcodeLogin'");
    view = finder.findRequiredView(source, R.id.rl_pass_login, "field 'rlPassLogin'");
    target.rlPassLogin = finder.castView(view, R.id.rl_pass_login, "field 'rlPassLogin'");
    view = finder.findRequiredView(source, R.id.tv_passsno_login, "field 'tvPasssnoLogin'");
    target.tvPasssnoLogin = finder.castView(view, R.id.tv_passsno_login, "field 'tvPasssnoLogin'");
    view = finder.findRequiredView(source, R.id.ll_login_login, "field 'llLoginLogin'");
    target.llLoginLogin = finder.castView(view, R.id.ll_login_login, "field 'llLoginLogin'");
    view = finder.findRequiredView(source, R.id.tv_agreement_login, "field 'tvAgreementLogin'");
    target.tvAgreementLogin = finder.castView(view, R.id.tv_agreement_login, "field 'tvAgreementLogin'");
    view = finder.findRequiredView(source, R.id.img_qq_login, "field 'imgQqLogin'");
    target.imgQqLogin = finder.castView(view, R.id.img_qq_login, "field 'imgQqLogin'");
    view = finder.findRequiredView(source, R.id.img_weixin_login, "field 'imgWeixinLogin'");
    target.imgWeixinLogin = finder.castView(view, R.id.img_weixin_login, "field 'imgWeixinLogin'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields stops the activity from referring to views after unbinding; any field
    // added to bind needs its null here too.
    target.imgBackLogin = null;
    target.rlTopLogin = null;
    target.etvPhoneLogin = null;
    target.rlPhoneLogin = null;
    target.etvPassLogin = null;
    target.tvGetcodeLogin = null;
    target.rlPassLogin = null;
    target.tvPasssnoLogin = null;
    target.llLoginLogin = null;
    target.tvAgreementLogin = null;
    target.imgQqLogin = null;
    target.imgWeixinLogin = null;
  }
}
