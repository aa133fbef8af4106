package com.fb.bx.wukong.activity;

import butterknife.ButterKnife;

/**
 * View binder for BaseActivity, which binds no field itself; the screens' binders call it first.
 */
public class BaseActivity$$ViewBinder<T extends com.fb.bx.wukong.activity.BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
  }

  @Override public void unbind(T target) {
  }
}
