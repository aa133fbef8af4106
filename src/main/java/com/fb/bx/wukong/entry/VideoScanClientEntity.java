/*
 * Builds the request that records a view of a video. In the constructor, action 1000206 replaces
 * the parent's default. getJson adds vid and type to the inherited action, uid and pncode, and
 * parserJson reads the inherited keys before vid and type.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request recording a view of a video; type 1 when it starts playing, 2 on error or a stall. It
 * carries uid and pncode as UserSyncInfoClient does.
 */
public class VideoScanClientEntity extends UserSyncInfoClient {
    private int vid;
    /**
     * Per the class comment, 1 when playback starts and 2 on an error or a stall; it is 0 until
     * set.
     */
    private int type;

    public VideoScanClientEntity() {
        super();
        action = "1000206";
        vid = 0;
        type = 0;
    }

    public void setVid(int vid) {
        if (this.vid != vid) {
            int item = this.vid;
            this.vid = vid;
            this.triggerAttributeChangeListener("vid", item, this.vid);
        }
    }

    public void setType(int type) {
        // Reports the change to the listener with the old and new type, only when they differ.
        if (this.type != type) {
            int item = this.type;
            this.type = type;
            this.triggerAttributeChangeListener("type", item, this.type);
        }
    }

    @Override
    public JSONObject getJson() {
        JSONObject json = super.getJson();
        if (null == json) {
            // A null base object is returned as it is, so neither vid nor type is added.
            return json;
        }
        try {
            json.put("vid", vid);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
            // If either put fails, the request is dropped as a whole rather than sent with only
            // vid.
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
                    this.vid = Integer.parseInt(val.toString());
                }
                if (TextUtils.equals(key, "type")) {
                    this.type = Integer.parseInt(val.toString());
                }
            }
        } catch (JSONException ex) {
            bRet = false;
        }
        return bRet;
    }
}
