/*
 * Login screen offering phone login with a server-issued verification code, and third-party login
 * via QQ or Weixin through the Umeng share SDK. Tapping the code label requests a code for the
 * entered number. The validity period the server returns drives a background countdown thread,
 * which posts ticks to the main-thread handler; the handler shows the remaining seconds on the
 * label and at the end restores its original text. Typing the sixth character of the code starts
 * login automatically. Either successful path records the session in FeiBaApplication's static
 * state and closes the screen; the third-party path also sets result code 2.
 */
package com.fb.bx.wukong.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.frame.http.HttpCallBack;
import com.bx.frame.parser.Parser;
import com.bx.frame.utils.MyBxHttp;
import com.fb.bx.wukong.R;
import com.fb.bx.wukong.entry.AuthCodeClientEntity;
import com.fb.bx.wukong.entry.AuthCodeServiceEntity;
import com.fb.bx.wukong.entry.UserAuthCodeEntity;
import com.fb.bx.wukong.entry.UserInfo;
import com.fb.bx.wukong.entry.UserLoginClientEntity;
import com.fb.bx.wukong.entry.UserLoginServiceEntity;
import com.fb.bx.wukong.utils.FeiBaApplication;
import com.fb.bx.wukong.utils.FeiBaUrl;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 类描述：登录页面
 *
 */
public class LoginActivity extends BaseActivity {
    @Bind(R.id.img_back_login)
    ImageView imgBackLogin;
    @Bind(R.id.rl_top_login)
    RelativeLayout rlTopLogin;
    @Bind(R.id.etv_phone_login)
    EditText etvPhoneLogin;
    @Bind(R.id.rl_phone_login)
    RelativeLayout rlPhoneLogin;
    @Bind(R.id.etv_pass_login)
    EditText etvPassLogin;
    @Bind(R.id.tv_getcode_login)
    TextView tvGetcodeLogin;
    @Bind(R.id.rl_pass_login)
    RelativeLayout rlPassLogin;
    @Bind(R.id.tv_passsno_login)
    TextView tvPasssnoLogin;
    @Bind(R.id.ll_login_login)
    LinearLayout llLoginLogin;
    @Bind(R.id.tv_agreement_login)
    TextView tvAgreementLogin;
    @Bind(R.id.img_qq_login)
    ImageView imgQqLogin;
    @Bind(R.id.img_weixin_login)
    ImageView imgWeixinLogin;
    /**
     * 游客登录
     */
    public final static int USERTYPE_YOUKE = 1;
    /**
     * 手机登录
     */
    public final static int USERTYPE_PHONE = 2;
    /**
     * 第三方登录
     */
    public final static int USERTYPE_THIRD = 3;

    /**
     * Set only when the code field reaches six characters, then read by login.
     */
    private String authCode = "";//验证码，用户输入的，由服务器校验


    /**
     * Written by getCode's callback and decremented by MyThread; the handler reads it when it
     * draws each tick.
     */
    private int effectiveTime;//验证码的有效时间，s为单位

    private Thread countdown;//倒计时线程，页面销毁时中断

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * touch views that MyThread itself cannot.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // Tick from MyThread: shows the current seconds, for example 45s.
                case 1:
                    //当验证码有效时，TextView的值会根据倒计时改变
                    tvGetcodeLogin.setText(effectiveTime + "s");
                    break;
                // Countdown over: restores the exact label text that onClick compares against, so
                // tapping the label can request a new code again.
                case 2:

