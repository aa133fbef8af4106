/*
 * Parses the reply to a QQ/WeChat login. The superclass parse runs first, and only if it succeeds
 * is the object under the results key handed to a new UserOtherLogin, which getResults then
 * returns.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to a QQ/WeChat login: message and the user's uid and pncode.
 */
public class UserOtherLoginServiceEntity extends MessageDelServiceEntity {
    /**
     * Stays null until parserJson finds a non-null results entry, so callers of getResults have to
     * handle null.
     */
    private UserOtherLogin results = null;

    public UserOtherLogin getResults() {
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
                // Keys are compared after trimming and lowercasing, so "Results" and " RESULTS "
                // match too; a JSON null value is skipped.
                if (json.isNull(key) || !TextUtils.equals(key.trim().toLowerCase(), "results")) {
                    continue;
                }
                results = new UserOtherLogin();
                results.parserJson(json.getJSONObject(key));
            }
        } catch (JSONException ex) {
            bRet = false;
        }
        return bRet;
    }
}
