/*
 * Checks the main screen's Back handling. In landscape, Back only requests portrait, with no toast
 * and no exit. In portrait, the first Back shows a toast and sets the static isExit flag. A second
 * Back while the flag is set finishes the activity, and once the flag clears, Back counts as a
 * first press again.
 */
package com.fb.bx.wukong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;

import com.fb.bx.wukong.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Back twice within 2 s leaves; in landscape Back returns to portrait. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void backTwiceExitsAndLandscapeBackTurnsPortrait() throws Exception {
        ActivityController<MainActivity> c = Host.launch("imei-b-exit", true);
        MainActivity main = c.get();
        TabLayout tabs = main.findViewById(R.id.tl_mainAty);
        Host.waitFor(() -> tabs.getTabCount() == 3);
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        back(main);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertFalse(main.isFinishing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange();
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waits for the static flag to clear, which closes the window, so the next Back is a first
        // press again.
        Host.waitFor(() -> !Steps.<Boolean>field(MainActivity.class, "isExit"));
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    private static void back(MainActivity main) {
        // Calls onKeyDown directly, so only the activity's own Back handling runs.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
