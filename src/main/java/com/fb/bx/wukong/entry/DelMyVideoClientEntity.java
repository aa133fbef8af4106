/*
 * Adds a list of video ids to the base request: getJson extends the base JSON with vid as an
 * array, and parserJson reads vid back after the base parse succeeds. setVid swaps the list and
 * notifies attribute listeners with the old and new list.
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
 * Request removing videos from the user's collection; vid is sent as a JSON array. It carries uid
 * and pncode as UserSyncInfoClient does.
 */
public class DelMyVideoClientEntity extends UserSyncInfoClient {
    /**
     * Starts as an empty list, so a request built without setVid sends vid as [].
     */
    private List<Integer> vid;

    public DelMyVideoClientEntity() {
        super();
        action = "1000205";
        vid = new ArrayList<Integer>();
    }

    public void setVid(List<Integer> vid) {
        if (this.vid != vid) {
            List<Integer> item = this.vid;
            this.vid = vid;
            this.triggerAttributeChangeListener("vid", item, this.vid);
        }
    }

    @Override
    public JSONObject getJson() {
        // A null from the base means the base JSON could not be built, and it is passed on
        // unchanged.
        JSONObject json = super.getJson();
        if (null == json) {
            return json;
        }
        try {
            json.put("vid", new JSONArray(vid));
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
                if (TextUtils.equals(key, "vid")) {
                    // The vid value is cast to JSONArray and turned into integers by the inherited
                    // toIntList; a vid of another JSON type throws ClassCastException, which this
                    // catch does not handle.
                    this.vid = toIntList((JSONArray) val);
                }
            }
        } catch (JSONException ex) {
            bRet = false;
        }
        return bRet;
    }
}
