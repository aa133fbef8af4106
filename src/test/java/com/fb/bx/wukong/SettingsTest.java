/*
 * Walks the settings screen for a device-only user, then for a QQ user who logs out, then restarts
 * the app as a first open would. The controller from Steps.start drives the main screen through
 * its own pause-to-resume cycle, after which the menu is checked for the logged-out state.
 */
package com.fb.bx.wukong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.activity.SettingActivity;
import com.fb.bx.wukong.activity.UserAgreementActivity;
import com.fb.bx.wukong.utils.FeiBaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Settings and the agreement; after logout, and after the next start, the side menu asks to log in again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsClearAgreementAndLogout() {
        ActivityController<MainActivity> c = Steps.start("imei-b-set");
        MainActivity main = c.get();
        SettingActivity set = settings(main);
        // A device-only user has no logout.
        assertEquals(View.GONE, set.findViewById(R.id.tv_logout_setting).getVisibility());
        set.findViewById(R.id.rl_delete_setting).performClick();
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.rl_agreement_setting).performClick();
        ViewGroup page = Host.next(set, UserAgreementActivity.class).findViewById(android.R.id.content);
        // The agreement page is the server's "agree" address, loaded in the content view's first
        // child.
        assertEquals(Host.server().getBaseUrl() + "agree", shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
        set.findViewById(R.id.img_back_setting).performClick();
        assertTrue(set.isFinishing());

        // The device's uid, to compare once the device registers again.
        int device = FeiBaApplication.getUid();
        Steps.qq(main, "open-b-set");
        set = settings(main);
        View logout = set.findViewById(R.id.tv_logout_setting);
        // After the QQ sign-in, logout shows.
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        assertFalse(FeiBaApplication.isLoginFlag());
        assertTrue(set.isFinishing());
        // Takes the main screen through stop and back to resume, after which the menu shows the
        // logged-out state.
        c.pause().stop().restart().resume();
        assertEquals("请登录", ((TextView) main.findViewById(R.id.tv_name_item)).getText().toString());
        ImageView top = main.findViewById(R.id.img_user_mainAty);
        // The top avatar is now 48 pixels wide, unlike the 16-wide loaded one.
        assertEquals(48, ((BitmapDrawable) top.getDrawable()).getBitmap().getWidth());
        Steps.login(main);

        // the next start registers the device again, as a first open does
        RuntimeEnvironment.getApplication().onCreate();
        main = Steps.start("imei-b-set").get();
        // Registering again gives back the same uid, as type 1, and logout is hidden once more.
        assertEquals(device, FeiBaApplication.getUid());
        assertEquals(1, FeiBaApplication.getUserType());
        assertEquals(View.GONE, settings(main).findViewById(R.id.tv_logout_setting).getVisibility());
        Steps.login(main);
    }

    /**
     * Opens settings from the menu row and builds the screen that was started.
     */
    private static SettingActivity settings(MainActivity main) {
        main.findViewById(R.id.ll_setting_mine).performClick();
        return Host.next(main, SettingActivity.class);
    }
}
