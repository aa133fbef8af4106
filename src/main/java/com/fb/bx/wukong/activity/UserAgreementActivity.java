package com.fb.bx.wukong.activity;

import android.webkit.WebView;

import com.fb.bx.wukong.utils.FeiBaApplication;

/**
 * 用户协议: shows the agreement page at the address that the profile sync stored. Back closes it.
 */
public class UserAgreementActivity extends BaseActivity {
    private WebView webView;

    @Override
    public void setRootView() {
        super.setRootView();
        webView = new WebView(this);
        setContentView(webView);
    }

    @Override
    public void initData() {
        super.initData();
        webView.loadUrl(FeiBaApplication.getAgreeUrl());
    }
}
