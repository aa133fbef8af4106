/*
 * Opens the messages screen from the side menu and drives its list through a pull-to-refresh, a
 * second page, edit mode and a delete, then asks the server for page 1 to confirm the delete. The
 * helpers tap, icon and marks read the list through the lv field, which the test sets before any
 * of them runs.
 */
package com.fb.bx.wukong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fb.bx.wukong.activity.MessagesActivity;
import com.fb.bx.wukong.weight.listview.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Messages paged and refreshed; edit mode selects rows and deletes them here and on the server. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private ListView lv;

    @Test
    public void listsSelectsAndDeletesMessages() throws Exception {
        MessagesActivity ma = Menu.open(Menu.main("imei-messages-1"), R.id.ll_message_mine, MessagesActivity.class);
        PullToRefreshListView plv = ma.findViewById(R.id.plv_message);
        lv = plv.getRefreshableView();
        Host.waitFor(() -> lv.getCount() == 10);
        // A drag from y 10 down to 400 and a release refresh the list: it empties at once, then
        // the first 10 rows come back.
        pull(plv, MotionEvent.ACTION_DOWN, 10);
        pull(plv, MotionEvent.ACTION_MOVE, 40);
        pull(plv, MotionEvent.ACTION_MOVE, 400);
        pull(plv, MotionEvent.ACTION_UP, 400);
        assertEquals(0, lv.getCount());
        Host.waitFor(() -> lv.getCount() == 10);
        lv.setSelection(9);
        // Reaching row 9 loads page 2, which brings only 2 more rows, 12 in all.
        Host.waitFor(() -> lv.getCount() == 12);
        lv.setSelection(11);
        Steps.idle(300);
        // Reaching the end again asks for nothing more: the page field stays at 2.
        assertEquals(2, (int) Steps.field(ma, "page"));

        TextView set = ma.findViewById(R.id.tv_set_message);
        set.performClick();
        assertEquals("完成", set.getText().toString());
        assertEquals(View.VISIBLE, ma.findViewById(R.id.rl_setting_message).getVisibility());
        assertEquals(View.VISIBLE, icon(0).getVisibility());
        tap(1);
        tap(1);
        tap(3);
        // Tapping row 1 twice clears it again, so only row 3 stays marked.
        assertEquals(Arrays.asList(false, false, false, true), marks(4));
        // The select-all box marks all 12 rows; its second click unmarks them all.
        ma.findViewById(R.id.cb_all_message).performClick();
        assertTrue(marks(12).indexOf(false) < 0);
        ma.findViewById(R.id.cb_all_message).performClick();
        assertTrue(marks(12).indexOf(true) < 0);
        tap(2);
        tap(5);
        ma.findViewById(R.id.tv_delete_message).performClick();
        // Rows 2 and 5 leave the list right after the click, so 10 remain before the server has
        // answered.
        assertEquals(10, lv.getCount());
        Host.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray page = Host.ask("1000207", "page:1");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < page.length(); i++) {
            ids.add(page.getJSONObject(i).getInt("id"));
        }
        // Ids 3 and 6 are gone, so rows 2 and 5 held them.
        assertEquals(Arrays.asList(1, 2, 4, 5, 7, 8, 9, 10, 11, 12), ids);

        tap(0);
        set.performClick();
        assertEquals("编辑", set.getText().toString());
        assertEquals(View.GONE, ma.findViewById(R.id.rl_setting_message).getVisibility());
        assertEquals(View.GONE, icon(0).getVisibility());
        // Row 0, tapped just before leaving edit mode, shows no mark afterwards.
        assertEquals(Arrays.asList(false), marks(1));
    }

    private static void pull(View v, int action, float y) {
        v.dispatchTouchEvent(Rows.touch(action, 50, y));
    }

    private void tap(int position) {
        lv.performItemClick(null, position, position);
    }

    private ImageView icon(int position) {
        // Builds a fresh view from the adapter, so rows that are off screen can be checked too.
        return lv.getAdapter().getView(position, null, lv).findViewById(R.id.img_bianji_messges_item);
    }

    /** Whether the first n rows show the checked mark. */
    private List<Boolean> marks(int n) {
        List<Boolean> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(shadowOf(icon(i).getDrawable()).getCreatedFromResId() == R.mipmap.bianji_02);
        }
        return list;
    }
}
