package com.fb.bx.wukong;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.weight.listview.PullToRefreshListView;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not one of the tests): starts the backend stand-in on the port of
 * the setting feiba.server (default 8866), then the app as the manifest starts it, with Robolectric
 * as the host granting the asked permissions, and prints what the main screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        int port = URI.create(System.getProperty("feiba.server", "http://127.0.0.1:8866/")).getPort();
        System.out.println("backend stand-in: " + Host.server(port, 60).getBaseUrl());
        // The current time makes the device id differ on every run.
        MainActivity main = Host.launch("device-" + System.currentTimeMillis(), true).get();
        final TabLayout tabs = main.findViewById(R.id.tl_mainAty);
        // The null check must come before getCount, and firstTab is looked up afresh on each poll,
        // since the tab's Fragment appears only after loading.
        Host.waitFor(() -> tabs.getTabCount() > 0 && firstTab(main) != null && firstTab(main).getCount() > 0);
        StringBuilder out = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(' ').append(tabs.getTabAt(i).getText());
        }
        ListView list = firstTab(main);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so rows
            // off screen are printed too.
            View row = adapter.getView(i, null, list);
            out.append("\n  ").append(text(row, R.id.tv_title_play_item))
                    .append(" | ").append(text(row, R.id.tv_play_item))
                    .append(" | ").append(text(row, R.id.tv_time_play_view))
                    .append(" | views ").append(text(row, R.id.tv_looks_play_item))
                    .append(" | collects ").append(text(row, R.id.tv_collects_play_item));
        }
        System.out.println(out);
    }

    private static ListView firstTab(MainActivity main) {
        // Picks the Fragment whose typeName argument equals the first tab's text and whose view
        // exists, and returns null until that view is created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments() != null
                    && f.getArguments().getString("typeName").equals(
                    ((TabLayout) main.findViewById(R.id.tl_mainAty)).getTabAt(0).getText().toString())) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.video_list)).getRefreshableView();
            }
        }
        return null;
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
