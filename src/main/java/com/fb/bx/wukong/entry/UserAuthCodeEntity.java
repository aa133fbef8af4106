/*
 * Fills the code and its lifetime from a JSON object, matching keys after trimming and
 * lowercasing, so authCode and effectiveTime match in any letter case.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.parser.ServiceBaseEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login code and its lifetime in seconds, filled from JSON.
 */
public class UserAuthCodeEntity extends ServiceBaseEntity {
    private String authCode = "";
    /**
     * 0 until a reply sets it; the value is in seconds.
     */
    private int effectiveTime = 0;

    public String getAuthCode() {
        return authCode;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    @Override
    public boolean parserJson(JSONObject json) {
        boolean bRet = false;
        if (null == json) {
            return bRet;
        }
        try {
            final Iterator<?> it = json.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                if (json.isNull(key)) {
                    continue;
                }
                final Object val = json.get(key);
                key = key.trim().toLowerCase();
                if (TextUtils.equals(key, "authcode")) {
                    this.authCode = val.toString();
                }
                if (TextUtils.equals(key, "effectivetime")) {
                    // Read through toString, so the lifetime may come as a number or a numeric
                    // string, e.g. "60" gives 60; non-integer text throws NumberFormatException,
                    // which the JSONException catch does not take.
                    this.effectiveTime = Integer.parseInt(val.toString());
                }
            }
            bRet = true;
        } catch (JSONException ex) {
        }
        return bRet;
    }
}
