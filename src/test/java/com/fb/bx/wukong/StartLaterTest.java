/*
 * Two Robolectric tests launch MainActivity through Host, whose second argument says whether the
 * permission is granted, then check the toast, the main TabLayout's tab count and the uid and
 * pncode that FeiBaApplication holds.
 */
package com.fb.bx.wukong;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.utils.FeiBaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A denied permission loads nothing; a later launch signs in from preferences. */
@RunWith(RobolectricTestRunner.class)
public class StartLaterTest {

    @Test
    public void deniedShowsSadAndLoadsNothing() throws Exception {
        MainActivity main = Host.launch("imei-b-denied", false).get();
        // Steps.idle keeps running the main looper for 300 ms of real time, so any reply that
        // still arrived would show in the assertions below.
        Steps.idle(300);
        assertEquals("sad", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tl_mainAty)).getTabCount());
        assertEquals(0, FeiBaApplication.getUid());
    }

    @Test
    public void laterLaunchReadsPreferences() {
        Steps.start("imei-b-later-1");
        int uid = FeiBaApplication.getUid();
        String pncode = FeiBaApplication.getPncode();
        RuntimeEnvironment.getApplication().onCreate();
        // This second launch passes a different device string, and the assertions below require
        // the uid and pncode the first launch left.
        TabLayout tabs = Host.launch("imei-b-later-2", true).get().findViewById(R.id.tl_mainAty);
        Host.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals(uid, FeiBaApplication.getUid());
        assertEquals(pncode, FeiBaApplication.getPncode());
    }
}
