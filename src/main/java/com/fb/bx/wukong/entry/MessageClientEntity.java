package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.parser.ClientBaseEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for one page of the user's messages, pages counted from 1.
 */
public class MessageClientEntity extends ClientBaseEntity {
    private int uid;
    private String pncode;
    private int page;

    public MessageClientEntity() {
        super();
        action = "1000207";
        uid = 0;
        pncode = "";
        page = 0;
    }

    public void setUid(int uid) {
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

    public void setPage(int page) {
        if (this.page != page) {
            int item = this.page;
            this.page = page;
            this.triggerAttributeChangeListener("page", item, this.page);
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
            json.put("page", page);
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
                key = key.trim().toLowerCase();
                if (TextUtils.equals(key, "action")) {
                    this.action = val.toString();
                }
                if (TextUtils.equals(key, "uid")) {
                    this.uid = Integer.parseInt(val.toString());
                }
                if (TextUtils.equals(key, "pncode")) {
                    this.pncode = val.toString();
                }
                if (TextUtils.equals(key, "page")) {
                    this.page = Integer.parseInt(val.toString());
                }
            }
            bRet = true;
        } catch (JSONException ex) {
        }
        return bRet;
    }
}
