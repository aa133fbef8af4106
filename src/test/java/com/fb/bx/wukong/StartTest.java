/*
 * One Robolectric test launches MainActivity with the permission granted, waits for three tabs,
 * then checks the first tab's title, a positive uid and a user type of 1 in FeiBaApplication.
 */
package com.fb.bx.wukong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.utils.FeiBaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first launch registers the device and shows one tab per category. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchRegistersAndShowsTabs() {
        MainActivity main = Host.launch("imei-start-1", true).get();
        final TabLayout tabs = main.findViewById(R.id.tl_mainAty);
        // The tab count is polled until it reaches 3, so getTabAt(0) below is never read before
        // the tabs exist.
        Host.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("搞笑", tabs.getTabAt(0).getText().toString());
        assertTrue(FeiBaApplication.getUid() > 0);
        assertEquals(1, FeiBaApplication.getUserType());
    }
}
