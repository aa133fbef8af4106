/*
 * Stand-in for the com.bx.frame HTTP client, which no package registry serves, written from its
 * callers: a POST with java.net on a background thread, answered on the main thread.
 */
package com.bx.frame.utils;

import android.os.Handler;
import android.os.Looper;

import com.bx.frame.http.HttpCallBack;
import com.bx.frame.http.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MyBxHttp {
    private static final MyBxHttp SINGLETON = new MyBxHttp();
    private final Executor executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "MyBxHttp");
        t.setDaemon(true);
        return t;
    });

    public static MyBxHttp getBXhttp() {
        return SINGLETON;
    }

    /**
     * Posts params (a URL-encoded form, or multipart when it holds files) to url; on the main
     * thread calls onSuccess with a 2xx body, then onFinish; a failure calls onFinish alone.
     */
    public void post(final String url, final HttpParams params, final HttpCallBack cb) {
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            String body;
            try {
                body = send(url, params == null ? new HttpParams() : params);
            } catch (Exception e) {
                e.printStackTrace();
                body = null;
            }
            final String result = body;
            main.post(() -> {
                if (result != null) {
                    cb.onSuccess(result);
                }
                cb.onFinish();
            });
        });
    }

    private static String send(String url, HttpParams params) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String type;
        if (params.getFiles().isEmpty()) {
            type = "application/x-www-form-urlencoded; charset=UTF-8";
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : params.getFields().entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            write(out, sb.toString());
        } else {
            String b = UUID.randomUUID().toString().replace("-", "");
            type = "multipart/form-data; boundary=" + b;
            for (Map.Entry<String, String> e : params.getFields().entrySet()) {
                write(out, "--" + b + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n");
            }
            for (Map.Entry<String, File> e : params.getFiles().entrySet()) {
                write(out, "--" + b + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                try (InputStream in = new FileInputStream(e.getValue())) {
                    copy(in, out);
                }
                write(out, "\r\n");
            }
            write(out, "--" + b + "--\r\n");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.setFixedLengthStreamingMode(out.size());
            try (OutputStream os = c.getOutputStream()) {
                out.writeTo(os);
            }
            if (c.getResponseCode() / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                copy(in, reply);
            }
            return new String(reply.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
