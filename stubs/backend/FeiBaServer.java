/*
 * Stand-in for the app's backend server, which can't be had: a small working replacement on this
 * machine's loopback. It keeps its state in memory, seeded from seed.json beside it, answers the
 * app's requests (form field bxjson, as the wire protocol fixes) and serves the pages, pictures and
 * placeholder video (media.mp4 beside it, for every seeded video) whose addresses it hands out.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server on 127.0.0.1. Whoever starts it points the app at it with
 * System.setProperty("feiba.server", server.getBaseUrl()).
 */
public class FeiBaServer {
    private static final int PAGE = 10;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset RAW = Charset.forName("ISO-8859-1");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    /** An account: login, profile, collects (most recent first) and deleted message ids. */
    private static class Account {
        int uid;
        String pncode, nikename, head, phone = "";
        byte[] avatar;
        final LinkedList<Integer> collects = new LinkedList<>();
        final Set<Integer> deleted = new HashSet<>();
    }

    /** A seeded video; scan counts its views. */
    private static class Video {
        int vid, author, scan, collect;
        String type, title, length;
    }

    private final HttpServer server;
    private final int codeSeconds;
    private final Random random = new Random();
    private final List<String> categories = new ArrayList<>();
    private final List<String> authors = new ArrayList<>();
    private final Map<Integer, Video> videos = new LinkedHashMap<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    /** Accounts by "d:" device, "p:" phone or "o:" open key. */
    private final Map<String, Account> logins = new HashMap<>();
    /** The last auth code sent to each phone (by text message, which this stand-in only keeps). */
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private int nextUid = 1;
    /** Uploaded avatars so far; each upload's address carries its number. */
    private int uploads;

    /** Port 0 takes a free port; codeSeconds is the auth code's effective time. */
    public FeiBaServer(int port, int codeSeconds) {
        this.codeSeconds = codeSeconds;
        try {
            JSONObject seed = new JSONObject(new String(
                    readAll(FeiBaServer.class.getResourceAsStream("seed.json")), UTF8));
            JSONArray list = seed.getJSONArray("categories");
            for (int i = 0; i < list.length(); i++) {
                categories.add(list.getString(i));
            }
            list = seed.getJSONArray("authors");
            for (int i = 0; i < list.length(); i++) {
                authors.add(list.getString(i));
            }
            list = seed.getJSONArray("videos");
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                Video v = new Video();
                v.vid = o.getInt("vid");
                v.type = o.getString("type");
                v.title = o.getString("title");
                v.author = o.getInt("author");
                v.length = o.getString("length");
                v.scan = o.getInt("scan");
                v.collect = o.getInt("collect");
                videos.put(v.vid, v);
            }
            list = seed.getJSONArray("messages");
            for (int i = 0; i < list.length(); i++) {
                messages.add(list.getJSONObject(i));
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public void start() {
        server.start();
    }

    /** "http://127.0.0.1:port/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The auth code last sent to that phone by text message, or null. */
    public synchronized String getCode(String phone) {
        return codes.get(phone);
    }

    /** The feedback received, each as "uid:content". */
    public synchronized List<String> getFeedback() {
        return new ArrayList<>(feedback);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "text/html; charset=utf-8";
        byte[] out = null;
        if (path.equals("/user") || path.equals("/video")) {
            type = "application/json; charset=utf-8";
            out = post(ex).toString().getBytes(UTF8);
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            type = "image/png";
            out = picture(path.startsWith("/img/author") ? 0xF4A460 : 0x87CEEB);
        } else if (path.startsWith("/avatar/")) {
            out = avatar(number(path.substring(8)));
            type = out == null ? type : URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(out));
        } else if (path.startsWith("/media/") && path.endsWith(".mp4")
                && videos.containsKey(number(path.substring(7, path.length() - 4)))) {
            type = "video/mp4";
            out = readAll(FeiBaServer.class.getResourceAsStream("media.mp4"));
        } else if (path.equals("/agree")) {
            out = html("用户协议", "<h1>用户协议</h1><p>使用本应用即表示你同意遵守本协议，"
                    + "不上传违法内容，并妥善保管自己的账号和验证码。</p>");
        } else if (path.startsWith("/page/") || path.startsWith("/share/")) {
            boolean share = path.startsWith("/share/");
            Video v = videos.get(number(path.substring(share ? 7 : 6)));
            if (v != null) {
                out = html(v.title, share ? "<h1>" + v.title + "</h1>" : "<video id=\"tt-video-video\" src=\""
                        + getBaseUrl() + "media/" + v.vid + ".mp4\"></video>");
            }
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    /** Reads the form (URL-encoded or multipart) and answers its bxjson, keys lower-cased. */
    private JSONObject post(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> form = new HashMap<>();
        if (ct.startsWith("multipart/")) {
            String b = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
            for (String part : new String(body, RAW).split(Pattern.quote("--" + b))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = NAME.matcher(part);
                if (h > 0 && m.find() && m.start() < h) {
                    form.put(m.group(1), part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(RAW));
                }
            }
        } else {
            for (String pair : new String(body, UTF8).split("&")) {
                int e = pair.indexOf('=');
                if (e > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, e), "UTF-8"),
                            URLDecoder.decode(pair.substring(e + 1), "UTF-8").getBytes(UTF8));
                }
            }
        }
        try {
            byte[] json = form.get("bxjson");
            JSONObject raw = new JSONObject(json == null ? "{}" : new String(json, UTF8));
            JSONObject q = new JSONObject();
            for (Iterator<String> it = raw.keys(); it.hasNext(); ) {
                String k = it.next();
                q.put(k.toLowerCase(Locale.ROOT), raw.get(k));
            }
            return answer(q, form.get("image"));
        } catch (JSONException e) {
            return reply("未知请求", null);
        }
    }

