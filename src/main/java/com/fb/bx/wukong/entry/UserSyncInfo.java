/*
 * Holds five string fields (nikename, phone, headImgAbb, pncode, agreeurl) and fills them from
 * server JSON. Each setter fires triggerAttributeChangeListener with the field name, old value and
 * new value only when the value differs, while parsing writes the fields directly and fires
 * nothing. parserJson(String) wraps the text in a JSONObject and hands it to
 * parserJson(JSONObject).
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.parser.ServiceBaseEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSyncInfo extends ServiceBaseEntity {
    private String nikename = "";
    private String phone = "";
    private String headImgAbb = "";
    private String pncode = "";
    private String agreeurl = "";

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        // != compares String references, so an equal but separate string still counts as a change
        // and fires the listener.
        if (this.nikename != nikename) {
            String item = this.nikename;
            this.nikename = nikename;
            this.triggerAttributeChangeListener("nikename", item, this.nikename);
        }
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        if (this.phone != phone) {
            String item = this.phone;
            this.phone = phone;
            this.triggerAttributeChangeListener("phone", item, this.phone);
        }
    }

    public String getHeadImgAbb() {
        return headImgAbb;
    }

    public void setHeadImgAbb(String headImgAbb) {
        if (this.headImgAbb != headImgAbb) {
            String item = this.headImgAbb;
            this.headImgAbb = headImgAbb;
            this.triggerAttributeChangeListener("headImgAbb", item, this.headImgAbb);
        }
    }

    public String getPncode() {
        return pncode;
    }

    public void setPncode(String pncode) {
        if (this.pncode != pncode) {
            String item = this.pncode;
            this.pncode = pncode;
            this.triggerAttributeChangeListener("pncode", item, this.pncode);
        }
    }

    public String getAgreeurl() {
        return agreeurl;
    }

    public void setAgreeurl(String agreeurl) {
        if (this.agreeurl != agreeurl) {
            String item = this.agreeurl;
            this.agreeurl = agreeurl;
            this.triggerAttributeChangeListener("agreeurl", item, this.agreeurl);
        }
    }

    @Override
    public boolean parserJson(String jsonString) {
        boolean bRet = false;
        // Null or empty text returns false without parsing; malformed JSON is printed and also
        // gives false.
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
                // JSON null values are skipped, so the field keeps its current value, the empty
                // string by default.
                if (json.isNull(key)) {
                    continue;
                }
                final Object val = json.get(key);
                if (null == val) {
                    continue;
                }

                // Keys are trimmed and lower-cased first, so each comparison below uses the
                // lower-case form.
                key = key.trim().toLowerCase();

                if (TextUtils.equals(key, "nikename")) {
                    this.nikename = val.toString();
                }

                if (TextUtils.equals(key, "phone")) {
                    this.phone = val.toString();
                }

                // The field is headImgAbb, but the match is against "headimgabb" because the key
                // was lower-cased; a JSON key "headImgAbb" or "HEADIMGABB" sets it.
                if (TextUtils.equals(key, "headimgabb")) {
                    this.headImgAbb = val.toString();
                }

                if (TextUtils.equals(key, "pncode")) {
                    this.pncode = val.toString();
                }

                if (TextUtils.equals(key, "agreeurl")) {
                    this.agreeurl = val.toString();
                }
            }

            // Each value is stored as its toString text, so the number 138 becomes "138"; true is
            // returned once all keys have been read.
            bRet = true;
        } catch (JSONException ex) {

        }

        return bRet;
    }
}
