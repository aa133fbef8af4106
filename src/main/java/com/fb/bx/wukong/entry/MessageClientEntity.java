/*
 * Adds a page number to the base request: getJson appends page to the base JSON, and parserJson
 * reads page back after the base parse succeeds. setPage notifies attribute listeners only when
 * the number changes.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for one page of the user's messages, pages counted from 1. It carries uid and pncode as
 * UserSyncInfoClient does.
 */
public class MessageClientEntity extends UserSyncInfoClient {
    private int page;

    public MessageClientEntity() {
        super();
        action = "1000207";
        // page is sent as 0 unless setPage is called.
        page = 0;
    }

    public void setPage(int page) {
        if (this.page != page) {
            int item = this.page;
            this.page = page;
            this.triggerAttributeChangeListener("page", item, this.page);
        }
    }

    @Override
    public JSONObject getJson() {
        // A null base JSON is returned at once, so no request without the base fields is built.
        JSONObject json = super.getJson();
        if (null == json) {
            return json;
        }
        try {
            json.put("page", page);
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
                if (TextUtils.equals(key, "page")) {
                    // page may arrive as a number or as text, since it is read through toString,
                    // so "3" gives 3; text that is not an integer makes parseInt throw
                    // NumberFormatException, which the JSONException catch lets through to the
                    // caller.
                    this.page = Integer.parseInt(val.toString());
                }
            }
        } catch (JSONException ex) {
            bRet = false;
        }
        return bRet;
    }
}
