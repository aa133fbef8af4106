/*
 * Holds a user's uid and pncode, filled from server JSON or set one at a time. Setters notify the
 * attribute listener only on a change, while parserJson assigns the fields directly. The string
 * parser builds a JSONObject and delegates to the object parser.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.parser.ServiceBaseEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo extends ServiceBaseEntity {
    private int uid = 0;
    private String pncode = "";

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        if (this.uid != uid) {
            int item = this.uid;
            this.uid = uid;
            this.triggerAttributeChangeListener("uid", item, this.uid);
        }
    }

    public String getPncode() {
        return pncode;
    }

    public void setPncode(String pncode) {
        if (this.pncode != pncode) {
            String item = this.pncode;
            this.pncode = pncode;
            this.triggerAttributeChangeListener("pncode", item, this.pncode);
        }
    }

    @Override
    public boolean parserJson(String jsonString) {
        boolean bRet = false;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                final JSONObject json = new JSONObject(jsonString);

                bRet = this.parserJson(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bRet;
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
                // Keys holding JSON null are skipped, which leaves the field at its current value,
                // 0 or the empty string by default.
                String key = it.next().toString();
                if (json.isNull(key)) {
                    continue;
                }
                final Object val = json.get(key);
                if (null == val) {
                    continue;
                }

                // Keys are trimmed and lower-cased before matching, so "UID" or " uid " also sets
                // uid.
                key = key.trim().toLowerCase();

                if (TextUtils.equals(key, "uid")) {
                    // uid is parsed from the value's text, so 42 and "42" both give 42.
                    this.uid = Integer.parseInt(val.toString());
                }

                if (TextUtils.equals(key, "pncode")) {
                    this.pncode = val.toString();
                }
            }

            // true means every key was read. An empty or malformed string, a null object or a
            // JSONException gives false.
            bRet = true;
        } catch (JSONException ex) {

        }

        return bRet;
    }
}