                    tvGetcodeLogin.setText(getResources().getString(R.string.activity_login_passin));
                    break;
            }
            return false;
        }
    });

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initData() {
        // Runtime permissions exist only from API 23; the request is asynchronous and its outcome
        // is not awaited before continuing.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
        super.initData();
        // onClick and onActivityResult dereference mShareAPI, so it has to be set before either
        // one runs.
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        imgBackLogin.setOnClickListener(this);
        imgQqLogin.setOnClickListener(this);
        imgWeixinLogin.setOnClickListener(this);
        tvGetcodeLogin.setOnClickListener(this);
        tvAgreementLogin.setOnClickListener(this);
        // Entering the code starts login without a separate button.
        etvPassLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit that leaves exactly six characters, for example typing the
                // sixth digit or deleting a seventh; five or seven characters do nothing.
                if (s.length() == 6) {
                    authCode = s.toString();
                    login();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        UserLoginClientEntity ulce = new UserLoginClientEntity();
        // The phone number is read again at login time, so editing it after requesting a code
        // sends the new number with the code.
        ulce.setPhone(etvPhoneLogin.getText().toString());
        ulce.setAuthCode(authCode);
        MyBxHttp.getBXhttp().post(FeiBaUrl.USER_URL, ulce.getHttpParams(), new HttpCallBack() {
            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(String t) {
                UserLoginServiceEntity ulse = Parser.getSingleton().getParserServiceEntity(UserLoginServiceEntity.class, t);
                UserInfo user = ulse.getResults();
                // A missing result means the server rejected the code; the error hint is shown and
                // the stored session is left unchanged.
                if (user == null) {
                    //服务器校验验证码失败
                    tvPasssnoLogin.setVisibility(View.VISIBLE);
                    return;
                }
                // Clears any icon URL left behind by an earlier third-party login, since this
                // phone path sets no avatar.
                FeiBaApplication.setIconUrl("");
                FeiBaApplication.setUid(user.getUid());
                FeiBaApplication.setPncode(user.getPncode());
                FeiBaApplication.setLoginFlag(true);
                FeiBaApplication.setUserType(USERTYPE_PHONE);
                finish();
                super.onSuccess(t);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back_login:
                finish();
                break;
            case R.id.tv_getcode_login:
                // At least eleven characters are required in the phone field before a code is
                // requested.
                if (!"".equals(etvPhoneLogin) && etvPhoneLogin.getText().length() >= 11) {
                    // While the countdown runs the label reads like 45s, so this comparison
                    // ignores taps until message 2 restores the text, preventing parallel requests
                    // and extra countdown threads.
                    if (getResources().getString(R.string.activity_login_passin).equals(tvGetcodeLogin.getText().toString())) {
                        getCode();
                    }
                }
                break;
            case R.id.tv_agreement_login:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.img_qq_login:
                // Opens QQ authorization; the outcome reaches umAuthListener after the SDK
                // receives onActivityResult.
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.img_weixin_login:
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
        }
    }

    private UMShareAPI mShareAPI;
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Third-party users are identified by the platform's openid, stored as the open key;
            // no uid or pncode is set on this path.
            FeiBaApplication.setUserType(USERTYPE_THIRD);
            // Both platforms read the same keys from the SDK's user-info map.
            if (platform == SHARE_MEDIA.QQ) {
                FeiBaApplication.setUserName(data.get("screen_name"));
                FeiBaApplication.setIconUrl(data.get("profile_image_url"));
                FeiBaApplication.setOpenKey(data.get("openid"));
            } else {
                FeiBaApplication.setUserName(data.get("screen_name"));
                FeiBaApplication.setIconUrl(data.get("profile_image_url"));
                FeiBaApplication.setOpenKey(data.get("openid"));
            }
            Intent intent = new Intent();
            // Result code 2 is set only on this path; phone login finishes without setting a
            // result.
            setResult(2, intent);
            FeiBaApplication.setLoginFlag(true);
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * 获取验证码
     */
    private void getCode() {
        AuthCodeClientEntity acce = new AuthCodeClientEntity();
        acce.setPhone(etvPhoneLogin.getText().toString());
        MyBxHttp.getBXhttp().post(FeiBaUrl.USER_URL, acce.getHttpParams(), new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                AuthCodeServiceEntity ucse = Parser.getSingleton().getParserServiceEntity(AuthCodeServiceEntity.class, t);
                UserAuthCodeEntity uace = ucse.getResults();
                // Validity period in seconds as sent by the server, which MyThread counts down.
                effectiveTime = uace.getEffectiveTime();
                // A fresh thread is started for each successful request; onDestroy interrupts only
                // the most recent one.
                countdown = new Thread(new MyThread());
                countdown.start();
                super.onSuccess(t);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting breaks MyThread's sleep, so the thread returns and stops posting ticks for
        // a destroyed screen.
        if (countdown != null) {
            countdown.interrupt();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the platform app's result to the Umeng SDK so it can complete authorization and
        // call umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Counts effectiveTime down about once per second. With 3 seconds it sends four tick messages
     * (for 3, 2, 1 and 0), leaves the value at -1, then sends message 2.
     */
    public class MyThread implements Runnable {
        @Override
        public void run() {
            while (effectiveTime >= 0) {
                try {
                    Thread.sleep(1000);// 线程暂停1秒，单位毫秒
                    Message message = new Message();// 创建Message 对象
                    // Handled as a tick that redraws the seconds on the label.
                    message.what = 1;
                    handler.sendMessage(message);// 发送message信息
                    // Dropping below zero ends the loop after the tick for 0.
                    effectiveTime--;
                } catch (InterruptedException e) {
                    return;// 页面已销毁
                }
            }
            // Not reached after an interrupt, since the catch returns, so a destroyed screen gets
            // no final message.
            if (effectiveTime < 0) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        }
    }
}
