package com.fb.bx.wukong.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.bx.frame.utils.BxUtil;

/**
 * Base of the screens: onCreate runs setRootView, binds the views, then runs initData and
 * initWidget. Clicks go to widgetClick.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootView();
        // initData and initWidget use the bound views.
        ButterKnife.bind(this);
        initData();
        initWidget();
    }

    public void setRootView() {
    }

    public void initData() {
    }

    public void initWidget() {
    }

    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void showMessage(String message) {
        BxUtil.showMessage(this, message);
    }
}
