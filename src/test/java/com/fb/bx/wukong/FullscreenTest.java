/*
 * Checks full-screen play on the main screen. After play starts on Wi-Fi, the expand control
 * requests landscape, and the test applies that turn as a configuration change. The tab and top
 * bars then hide. A horizontal drag on the screen seeks to half the drag distance from the down
 * point and shows the forward hint. Back requests portrait and brings the bars back.
 */
package com.fb.bx.wukong;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.listvideoimage.VideoPlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Expand turns the main screen to landscape without its bars, a drag seeks, Back returns. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenTest {

    @Test
    public void expandDragSeeksAndBackReturns() throws Exception {
        ActivityController<MainActivity> c = Host.launch("imei-full-1", true);
        MainActivity main = c.get();
        View row = Rows.row(Rows.list(main), 0);
        // Wi-Fi, type 1 in getNetworkType, is set before play starts.
        Rows.network(ConnectivityManager.TYPE_WIFI, 0);
        row.findViewById(R.id.play_btn).performClick();
        VideoPlayView pv = Rows.load(row);
        pv.getChildAt(0).performClick(); // a tap on the video shows its controls
        ArrayList<View> expand = new ArrayList<>();
        pv.findViewsWithText(expand, "全屏", View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text is 全屏 is taken as the expand control.
        expand.get(0).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        turn(c, Configuration.ORIENTATION_LANDSCAPE);
        bars(main, View.GONE);

        main.dispatchTouchEvent(Rows.touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A 300 px drag to the right from x 100 seeks to 150.
        main.dispatchTouchEvent(Rows.touch(MotionEvent.ACTION_MOVE, 400, 100));
        assertEquals(150, pv.getCurrentPosition());
        assertEquals(View.VISIBLE, pv.getChildAt(1).getVisibility()); // the forward hint
        main.dispatchTouchEvent(Rows.touch(MotionEvent.ACTION_MOVE, 500, 100));
        // The position comes from the total drag from the down point (400 / 2), not from the last
        // 100 px step.
        assertEquals(200, pv.getCurrentPosition()); // half of the whole drag
        main.dispatchTouchEvent(Rows.touch(MotionEvent.ACTION_UP, 500, 100));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        turn(c, Configuration.ORIENTATION_PORTRAIT);
        bars(main, View.VISIBLE);
    }

    /** The system's part once the requested orientation is in: the manifest lets the screen handle it. */
    private static void turn(ActivityController<MainActivity> c, int orientation) {
        // Copies the current configuration and changes only its orientation, so nothing else in
        // the configuration changes.
        Configuration config = new Configuration(c.get().getResources().getConfiguration());
        config.orientation = orientation;
        c.configurationChange(config);
    }

    private static void bars(MainActivity main, int visibility) {
        assertEquals(visibility, main.findViewById(R.id.tl_mainAty).getVisibility());
        assertEquals(visibility, main.findViewById(R.id.rl_top_mainAty).getVisibility());
    }
}
