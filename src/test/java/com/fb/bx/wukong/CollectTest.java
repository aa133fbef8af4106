package com.fb.bx.wukong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fb.bx.wukong.activity.CollectActivity;
import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.listvideoimage.VideoPlayView;
import com.fb.bx.wukong.weight.listview.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The collected videos are listed, one plays, "delete" removes it here and on the server. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Test
    public void listsPlaysAndDeletesCollects() throws Exception {
        MainActivity main = Menu.main("imei-collect-1");
        Host.ask("1000204", "vid:1");
        Host.ask("1000204", "vid:2");
        CollectActivity ca = Menu.open(main, R.id.ll_collect_mine, CollectActivity.class);
        ListView lv = ((PullToRefreshListView) ca.findViewById(R.id.plv_collect)).getRefreshableView();
        Host.waitFor(() -> lv.getCount() == 2 && lv.getChildCount() > 0);
        View row = lv.getChildAt(0);
        // The first row is vid 2, the later collect, as the media URL below confirms.
        assertEquals("办公室的搞笑日常", ((TextView) row.findViewById(R.id.tv_title_collect_item)).getText().toString());

        row.findViewById(R.id.play_btn).performClick();
        VideoPlayView player = Rows.load(row, R.id.webview_collect_item);
        VideoView video = (VideoView) player.getChildAt(0);
        assertEquals(Host.server().getBaseUrl() + "media/2.mp4", shadowOf(video).getVideoURIString());

        row.findViewById(R.id.tv_delete_collect_item).performClick();
        // The row leaves the adapter at once; the child count needs a layout pass, so it is waited
        // for.
        assertEquals(1, lv.getCount());
        Host.waitFor(() -> lv.getChildCount() == 1);
        // Action 1000203, the one MyVideoClientEntity writes, returns page 1 of the server's list.
        JSONArray left = Host.ask("1000203", "pages:1");
        assertEquals(1, left.length());
        assertEquals(1, left.getJSONObject(0).getInt("vid"));

        ca.findViewById(R.id.img_back_collect).performClick();
        assertTrue(ca.isFinishing());
    }

    @Test
    public void shortPageEndsPagingAndAPageLoadedAfterScrollingAwayIsDropped() throws Exception {
        MainActivity main = Menu.main("imei-collect-2");
        for (int vid = 1; vid <= 11; vid++) {
            Host.ask("1000204", "vid:" + vid);
        }
        CollectActivity ca = Menu.open(main, R.id.ll_collect_mine, CollectActivity.class);
        ListView lv = ((PullToRefreshListView) ca.findViewById(R.id.plv_collect)).getRefreshableView();
        Host.waitFor(() -> lv.getCount() == 10 && lv.getChildCount() > 0);
        View row = lv.getChildAt(0);
        row.findViewById(R.id.play_btn).performClick();
        // Selecting row 9, the last of the full first page, loads page 2 with the one remaining
        // collect.
        lv.setSelection(9);
        Host.waitFor(() -> lv.getCount() == 11);
        Rows.page(row, R.id.webview_collect_item);
        Steps.idle(200);
        assertFalse(((VideoPlayView) row.findViewById(R.id.video_play_view)).isPlaying());

        // Row 10 ends a short page, so no third request goes out and the count stays at 11.
        lv.setSelection(10);
        Steps.idle(300);
        assertEquals(11, lv.getCount());
        assertEquals(2, (int) Steps.field(ca, "page"));
    }
}
