package com.fb.bx.wukong;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.utils.FeiBaApplication;
import com.fb.bx.wukong.utils.FeiBaUrl;

import backend.FeiBaServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

/**
 * The host's part for the tests: the backend stand-in on a free loopback port (the setting
 * feiba.server points the app at it), the app started as the manifest starts it, the asked
 * permissions answered as a user would, the main looper run until the server's reply is in, and the
 * server asked directly for what it holds.
 */
public final class Host {
    private static FeiBaServer server;

    private Host() {
    }

    public static FeiBaServer server() {
        return server(0, 2);
    }

    /** Starts the stand-in once, on that port (0: a free one), its codes lasting that long. */
    public static synchronized FeiBaServer server(int port, int codeSeconds) {
        if (server == null) {
            server = new FeiBaServer(port, codeSeconds);
            server.start();
            System.setProperty("feiba.server", server.getBaseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the app on a device with that id; the user grants or denies the permissions. */
    public static ActivityController<MainActivity> launch(String deviceId, boolean grant) {
        server();
        Context app = RuntimeEnvironment.getApplication();
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return controller;
    }

    /** The screen that the given one started last, created and shown as the system does. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    public static void returnResult(Activity to, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Posts a video action as the app's user (its uid and pncode added); the reply's results. */
    public static JSONArray ask(String action, String fields) throws Exception {
        String json = "{action:'" + action + "',uid:" + FeiBaApplication.getUid() + ",pncode:'"
                + FeiBaApplication.getPncode() + "'," + fields + "}";
        byte[] reply = fetch(FeiBaUrl.VIDEO_URL, "bxjson=" + URLEncoder.encode(json, "UTF-8"));
        return new JSONObject(new String(reply, "UTF-8")).optJSONArray("results");
    }

    /** The body at url: a GET, or a POST of the URL-encoded form when there is one. */
    public static byte[] fetch(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }
}
