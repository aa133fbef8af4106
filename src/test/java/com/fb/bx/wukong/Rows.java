package com.fb.bx.wukong;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fb.bx.wukong.listvideoimage.VideoPlayView;
import com.fb.bx.wukong.utils.FeiBaApplication;
import com.fb.bx.wukong.utils.FeiBaUrl;
import com.fb.bx.wukong.weight.listview.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** The video rows as a user reaches them, the host WebView's part of a play, and the server asked. */
final class Rows {
    private Rows() {
    }

    /** The list of the screen's ListVideoFragment, once its first page is in. */
    static ListView list(Activity a) {
        Host.waitFor(() -> a.findViewById(R.id.video_list) != null);
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.video_list)).getRefreshableView();
        Host.waitFor(() -> lv.getCount() > 0);
        return lv;
    }

    /** Scrolls to row pos and gives its view. */
    static View row(ListView lv, int pos) {
        lv.setSelection(pos);
        shadowOf(getMainLooper()).idle();
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String loaded(View row) {
        return shadowOf((WebView) row.findViewById(R.id.webview_play_item)).getLastLoadedUrl();
    }

    /** The active network: a type, or none for a negative one. */
    static void network(int type, int subtype) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
                NetworkInfo.State.CONNECTED));
    }

    static MotionEvent touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    /** As the host's WebView: the loaded page's HTML goes to local_obj; gives the row's player once it plays. */
    static VideoPlayView load(View row) throws Exception {
        WebView web = row.findViewById(R.id.webview_play_item);
        Object js = shadowOf(web).getJavascriptInterface("local_obj");
        Method show = js.getClass().getMethod("showSource", String.class);
        show.setAccessible(true);
        show.invoke(js, fetch(shadowOf(web).getLastLoadedUrl(), null));
        VideoPlayView pv = row.findViewById(R.id.video_play_view);
        Host.waitFor(pv::isPlaying);
        return pv;
    }

    /** Video vid as the server lists it to the app's user on page 1 of the type. */
    static JSONObject video(String type, int vid) throws Exception {
        JSONObject q = new JSONObject().put("action", "1000202").put("uid", FeiBaApplication.getUid())
                .put("pncode", FeiBaApplication.getPncode()).put("typeName", type).put("pages", 1).put("search", "");
        JSONArray a = new JSONObject(fetch(FeiBaUrl.VIDEO_URL, "bxjson=" + URLEncoder.encode(q.toString(), "UTF-8")))
                .getJSONArray("results");
        for (int i = 0; ; i++) {
            if (a.getJSONObject(i).getInt("vid") == vid) {
                return a.getJSONObject(i);
            }
        }
    }

    private static String fetch(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
