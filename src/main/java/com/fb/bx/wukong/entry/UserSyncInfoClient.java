/*
 * Base request that the other client entities extend: it holds uid and pncode. getJson writes
 * action, uid and pncode into a new JSONObject, and parserJson reads those keys back. Subclasses
 * put their own fields into this getJson result, and setters report each change to the attribute
 * change listener.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.parser.ClientBaseEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for the user's profile (name, phone, avatar, agreement URL).
 */
public class UserSyncInfoClient extends ClientBaseEntity {
    private int uid;
    private String pncode;

    public UserSyncInfoClient() {
        super();
        action = "1000102";
        uid = 0;
        pncode = "";
    }

    public void setUid(int uid) {
        // Notifies the listener only when the value differs, passing the old value first;
        // setUid(42) on a new request reports 0 then 42.
        if (this.uid != uid) {
            int item = this.uid;
            this.uid = uid;
            this.triggerAttributeChangeListener("uid", item, this.uid);
        }
    }

    public void setPncode(String pncode) {
        if (this.pncode != pncode) {
            String item = this.pncode;
            this.pncode = pncode;
            this.triggerAttributeChangeListener("pncode", item, this.pncode);
        }
    }

    @Override
    public JSONObject getJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("action", action);
            json.put("uid", uid);
            json.put("pncode", pncode);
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
                // Keys are matched after trimming and lowercasing, so "UID" or " uid" also set
                // uid; other keys are ignored.
                key = key.trim().toLowerCase();
                if (TextUtils.equals(key, "action")) {
                    this.action = val.toString();
                }
                if (TextUtils.equals(key, "uid")) {
                    // A uid given as a number or as numeric text both parse, so 42 and "42" each
                    // give 42. Text that is not a whole number throws NumberFormatException, which
                    // the JSONException catch does not take.
                    this.uid = Integer.parseInt(val.toString());
                }
                if (TextUtils.equals(key, "pncode")) {
                    this.pncode = val.toString();
                }
            }
            // Reached only when every key was read; a JSONException leaves bRet false, while
            // fields set before it keep their new values.
            bRet = true;
        } catch (JSONException ex) {
        }
        return bRet;
    }

    /**
     * Each element is read through its string form, so [1, "2"] becomes [1, 2]; an empty array
     * gives an empty list.
     */
    protected static List<Integer> toIntList(JSONArray array) throws JSONException {
        final List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < array.length(); i++) {
            list.add(Integer.parseInt(array.get(i).toString()));
        }
        return list;
    }
}
