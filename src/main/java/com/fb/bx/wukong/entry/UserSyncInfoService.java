/*
 * Parses the reply to the profile sync. After the superclass parse succeeds, the object under the
 * results key (matched after trimming and lowercasing) goes to a new UserSyncInfo, which
 * getResults exposes.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the profile sync: message and the user's profile.
 */
public class UserSyncInfoService extends MessageDelServiceEntity {
    /**
     * Null until a non-null results entry has been parsed.
     */
    private UserSyncInfo results = null;

    public UserSyncInfo getResults() {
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
                results = new UserSyncInfo();
                // getJSONObject throws a JSONException when results is not an object, and that
                // turns the return value to false.
                results.parserJson(json.getJSONObject(key));
            }
        } catch (JSONException ex) {
            bRet = false;
        }
        return bRet;
    }
}
