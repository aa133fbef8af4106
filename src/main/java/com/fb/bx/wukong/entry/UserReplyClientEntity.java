/*
 * Builds the feedback request: the parent getJson supplies action, uid and pncode, and this class
 * adds the content text. parserJson reads the parent's keys first and then content. The
 * constructor sets action 1000108 after super(), replacing the parent's profile-sync action.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request sending the user's feedback text. It carries uid and pncode as UserSyncInfoClient does.
 */
public class UserReplyClientEntity extends UserSyncInfoClient {
    private String content;

    public UserReplyClientEntity() {
        super();
        action = "1000108";
        content = "";
    }

    public void setContent(String content) {
        // Keeps the old text so the change listener receives both the old and the new value.
        if (this.content != content) {
            String item = this.content;
            this.content = content;
            this.triggerAttributeChangeListener("content", item, this.content);
        }
    }

    @Override
    public JSONObject getJson() {
        JSONObject json = super.getJson();
        // A null from the parent means its JSON could not be built, so content is not added and
        // null is passed on.
        if (null == json) {
            return json;
        }
        try {
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
            // If the put fails, the whole request is dropped rather than sent without content.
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
