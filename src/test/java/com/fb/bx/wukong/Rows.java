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
import com.fb.bx.wukong.weight.listview.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;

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
        return load(row, R.id.webview_play_item);
    }

    static VideoPlayView load(View row, int webViewId) throws Exception {
        page(row, webViewId);
        VideoPlayView pv = row.findViewById(R.id.video_play_view);
        Host.waitFor(pv::isPlaying);
        return pv;
    }

    /** As the host's WebView: the page that the row's WebView loaded goes to local_obj as HTML. */
    static void page(View row, int webViewId) throws Exception {
        WebView web = row.findViewById(webViewId);
        Object js = shadowOf(web).getJavascriptInterface("local_obj");
        Method show = js.getClass().getMethod("showSource", String.class);
        show.setAccessible(true);
        show.invoke(js, new String(Host.fetch(shadowOf(web).getLastLoadedUrl(), null), "UTF-8"));
    }

    /** Video vid as the server lists it to the app's user on page 1 of the type. */
    static JSONObject video(String type, int vid) throws Exception {
        JSONArray a = Host.ask("1000202", "typeName:'" + type + "',pages:1,search:''");
        for (int i = 0; ; i++) {
            if (a.getJSONObject(i).getInt("vid") == vid) {
                return a.getJSONObject(i);
            }
        }
    }
}
