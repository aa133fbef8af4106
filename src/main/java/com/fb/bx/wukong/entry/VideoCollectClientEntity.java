/*
 * Builds the request that collects a video. The inherited getJson gives action, uid and pncode,
 * and vid is added to it; parserJson reads the inherited keys and then vid. The constructor sets
 * action 1000204 after the parent's default.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request adding a video to the user's collection. It carries uid and pncode as UserSyncInfoClient
 * does.
 */
public class VideoCollectClientEntity extends UserSyncInfoClient {
    private int vid;

    public VideoCollectClientEntity() {
        super();
        action = "1000204";
        vid = 0;
    }

    public void setVid(int vid) {
        // Fires the change listener with the old and new vid only when they differ.
        if (this.vid != vid) {
            int item = this.vid;
            this.vid = vid;
            this.triggerAttributeChangeListener("vid", item, this.vid);
        }
    }

    @Override
    public JSONObject getJson() {
        JSONObject json = super.getJson();
        // A null from the parent means no base JSON exists, so vid is not added.
        if (null == json) {
            return json;
        }
        try {
            json.put("vid", vid);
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
                    // The vid may arrive as a number or as numeric text; "7" gives 7.
                    this.vid = Integer.parseInt(val.toString());
                }
            }
        } catch (JSONException ex) {
            bRet = false;
        }
        return bRet;
    }
}
