/*
 * Holds one message's fields and fills them from server JSON. Setters report a change through
 * triggerAttributeChangeListener with the field name, old value and new value, while parserJson
 * writes the fields directly, so parsing fires no listener. The string overload builds a
 * JSONObject and delegates to the object overload, which matches keys after trimming and
 * lower-casing them and skips unknown keys and null values.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.parser.ServiceBaseEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageModel extends ServiceBaseEntity {
    private int id = 0;
    private String aimtype = "";
    private String context = "";
    private String messtitle = "";
    private String msgtime = "";
    private int state = 0;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        // Setters fire the listener only when the value differs, so setting the current id again
        // does nothing.
        if (this.id != id) {
            int item = this.id;
            this.id = id;
            this.triggerAttributeChangeListener("id", item, this.id);
        }
    }

    public String getAimtype() {
        return aimtype;
    }

    public void setAimtype(String aimtype) {
        // For strings, != compares references, so an equal but separate string still counts as a
        // change and fires the listener.
        if (this.aimtype != aimtype) {
            String item = this.aimtype;
            this.aimtype = aimtype;
            this.triggerAttributeChangeListener("aimtype", item, this.aimtype);
        }
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        if (this.context != context) {
            String item = this.context;
            this.context = context;
            this.triggerAttributeChangeListener("context", item, this.context);
        }
    }

    public String getMesstitle() {
        return messtitle;
    }

    public void setMesstitle(String messtitle) {
        if (this.messtitle != messtitle) {
            String item = this.messtitle;
            this.messtitle = messtitle;
            this.triggerAttributeChangeListener("messtitle", item, this.messtitle);
        }
    }

    public String getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(String msgtime) {
        if (this.msgtime != msgtime) {
            String item = this.msgtime;
            this.msgtime = msgtime;
            this.triggerAttributeChangeListener("msgtime", item, this.msgtime);
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (this.state != state) {
            int item = this.state;
            this.state = state;
            this.triggerAttributeChangeListener("state", item, this.state);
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
                String key = it.next().toString();
                // Keys holding JSON null are skipped, so the field keeps its earlier value.
                if (json.isNull(key)) {
                    continue;
                }
                final Object val = json.get(key);
                if (null == val) {
                    continue;
                }

                // Matching ignores case and surrounding spaces: "MessTitle" and " messtitle " both
                // set messtitle.
                key = key.trim().toLowerCase();

                if (TextUtils.equals(key, "id")) {
                    // id and state are parsed from the value's text, so 12 and "12" both give 12.
                    this.id = Integer.parseInt(val.toString());
                }

                if (TextUtils.equals(key, "aimtype")) {
                    this.aimtype = val.toString();
                }

                if (TextUtils.equals(key, "context")) {
                    this.context = val.toString();
                }

                if (TextUtils.equals(key, "messtitle")) {
                    this.messtitle = val.toString();
                }

                if (TextUtils.equals(key, "msgtime")) {
                    this.msgtime = val.toString();
                }

                if (TextUtils.equals(key, "state")) {
                    this.state = Integer.parseInt(val.toString());
                }
            }

            // Reached once every key has been read; a JSONException returns false, but fields
            // assigned before it keep their new values.
            bRet = true;
        } catch (JSONException ex) {

        }

        return bRet;
    }
}
