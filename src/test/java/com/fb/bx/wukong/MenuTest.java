/*
 * Starts the app as a device-only user and waits for the side menu's avatar to load. It checks
 * that the avatar is shown only once the top avatar opens the menu, and that each of four menu
 * rows starts its own screen.
 */
package com.fb.bx.wukong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fb.bx.wukong.activity.CollectActivity;
import com.fb.bx.wukong.activity.FeedBackActivity;
import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.activity.MessagesActivity;
import com.fb.bx.wukong.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The side menu shows the synced user and opens the user's screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void avatarOpensMenuWithUserAndScreens() {
        MainActivity main = Steps.start("imei-b-menu").get();
        ImageView icon = Steps.avatar(main);
        Steps.loaded(icon);
        // A width of 16 is the loaded picture's, unlike the 48-wide top avatar seen after logout
        // in the settings test.
        assertEquals(16, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        assertFalse(icon.isShown());
        main.findViewById(R.id.img_user_mainAty).performClick();
        assertTrue(icon.isShown());
        int[] rows = {R.id.ll_collect_mine, R.id.ll_message_mine, R.id.ll_feedback_mine, R.id.ll_setting_mine};
        Class<?>[] screens = {CollectActivity.class, MessagesActivity.class, FeedBackActivity.class,
                SettingActivity.class};
        // Each getNextStartedActivity call takes that start off the queue, so every pass sees only
        // its own row's screen.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
