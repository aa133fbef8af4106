/*
 * Reads the message key from a reply JSON object and ignores every other key; subclasses call this
 * parse first and stop when it returns false.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.parser.ServiceBaseEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply carrying only the server's message; the other replies build on it and add their results.
 */
public class MessageDelServiceEntity extends ServiceBaseEntity {
    /**
     * Starts empty and is only replaced by a non-null value, so getMessage never returns null.
     */
    private String message = "";

    public String getMessage() {
        return message;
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
                if (TextUtils.equals(key, "message")) {
                    this.message = val.toString();
                }
            }
            // False only for a null input or a JSONException during the loop.
            bRet = true;
        } catch (JSONException ex) {
        }
        return bRet;
    }
}
