package com.fb.bx.wukong;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.bx.frame.http.HttpCallBack;
import com.bx.frame.parser.Parser;
import com.bx.frame.utils.MyBxHttp;
import com.fb.bx.wukong.activity.LoginActivity;
import com.fb.bx.wukong.activity.MainActivity;
import com.fb.bx.wukong.entry.UserSyncInfo;
import com.fb.bx.wukong.entry.UserSyncInfoClient;
import com.fb.bx.wukong.entry.UserSyncInfoService;
import com.fb.bx.wukong.utils.FeiBaApplication;
import com.fb.bx.wukong.utils.FeiBaUrl;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Steps shared by this branch's tests: a synced start, a QQ sign-in, the server's profile. */
final class Steps {
    private Steps() {
    }

    /** Launches with permissions granted and waits until the menu shows the server's name. */
    static ActivityController<MainActivity> start(String device) {
        ActivityController<MainActivity> c = Host.launch(device, true);
        TextView name = c.get().findViewById(R.id.tv_name_item);
        Host.waitFor(() -> name.getText().toString().equals("用户" + FeiBaApplication.getUid()));
        return c;
    }

    /** Taps the menu avatar and creates the login screen it starts. */
    static LoginActivity login(MainActivity main) {
        avatar(main).performClick();
        return Host.next(main, LoginActivity.class);
    }

    /** Signs in with QQ as the open key, hands the result to main and waits for the new uid. */
    static void qq(MainActivity main, String key) {
        LoginActivity login = login(main);
        Map<String, String> p = new HashMap<>();
        p.put("screen_name", "QQ" + key);
        p.put("profile_image_url", Host.server().getBaseUrl() + "img/author1.png");
        p.put("openid", key);
        UMShareAPI.setPlatformProfile(SHARE_MEDIA.QQ, p);
        login.findViewById(R.id.img_qq_login).performClick();
        UMShareAPI.setPlatformProfile(SHARE_MEDIA.QQ, null);
        int old = FeiBaApplication.getUid();
        Host.returnResult(main, login);
        Host.waitFor(() -> FeiBaApplication.getUid() != old);
        loaded(avatar(main));
    }

    /** The menu's avatar (a row's play icon has the same id). */
    static ImageView avatar(MainActivity main) {
        return field(main, "icon_play_item");
    }

    /** Waits until the picture loader has shown its picture, moving the clock for its batching. */
    static void loaded(ImageView view) {
        Host.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return view.getDrawable() != null;
        });
    }

    /** The profile the server holds for the app's uid and pncode, asked as the app asks. */
    static UserSyncInfo profile() {
        UserSyncInfoClient c = new UserSyncInfoClient();
        c.setUid(FeiBaApplication.getUid());
        c.setPncode(FeiBaApplication.getPncode());
        String[] r = new String[1];
        MyBxHttp.getBXhttp().post(FeiBaUrl.USER_URL, c.getHttpParams(), new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                r[0] = t;
            }
        });
        Host.waitFor(() -> r[0] != null);
        return Parser.getSingleton().getParserServiceEntity(UserSyncInfoService.class, r[0])
                .getResults();
    }

    /** Runs the main looper for ms while replies that should not come get their chance. */
    static void idle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o instanceof Class ? null : o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
