/*
 * Stand-in for the com.bx.frame entity framework, which no package registry serves: the base of
 * the reply and item entities, written from its callers in com.fb.bx.wukong.entry.
 */
package com.bx.frame.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply or one of its items, filled from the server's JSON by Parser.
 */
public abstract class ServiceBaseEntity {

    /** Entities that carry an id override this. */
    public int getId() {
        return 0;
    }

    /** Called by the setters on a change; nothing in the app registers a listener. */
    protected void triggerAttributeChangeListener(String name, Object oldValue, Object newValue) {
    }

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
