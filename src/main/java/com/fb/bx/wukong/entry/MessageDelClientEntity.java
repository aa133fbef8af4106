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
 * Request deleting messages; messageid is sent as a JSON array.
 */
public class MessageDelClientEntity extends ClientBaseEntity {
    private int uid;
    private String pncode;
    private List<Integer> messageid;

    public MessageDelClientEntity() {
        super();
        action = "1000208";
        uid = 0;
        pncode = "";
        messageid = new ArrayList<Integer>();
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

    public void setMessageid(List<Integer> messageid) {
        if (this.messageid != messageid) {
            List<Integer> item = this.messageid;
            this.messageid = messageid;
            this.triggerAttributeChangeListener("messageid", item, this.messageid);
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
            json.put("messageid", new JSONArray(messageid));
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
                if (TextUtils.equals(key, "messageid")) {
                    final JSONArray array = (JSONArray) val;
                    this.messageid = new ArrayList<Integer>();
                    for (int i = 0; i < array.length(); i++) {
                        this.messageid.add(Integer.parseInt(array.get(i).toString()));
                    }
                }
            }
            bRet = true;
        } catch (JSONException ex) {
        }
        return bRet;
    }
}
