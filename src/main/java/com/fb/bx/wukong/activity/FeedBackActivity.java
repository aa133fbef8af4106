/*
 * Feedback screen: the user types text and taps send, which posts the text with the stored uid and
 * pncode to the user endpoint. When a reply arrives, the server's message is shown to the user.
 * Only the exact success reply clears the field and closes the screen, so after any other reply
 * the text stays for another try. The back icon simply closes the screen.
 */
package com.fb.bx.wukong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.frame.http.HttpCallBack;
import com.bx.frame.parser.Parser;
import com.bx.frame.utils.BxUtil;
import com.bx.frame.utils.MyBxHttp;
import com.fb.bx.wukong.R;
import com.fb.bx.wukong.entry.UserReplyClientEntity;
import com.fb.bx.wukong.entry.UserReplyServiceEntity;
import com.fb.bx.wukong.utils.FeiBaApplication;
import com.fb.bx.wukong.utils.FeiBaUrl;

/**
 * 类描述：反馈
 *
 */
public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.img_back_feebback)
    ImageView imgBackFeebback;
    @Bind(R.id.tv_send_feedback)
    TextView tvSendFeedback;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.etv_feedback_feedback)
    EditText etvFeedbackFeedback;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        imgBackFeebback.setOnClickListener(this);
        // The activity itself is the listener, and onClick routes each tap by view id.
        tvSendFeedback.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back_feebback:
                finish();
                break;
            case R.id.tv_send_feedback:
                sendFeedBack();
                break;
        }
    }

    /**
     * 发送反馈
     */
    private void sendFeedBack() {
        // Only an exactly empty string is skipped; whitespace-only text is still sent.
        if (!"".equals(etvFeedbackFeedback.getText().toString())) {
            UserReplyClientEntity urce = new UserReplyClientEntity();
            // uid and pncode come from FeiBaApplication, which LoginActivity fills after a
            // successful phone login.
            urce.setUid(FeiBaApplication.getUid());
            urce.setPncode(FeiBaApplication.getPncode());
            urce.setContent(etvFeedbackFeedback.getText().toString());
            MyBxHttp.getBXhttp().post(FeiBaUrl.USER_URL, urce.getHttpParams(), new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    UserReplyServiceEntity urse = Parser.getSingleton().getParserServiceEntity(UserReplyServiceEntity.class, t);
                    BxUtil.showMessage(FeedBackActivity.this, urse.getMessage());
                    // The reply is compared against the literal success text, so any other message
                    // leaves the screen open with the text kept.
                    if ("反馈成功".equals(urse.getMessage())) {
                        etvFeedbackFeedback.setText("");
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind view fields through the matching view binder.
        ButterKnife.bind(this);
    }

}
