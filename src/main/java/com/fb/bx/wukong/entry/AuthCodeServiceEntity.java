/*
 * Reads a code reply: the base parse takes the message, then a non-null results object is parsed
 * into a new UserAuthCodeEntity kept for getResults.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to a code request: message and the code with its lifetime in seconds.
 */
public class AuthCodeServiceEntity extends MessageDelServiceEntity {
    /**
     * Stays null when the reply has no results key or its value is null.
     */
    private UserAuthCodeEntity results = null;

    public UserAuthCodeEntity getResults() {
        return results;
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
                final String key = it.next().toString();
                if (json.isNull(key) || !TextUtils.equals(key.trim().toLowerCase(), "results")) {
                    continue;
                }
                results = new UserAuthCodeEntity();
                // getJSONObject throws when results is not an object, which turns the whole parse
                // into false even though the message was already read.
                results.parserJson(json.getJSONObject(key));
            }
        } catch (JSONException ex) {
            bRet = false;
        }
        return bRet;
    }
}
