/*
 * Edits a user name inside a dialog-style screen. It starts from the OldName extra and returns a
 * non-empty new name to the caller under USERNAME_KEY with result code 1. Cancel finishes the
 * screen without setting a result.
 */
package com.fb.bx.wukong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fb.bx.wukong.R;

/**
 * 修改用户名称
 */
public class UpdataUserNameActivity extends BaseActivity {
	/**回传新名字的键*/
	public static final String USERNAME_KEY = "userName";
	@Bind(R.id.tv_title_updata_user)
	TextView tvTitleUpdataUser;
	@Bind(R.id.etv_plname_updata_user)
	EditText etvPlnameUpdataUser;
	@Bind(R.id.tv_cancel_updata_user)
	TextView tvCancelUpdataUser;
	@Bind(R.id.tv_ok_updata_user)
	TextView tvOkUpdataUser;
	@Bind(R.id.rl_dialog)
	RelativeLayout rlDialog;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_updata_name);
	}


	@Override
	public void initData() {
		super.initData();
		// A missing OldName extra gives null, which TextView.setText shows as an empty field.
		String oldName = getIntent().getStringExtra("OldName");
		etvPlnameUpdataUser.setText(oldName);
		// Places the cursor after the last character, ready for editing.
		etvPlnameUpdataUser.setSelection(etvPlnameUpdataUser.getText().length());
	}

	@Override
	public void initWidget() {
		super.initWidget();
		tvCancelUpdataUser.setOnClickListener(this);
		tvOkUpdataUser.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_cancel_updata_user:
				finish();
				break;
			case R.id.tv_ok_updata_user:
				// An empty field does nothing: the screen stays open and no result is set.
				if (!"".equals(etvPlnameUpdataUser.getText().toString())) {
					Intent intent = new Intent();
					intent.putExtra(USERNAME_KEY, etvPlnameUpdataUser.getText().toString());
					// The caller must check for result code 1, not RESULT_OK, which is -1.
					setResult(1, intent);
					finish();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
}