    private synchronized JSONObject answer(JSONObject q, byte[] image) throws JSONException {
        String action = q.optString("action");
        if (!action.matches("100010[1-8]|100020[1-8]")) {
            return reply("未知请求", null);
        }
        Account a = accounts.get(q.optInt("uid"));
        if ((q.has("uid") || !action.matches("100010[1345]"))
                && (a == null || !a.pncode.equals(q.optString("pncode")))) {
            return reply("请先登录", null);
        }
        JSONArray list = new JSONArray();
        switch (action) {
            case "1000101":
                return ids(account("d:" + q.optString("phonemodel"), "", ""), "成功");
            case "1000102":
                return reply("成功", new JSONObject().put("nikename", a.nikename).put("phone", a.phone)
                        .put("headImgAbb", a.head).put("pncode", a.pncode).put("agreeurl", getBaseUrl() + "agree"));
            case "1000103": {
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                codes.put(q.optString("phone"), code);
                return reply("成功", new JSONObject().put("effectiveTime", codeSeconds));
            }
            case "1000104": {
                String phone = q.optString("phone");
                if (!q.optString("authcode").equals(codes.get(phone))) {
                    return reply("验证码错误", null);
                }
                a = account("p:" + phone, "", "");
                a.phone = phone;
                return ids(a, "登录成功");
            }
            case "1000105":
                return ids(account("o:" + q.optString("openkey"), q.optString("nikename"), q.optString("headimg")),
                        "登录成功");
            case "1000106":
                if (q.optInt("type") == 1) {
                    a.nikename = q.optString("content");
                }
                return reply("修改成功", null);
            case "1000107":
                if (image == null || image.length == 0) {
                    return reply("上传失败", null);
                }
                a.avatar = image;
                a.head = getBaseUrl() + "avatar/" + a.uid + "?upload=" + ++uploads;
                return reply("上传成功", null);
            case "1000108":
                if (q.optString("content").trim().isEmpty()) {
                    return reply("反馈内容不能为空", null);
                }
                feedback.add(a.uid + ":" + q.optString("content"));
                return reply("反馈成功", null);
            case "1000201":
                for (String c : categories) {
                    list.put(new JSONObject().put("typename", c));
                }
                return reply("成功", list);
            case "1000202":
            case "1000203": {
                List<Video> found = new ArrayList<>();
                if (action.equals("1000203")) {
                    for (int vid : a.collects) {
                        found.add(videos.get(vid));
                    }
                } else {
                    String type = q.optString("typename");
                    for (Video v : videos.values()) {
                        if ((type.isEmpty() || type.equals(v.type)) && v.title.contains(q.optString("search"))) {
                            found.add(v);
                        }
                    }
                }
                for (Video v : page(found, q.optInt("pages"))) {
                    list.put(item(v, a));
                }
                return reply("成功", list);
            }
            case "1000204": {
                int vid = q.optInt("vid");
                if (videos.containsKey(vid) && !a.collects.contains(vid)) {
                    a.collects.addFirst(vid);
                }
                return reply("收藏成功", null);
            }
            case "1000205":
                a.collects.removeAll(numbers(q.optJSONArray("vid")));
                return reply("取消收藏成功", null);
            case "1000206": {
                // Type 1 counts a view; type 2 (could not play) changes no count.
                Video v = videos.get(q.optInt("vid"));
                if (v != null && q.optInt("type") == 1) {
                    v.scan++;
                }
                return reply("成功", null);
            }
            case "1000207": {
                List<JSONObject> left = new ArrayList<>();
                for (JSONObject m : messages) {
                    if (!a.deleted.contains(m.optInt("id"))) {
                        left.add(m);
                    }
                }
                for (JSONObject m : page(left, q.optInt("page"))) {
                    list.put(m);
                }
                return reply("成功", list);
            }
            case "1000208":
                a.deleted.addAll(numbers(q.optJSONArray("messageid")));
                return reply("删除成功", null);
            default:
                return reply("未知请求", null);
        }
    }

