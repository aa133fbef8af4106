/*
 * Stand-in for the sign-in and share service com.umeng.socialize, which no package registry
 * serves, written from its callers: a plain stand-in without network.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/** Sign-in: hands out the profile set beforehand for a platform. */
public class UMShareAPI {
    /** The action code reported for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> PROFILES = new EnumMap<>(SHARE_MEDIA.class);

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Sets the profile (keys screen_name, profile_image_url, openid) that a sign-in with the
     * platform gives; null removes it.
     */
    public static synchronized void setPlatformProfile(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            PROFILES.remove(platform);
        } else {
            PROFILES.put(platform, new HashMap<>(profile));
        }
    }

    /** Completes with the platform's profile if one was set, else reports an error. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile;
        synchronized (UMShareAPI.class) {
            profile = PROFILES.get(platform);
        }
        if (profile == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no profile for " + platform));
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(profile));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
