/*
 * Carries a phone number and its code for login: getJson writes action, phone and authCode,
 * parserJson reads them back, and the two setters notify attribute listeners with old and new
 * values when the reference changes.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.parser.ClientBaseEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request logging in with a phone number and its code.
 */
public class UserLoginClientEntity extends ClientBaseEntity {
    private String phone;
    private String authCode;

    public UserLoginClientEntity() {
        super();
        action = "1000104";
        phone = "";
        // Both start empty, so a request built without the setters still sends both keys with
        // empty values.
        authCode = "";
    }

    public void setPhone(String phone) {
        if (this.phone != phone) {
            String item = this.phone;
            this.phone = phone;
            this.triggerAttributeChangeListener("phone", item, this.phone);
        }
    }

    public void setAuthCode(String authCode) {
        if (this.authCode != authCode) {
            String item = this.authCode;
            this.authCode = authCode;
            this.triggerAttributeChangeListener("authCode", item, this.authCode);
        }
    }

    @Override
    public JSONObject getJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("action", action);
            json.put("phone", phone);
            // The key is written as authCode with a capital C.
            json.put("authCode", authCode);
        } catch (JSONException e) {
            e.printStackTrace();
            // A put failure gives null instead of a partial object.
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
                key = key.trim().toLowerCase();
                if (TextUtils.equals(key, "action")) {
                    this.action = val.toString();
                }
                if (TextUtils.equals(key, "phone")) {
                    this.phone = val.toString();
                }
                // The key is compared after lowercasing, so the authCode written by getJson and a
                // plain authcode both fill the field, and the object round-trips through its own
                // JSON.
                if (TextUtils.equals(key, "authcode")) {
                    this.authCode = val.toString();
                }
            }
            // True after all keys are read; a JSONException leaves it false.
            bRet = true;
        } catch (JSONException ex) {
        }
        return bRet;
    }
}
