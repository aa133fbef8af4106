/*
 * Adds the ids of messages to delete to the base request: getJson appends messageid as a JSON
 * array to the base JSON, parserJson reads it back after the base parse, and setMessageid notifies
 * attribute listeners with the old and new list.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request deleting messages; messageid is sent as a JSON array. It carries uid and pncode as
 * UserSyncInfoClient does.
 */
public class MessageDelClientEntity extends UserSyncInfoClient {
    private List<Integer> messageid;

    public MessageDelClientEntity() {
        super();
        action = "1000208";
        // Empty by default, so without setMessageid the request sends messageid as [].
        messageid = new ArrayList<Integer>();
    }

    public void setMessageid(List<Integer> messageid) {
        if (this.messageid != messageid) {
            List<Integer> item = this.messageid;
            this.messageid = messageid;
            this.triggerAttributeChangeListener("messageid", item, this.messageid);
        }
    }

    @Override
    public JSONObject getJson() {
        // Null from the base means its JSON could not be built, and it is returned as is.
        JSONObject json = super.getJson();
        if (null == json) {
            return json;
        }
        try {
            json.put("messageid", new JSONArray(messageid));
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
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
                String key = it.next().toString();
                if (json.isNull(key)) {
                    continue;
                }
                final Object val = json.get(key);
                key = key.trim().toLowerCase();
                if (TextUtils.equals(key, "messageid")) {
                    // The value must be a JSON array, as it is cast before the inherited toIntList
                    // turns it into integers; another type throws ClassCastException past this
                    // catch.
                    this.messageid = toIntList((JSONArray) val);
                }
            }
        } catch (JSONException ex) {
            bRet = false;
        }
        return bRet;
    }
}
