/*
 * Adds a field type and new content to the base request: getJson appends type and content to the
 * base JSON, and parserJson reads both back after the base parse succeeds. Each setter notifies
 * attribute listeners only when the value, for type, or the reference, for content, changes.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request changing a profile field; type 1 is the nickname, content the new value. It carries uid
 * and pncode as UserSyncInfoClient does.
 */
public class UserEditInfoClient extends UserSyncInfoClient {
    private int type;
    private String content;

    public UserEditInfoClient() {
        super();
        action = "1000106";
        // type starts at 0 and content empty, so both keys are written even when never set.
        type = 0;
        content = "";
    }

    public void setType(int type) {
        if (this.type != type) {
            int item = this.type;
            this.type = type;
            this.triggerAttributeChangeListener("type", item, this.type);
        }
    }

    public void setContent(String content) {
        if (this.content != content) {
            String item = this.content;
            this.content = content;
            this.triggerAttributeChangeListener("content", item, this.content);
        }
    }

    @Override
    public JSONObject getJson() {
        JSONObject json = super.getJson();
        // A null base JSON is returned at once, so no partial request is built.
        if (null == json) {
            return json;
        }
        try {
            json.put("type", type);
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    @Override
    public boolean parserJson(JSONObject json) {
        boolean bRet = super.parserJson(json);
        if (!bRet) {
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
                if (TextUtils.equals(key, "type")) {
                    // type accepts a number or numeric text, e.g. "1" gives 1; other text makes
                    // parseInt throw NumberFormatException out of this method.
                    this.type = Integer.parseInt(val.toString());
                }
                if (TextUtils.equals(key, "content")) {
                    this.content = val.toString();
                }
            }
        } catch (JSONException ex) {
            bRet = false;
        }
        return bRet;
    }
}
