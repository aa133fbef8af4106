package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.parser.ClientBaseEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request changing a profile field; type 1 is the nickname, content the new value.
 */
public class UserEditInfoClient extends ClientBaseEntity {
    private int uid;
    private String pncode;
    private int type;
    private String content;

    public UserEditInfoClient() {
        super();
        action = "1000106";
        uid = 0;
        pncode = "";
        type = 0;
        content = "";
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

    public void setType(int type) {
        if (this.type != type) {
            int item = this.type;
            this.type = type;
            this.triggerAttributeChangeListener("type", item, this.type);
        }
    }

    public void setContent(String content) {
        if (this.content != content) {
            String item = this.content;
            this.content = content;
            this.triggerAttributeChangeListener("content", item, this.content);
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
            json.put("type", type);
            json.put("content", content);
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
                if (TextUtils.equals(key, "type")) {
                    this.type = Integer.parseInt(val.toString());
                }
                if (TextUtils.equals(key, "content")) {
                    this.content = val.toString();
                }
            }
            bRet = true;
        } catch (JSONException ex) {
        }
        return bRet;
    }
}
