/*
 * Shows the settings screen, whose back, logout, clear-cache and agreement rows are handled in
 * onClick. initData hides logout for anyone who is not logged in or has user type USERTYPE_YOUKE.
 */
package com.fb.bx.wukong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fb.bx.wukong.R;
import com.fb.bx.wukong.utils.FeiBaApplication;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
	@Bind(R.id.img_back_setting)
	ImageView imgBackSetting;
	@Bind(R.id.tv_logout_setting)
	TextView tvLogoutSetting;
	@Bind(R.id.rl_top)
	RelativeLayout rlTop;
	@Bind(R.id.rl_delete_setting)
	RelativeLayout rlDeleteSetting;
	@Bind(R.id.rl_agreement_setting)
	RelativeLayout rlAgreementSetting;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		imgBackSetting.setOnClickListener(this);
		tvLogoutSetting.setOnClickListener(this);
		rlDeleteSetting.setOnClickListener(this);
		rlAgreementSetting.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		// Both branches hide logout, so it stays visible only for a logged-in user whose type is
		// not USERTYPE_YOUKE.
		if (!FeiBaApplication.isLoginFlag()){
			tvLogoutSetting.setVisibility(View.GONE);
		}else if (FeiBaApplication.getUserType() == LoginActivity.USERTYPE_YOUKE){
			tvLogoutSetting.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.img_back_setting:
				finish();
				break;
			case R.id.tv_logout_setting:
				// setReset runs before finish, so the app-wide state is reset by the time the
				// previous screen shows again.
				FeiBaApplication.setReset();
				finish();
				break;
			case R.id.rl_delete_setting:
				// Only the toast is shown; this method does no cache work.
				showMessage("缓存清除成功");
				break;
			case R.id.rl_agreement_setting:
				startActivity(new Intent(this,UserAgreementActivity.class));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

}
