package com.fb.bx.wukong;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.utils.FeiBaApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** J13–J15 helpers: the app started with its tabs shown, a side menu row, the server asked directly. */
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

    /** Posts a video action as the app's user; the reply's results. */
    static JSONArray ask(String action, String fields) throws Exception {
        String json = "{action:'" + action + "',uid:" + FeiBaApplication.getUid() + ",pncode:'"
                + FeiBaApplication.getPncode() + "'," + fields + "}";
        HttpURLConnection c = (HttpURLConnection) new URL(Host.server().getBaseUrl() + "video").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("bxjson=" + URLEncoder.encode(json, "UTF-8")).getBytes("UTF-8"));
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).optJSONArray("results");
    }
}