    /** Makes the account of a login key at its first use, named and pictured as given or by default. */
    private Account account(String key, String name, String head) {
        Account a = logins.get(key);
        if (a == null) {
            a = new Account();
            a.uid = nextUid++;
            a.pncode = String.format("%016x%016x", random.nextLong(), random.nextLong());
            a.nikename = name.isEmpty() ? "用户" + a.uid : name;
            a.head = head.isEmpty() ? getBaseUrl() + "avatar/" + a.uid : head;
            accounts.put(a.uid, a);
            logins.put(key, a);
        }
        return a;
    }

    private JSONObject ids(Account a, String message) throws JSONException {
        return reply(message, new JSONObject().put("uid", a.uid).put("pncode", a.pncode));
    }

    /** One VideoItem, its collect count and flag following the accounts' collects. */
    private JSONObject item(Video v, Account a) throws JSONException {
        int n = v.collect;
        for (Account o : accounts.values()) {
            n += o.collects.contains(v.vid) ? 1 : 0;
        }
        String base = getBaseUrl();
        return new JSONObject().put("vid", v.vid).put("title", v.title).put("nikename", authors.get(v.author - 1))
                .put("headImgAbb", base + "img/author" + v.author + ".png")
                .put("videoimg", base + "img/video" + v.vid + ".png").put("vidolength", v.length)
                .put("scanNum", v.scan).put("collectnum", n).put("collectflag", a.collects.contains(v.vid) ? 1 : 0)
                .put("videourl", base + "page/" + v.vid).put("shareurl", base + "share/" + v.vid);
    }

    /** Page p (from 1) of 10. */
    private static <T> List<T> page(List<T> list, int p) {
        int from = Math.min(list.size(), (Math.max(p, 1) - 1) * PAGE);
        return list.subList(from, Math.min(list.size(), from + PAGE));
    }

    private static List<Integer> numbers(JSONArray array) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optInt(i));
        }
        return list;
    }

    private static JSONObject reply(String message, Object results) {
        try {
            return new JSONObject().put("message", message).putOpt("results", results);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized byte[] avatar(int uid) throws IOException {
        Account a = accounts.get(uid);
        return a == null ? null : a.avatar != null ? a.avatar : picture(0x9ACD32);
    }

    /** A plain 16x16 PNG of one colour. */
    private static byte[] picture(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) {
            img.setRGB(i % 16, i / 16, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] html(String title, String body) {
        return ("<html><head><title>" + title + "</title></head><body>" + body + "</body></html>").getBytes(UTF8);
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
