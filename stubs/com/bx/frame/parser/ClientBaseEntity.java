/*
 * Stand-in for the com.bx.frame entity framework, which no package registry serves: the base of
 * the request entities, written from its callers in com.fb.bx.wukong.entry.
 */
package com.bx.frame.parser;

import android.text.TextUtils;

import com.bx.frame.http.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request: its JSON (with the action code) goes in the form field bxjson, encoded by BxDes when
 * that is enabled.
 */
public abstract class ClientBaseEntity {
    protected String action = "";

    /** Called by the setters on a change; nothing in the app registers a listener. */
    protected void triggerAttributeChangeListener(String name, Object oldValue, Object newValue) {
    }

    public HttpParams getHttpParams() {
        final String item = this.getJsonString();
        if (TextUtils.isEmpty(item)) {
            return null;
        }
        String desItem = item;
        if (BxDes.getSingleton().isEnable()) {
            desItem = BxDes.getSingleton().encode(item);
        }
        HttpParams params = new HttpParams();
        params.put("bxjson", desItem);
        return params;
    }

    public String getJsonString() {
        final JSONObject json = this.getJson();
        return json == null ? "" : json.toString();
    }

    public abstract JSONObject getJson();

    public boolean parserJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return false;
        }
        try {
            return this.parserJson(new JSONObject(jsonString));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public abstract boolean parserJson(JSONObject json);
}
