/*
 * Searches from the main screen and checks which videos match and in what order. It also checks
 * that the search button starts nothing before the categories have arrived.
 */
package com.fb.bx.wukong;

import static com.fb.bx.wukong.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.activity.SearchActivity;
import com.fb.bx.wukong.entry.CategoryListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Once the categories are in, search lists the videos matching the typed word; cancel closes it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchListsMatchesAndCancelCloses() {
        MainActivity main = Host.launch("imei-search-1", true).get();
        TabLayout tabs = main.findViewById(R.id.tl_mainAty);
        // Three tabs mean the categories are in; tab 1 is then selected.
        Host.waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(1).select();
        main.findViewById(R.id.img_search_mainAty).performClick();
        SearchActivity search = Host.next(main, SearchActivity.class);
        // The search screen receives the selected tab's category in the "typeName" extra.
        assertEquals("音乐", ((CategoryListItem) search.getIntent().getSerializableExtra("typeName")).getTypename());
        EditText word = search.findViewById(R.id.etv_search_search);
        word.setText("猫");
        // The keyboard's search action, not a button, starts the search.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView lv = Rows.list(search);
        // Two videos match, listed in the server's order.
        assertEquals(2, lv.getCount());
        assertEquals("猫咪偷吃被当场抓住", text(Rows.row(lv, 0), R.id.tv_title_play_item));
        assertEquals("小猫第一次见雪", text(Rows.row(lv, 1), R.id.tv_title_play_item));
        search.findViewById(R.id.tv_no_search_activity).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchWaitsForTheCategories() {
        // Permissions are denied in this test.
        MainActivity main = Host.launch("imei-search-2", false).get();
        shadowOf(main).getNextStartedActivity(); // the permission request
        main.findViewById(R.id.img_search_mainAty).performClick();
        // No search screen starts while the categories are missing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
