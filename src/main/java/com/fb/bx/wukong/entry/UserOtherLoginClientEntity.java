/*
 * Carries an openkey, a nikename and a headimg value: getJson writes action plus the three values,
 * parserJson reads the same keys back, and each setter notifies attribute listeners with the old
 * and new value when the reference changes.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.parser.ClientBaseEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request exchanging a QQ or WeChat sign-in for the server's uid and pncode.
 */
public class UserOtherLoginClientEntity extends ClientBaseEntity {
    private String openkey;
    private String nikename;
    private String headimg;

    public UserOtherLoginClientEntity() {
        super();
        action = "1000105";
        openkey = "";
        nikename = "";
        // All three start empty, so getJson writes every key even for values never set.
        headimg = "";
    }

    public void setOpenkey(String openkey) {
        if (this.openkey != openkey) {
            String item = this.openkey;
            this.openkey = openkey;
            this.triggerAttributeChangeListener("openkey", item, this.openkey);
        }
    }

    public void setNikename(String nikename) {
        if (this.nikename != nikename) {
            String item = this.nikename;
            this.nikename = nikename;
            this.triggerAttributeChangeListener("nikename", item, this.nikename);
        }
    }

    public void setHeadimg(String headimg) {
        if (this.headimg != headimg) {
            String item = this.headimg;
            this.headimg = headimg;
            this.triggerAttributeChangeListener("headimg", item, this.headimg);
        }
    }

    @Override
    public JSONObject getJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // The keys written here are the same lowercase names parserJson matches, so the JSON
            // round-trips.
            json.put("action", action);
            json.put("openkey", openkey);
            json.put("nikename", nikename);
            json.put("headimg", headimg);
        } catch (JSONException e) {
            e.printStackTrace();
            // A put failure gives null, never a partially filled object.
            json = null;
        }
        return json;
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
                // Keys are trimmed and lowercased before the comparison, so "OpenKey" fills
                // openkey; null-valued keys are skipped and leave the field unchanged, and an
                // action key replaces the constructor's action.
                key = key.trim().toLowerCase();
                if (TextUtils.equals(key, "action")) {
                    this.action = val.toString();
                }
                if (TextUtils.equals(key, "openkey")) {
                    this.openkey = val.toString();
                }
                if (TextUtils.equals(key, "nikename")) {
                    this.nikename = val.toString();
                }
                if (TextUtils.equals(key, "headimg")) {
                    this.headimg = val.toString();
                }
            }
            // True after the loop; a JSONException keeps it false, with the fields read before the
            // error already changed.
            bRet = true;
        } catch (JSONException ex) {
        }
        return bRet;
    }
}
