/*
 * Carries the phone model for the first-launch registration: getJson writes action and phonemodel,
 * parserJson reads the same two keys back, and setPhonemodel notifies attribute listeners when the
 * reference changes.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.parser.ClientBaseEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request registering this device on the first launch; the reply gives uid and pncode.
 */
public class FirstLoginClientEntity extends ClientBaseEntity {
    private String phonemodel;

    public FirstLoginClientEntity() {
        super();
        action = "1000101";
        // The empty default means a request sent without setPhonemodel still has the phonemodel
        // key, with an empty value.
        phonemodel = "";
    }

    public void setPhonemodel(String phonemodel) {
        if (this.phonemodel != phonemodel) {
            String item = this.phonemodel;
            this.phonemodel = phonemodel;
            this.triggerAttributeChangeListener("phonemodel", item, this.phonemodel);
        }
    }

    @Override
    public JSONObject getJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("action", action);
            json.put("phonemodel", phonemodel);
        } catch (JSONException e) {
            e.printStackTrace();
            // Any put failure gives null rather than a partial object.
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
                // Keys are trimmed and lowercased, so "PhoneModel" fills phonemodel; an action key
                // in the JSON replaces the action the constructor set.
                key = key.trim().toLowerCase();
                if (TextUtils.equals(key, "action")) {
                    this.action = val.toString();
                }
                if (TextUtils.equals(key, "phonemodel")) {
                    this.phonemodel = val.toString();
                }
            }
            // True once every key is read; a JSONException leaves it false, with the fields read
            // before the error already changed.
            bRet = true;
        } catch (JSONException ex) {
        }
        return bRet;
    }
}
