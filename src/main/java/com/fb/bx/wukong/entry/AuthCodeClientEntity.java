/*
 * Holds the phone number for a code request, writes it with the action as a two-key JSON object,
 * and can fill itself back from such an object. setPhone notifies the base class's attribute
 * listeners with the old and new value.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.parser.ClientBaseEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for a login code sent to a phone number.
 */
public class AuthCodeClientEntity extends ClientBaseEntity {
    private String phone;

    public AuthCodeClientEntity() {
        super();
        action = "1000103";
        phone = "";
    }

    public void setPhone(String phone) {
        // The check compares references, so setting the same String object again sends no change
        // notice.
        if (this.phone != phone) {
            String item = this.phone;
            this.phone = phone;
            this.triggerAttributeChangeListener("phone", item, this.phone);
        }
    }

    @Override
    public JSONObject getJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("action", action);
            json.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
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
                // Keys are trimmed and lowercased before matching, so " Phone" or "PHONE" fill
                // phone too; keys whose JSON value is null are skipped and leave the field as it
                // was.
                key = key.trim().toLowerCase();
                if (TextUtils.equals(key, "action")) {
                    this.action = val.toString();
                }
                if (TextUtils.equals(key, "phone")) {
                    this.phone = val.toString();
                }
            }
            // True once every key is read; a JSONException leaves it false.
            bRet = true;
        } catch (JSONException ex) {
        }
        return bRet;
    }
}
