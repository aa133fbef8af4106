/*
 * Checks both login routes of a device-only user against the shared test server. The phone test
 * shows that ten digits get no code, reads the code issued for eleven digits straight from the
 * server, and lets only that code finish the login. The QQ test shows that a QQ click without a QQ
 * profile changes nothing before Steps.qq signs in.
 */
package com.fb.bx.wukong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fb.bx.wukong.activity.LoginActivity;
import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.activity.UserAgreementActivity;
import com.fb.bx.wukong.utils.FeiBaApplication;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login by phone code and login by QQ, from the menu avatar of a device-only user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void phoneCodeLogsIn() throws Exception {
        MainActivity main = Steps.start("imei-b-phone").get();
        // Kept to show at the end that logging in switches the app to a different uid.
        int deviceUid = FeiBaApplication.getUid();
        LoginActivity login = Steps.login(main);
        login.findViewById(R.id.tv_agreement_login).performClick();
        Host.next(login, UserAgreementActivity.class);
        EditText phone = login.findViewById(R.id.etv_phone_login);
        TextView get = login.findViewById(R.id.tv_getcode_login);
        phone.setText("1391234000");
        get.performClick();
        Steps.idle(300);
        // After a 300 ms idle the server still holds no code for the ten-digit number, so none was
        // requested.
        assertNull(Host.server().getCode("1391234000"));
        phone.setText("13912340001");
        get.performClick();
        // A digit followed by "s" means the countdown is running, so by the time the code is read
        // below the request has been sent.
        Host.waitFor(() -> get.getText().toString().matches("\\ds"));
        String code = Host.server().getCode("13912340001");
        Host.waitFor(() -> get.getText().toString().equals("获取验证码"));
        EditText pass = login.findViewById(R.id.etv_pass_login);
        // Picks a wrong code that surely differs from the real one: "111111" if the code is
        // "000000", else "000000".
        pass.setText(code.equals("000000") ? "111111" : "000000");
        Host.waitFor(() -> login.findViewById(R.id.tv_passsno_login).getVisibility() == View.VISIBLE);
        assertFalse(login.isFinishing());
        pass.setText(code);
        Host.waitFor(login::isFinishing);
        // Type 2 after a phone login; the QQ test below sees 1 before sign-in and 3 after.
        assertEquals(2, FeiBaApplication.getUserType());
        Host.returnResult(main, login);
        TextView name = main.findViewById(R.id.tv_name_item);
        Host.waitFor(() -> name.getText().toString().equals("用户" + FeiBaApplication.getUid()));
        assertNotEquals(deviceUid, FeiBaApplication.getUid());
    }

    @Test
    public void qqSignInIsExchangedWithServer() {
        MainActivity main = Steps.start("imei-b-qq").get();
        int deviceUid = FeiBaApplication.getUid();
        UMShareAPI.setPlatformProfile(SHARE_MEDIA.QQ, null);
        LoginActivity login = Steps.login(main);
        login.findViewById(R.id.img_qq_login).performClick();
        assertFalse(login.isFinishing());
        // Still type 1, the device-only user, since the QQ click had no profile to use.
        assertEquals(1, FeiBaApplication.getUserType());
        login.findViewById(R.id.img_back_login).performClick();
        assertTrue(login.isFinishing());
        Steps.qq(main, "open-b-qq");
        assertEquals(3, FeiBaApplication.getUserType());
        assertEquals("QQopen-b-qq", ((TextView) main.findViewById(R.id.tv_name_item)).getText().toString());
        assertNotEquals(deviceUid, FeiBaApplication.getUid());
        assertEquals("QQopen-b-qq", Steps.profile().getNikename());
    }
}
