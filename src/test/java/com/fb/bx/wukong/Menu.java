package com.fb.bx.wukong;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.fb.bx.wukong.activity.MainActivity;

/** Helpers for the side menu's screens: the app started with its tabs shown, a side menu row. */
final class Menu {
    static MainActivity main(String device) {
        MainActivity main = Host.launch(device, true).get();
        TabLayout tabs = main.findViewById(R.id.tl_mainAty);
        Host.waitFor(() -> tabs.getTabCount() == 3);
        main.findViewById(R.id.img_user_mainAty).performClick();
        return main;
    }

    static <T extends Activity> T open(MainActivity main, int row, Class<T> cls) {
        main.getWindow().getDecorView().findViewById(row).performClick();
        return Host.next(main, cls);
    }
}
