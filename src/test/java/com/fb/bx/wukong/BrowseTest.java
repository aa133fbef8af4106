package com.fb.bx.wukong;

import static com.fb.bx.wukong.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.fb.bx.wukong.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tab's rows show their videos; pull down reloads page 1; the end loads the next page after a full one. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void rowsShowTheirVideos() throws Exception {
        ListView lv = Rows.list(Host.launch("imei-browse-1", true).get());
        View row = Rows.row(lv, 0);
        assertEquals("猫咪偷吃被当场抓住", text(row, R.id.tv_title_play_item));
        assertEquals("萌宠日记", text(row, R.id.tv_play_item));
        assertEquals("02:15", text(row, R.id.tv_time_play_view));
        // The first video's large count is shown shortened, while row 2's count below 10000 is
        // shown unchanged.
        assertEquals("2.5万", text(row, R.id.tv_looks_play_item));
        assertEquals(Rows.video("搞笑", 1).getString("collectnum"), text(row, R.id.tv_collects_play_item));
        JSONObject v2 = Rows.video("搞笑", 2);
        assertTrue(v2.getInt("scanNum") < 10000);
        assertEquals(v2.getString("scanNum"), text(Rows.row(lv, 1), R.id.tv_looks_play_item));
    }

    @Test
    public void pullReloadsAndOnlyAFullPageLoadsTheNext() {
        MainActivity main = Host.launch("imei-browse-2", true).get();
        ListView lv = Rows.list(main);
        final int[] changes = {0};
        lv.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Reaching row 9, the last of the 10-row first page, starts the page-2 load waited on
        // below; that page holds 3 rows (13 - 10).
        Rows.row(lv, 9);
        Host.waitFor(() -> lv.getCount() == 13);
        assertEquals(1, changes[0]);
        assertEquals("搞笑配音合集", text(Rows.row(lv, 12), R.id.tv_title_play_item));
        Rows.row(lv, 0);
        View pull = main.findViewById(R.id.video_list);
        // The finger moves 390 px down from y 10, so the header reaches 195 px under
        // PullToRefreshBase's half-the-drag rule.
        pull.dispatchTouchEvent(Rows.touch(MotionEvent.ACTION_DOWN, 50, 10));
        pull.dispatchTouchEvent(Rows.touch(MotionEvent.ACTION_MOVE, 50, 200));
        pull.dispatchTouchEvent(Rows.touch(MotionEvent.ACTION_MOVE, 50, 400));
        pull.dispatchTouchEvent(Rows.touch(MotionEvent.ACTION_UP, 50, 400));
        // The list is emptied as soon as the refresh starts, before the reply for page 1 arrives.
        assertEquals(0, lv.getCount());
        Host.waitFor(() -> lv.getCount() == 10);
        assertEquals("猫咪偷吃被当场抓住", text(Rows.row(lv, 0), R.id.tv_title_play_item));
        // the page 2 and the reload's two: no request went out after the short page 2
        assertEquals(3, changes[0]);
    }
}
