/*
 * Builds the request body for a video list query and can also read one back. The fields uid,
 * pncode, typeName, pages and search, plus the inherited action set to "1000202" in the
 * constructor, are written by getJson and turned into text by getJsonString. getHttpParams then
 * places that text under the single parameter "bxjson", encoded with BxDes when it is enabled.
 * parserJson fills the same fields from JSON without firing the change listener that the setters
 * use.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.http.HttpParams;
import com.bx.frame.parser.BxDes;
import com.bx.frame.parser.ClientBaseEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoClientEntity extends ClientBaseEntity {
    private int uid;//	myint	无	否	用户ID
    private String pncode;//	String	无	否	pncode
    private String typeName;//	String	无	否	视频类型
    private int pages;//	myint	无	否	页码
    private String search;//	String	无	否	搜索参数

    /**
     * Each field starts at 0 or the empty string, so an untouched request still serializes all six
     * keys.
     */
    public VideoClientEntity() {
        super();
        action = "1000202";
        uid = 0;
        pncode = "";
        typeName = "";
        pages = 0;
        search = "";
    }


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        if (this.uid != uid) {
            int item = this.uid;
            this.uid = uid;
            this.triggerAttributeChangeListener("uid", item, this.uid);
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


    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        if (this.typeName != typeName) {
            String item = this.typeName;
            this.typeName = typeName;
            this.triggerAttributeChangeListener("typeName", item, this.typeName);
        }
    }


    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        if (this.pages != pages) {
            int item = this.pages;
            this.pages = pages;
            this.triggerAttributeChangeListener("pages", item, this.pages);
        }
    }


    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        if (this.search != search) {
            String item = this.search;
            this.search = search;
            this.triggerAttributeChangeListener("search", item, this.search);
        }
    }

    @Override
    public HttpParams getHttpParams() {
        // getJsonString returns the empty string when getJson fails, and in that case null is
        // returned instead of params.
        final String item = this.getJsonString();
        HttpParams params = null;
        if (TextUtils.isEmpty(item)) {
            return params;
        }
        String desItem = null;
        try {
            // When BxDes is enabled, the JSON text is encoded before sending; otherwise the plain
            // text is used.
            if (BxDes.getSingleton().isEnable()) {
                desItem = BxDes.getSingleton().encode(item);
            } else {
                desItem = item;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        params = new HttpParams();


        // All request data travels as one form value: the JSON, such as
        // {"action":"1000202","uid":5,...}, or its encoded form, under the key bxjson.
        params.put("bxjson", desItem);

        return params;
    }

    @Override
    public String getJsonString() {
        // Starts as "", so a null JSON object or any exception yields the empty string, which
        // getHttpParams treats as nothing to send.
        String item = "";
        try {
            final JSONObject json = this.getJson();
            if (null == json) {
                return item;
            }
            item = json.toString();
        } catch (Exception e) {

        }

        return item;
    }

    @Override
    public JSONObject getJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // Keys keep their camel case here ("typeName"); parserJson still reads them back
            // because it lower-cases incoming keys before matching against "typename".
            json.put("action", action);
            json.put("uid", uid);
            json.put("pncode", pncode);
            json.put("typeName", typeName);
            json.put("pages", pages);
            json.put("search", search);
        } catch (JSONException e) {
            e.printStackTrace();
            // If any put fails, the whole object is dropped and null is returned, which
            // getJsonString turns into "".
            json = null;
        }
        return json;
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
                if (json.isNull(key)) {
                    continue;
                }
                final Object val = json.get(key);
                if (null == val) {
                    continue;
                }

                // Incoming keys are trimmed and lower-cased, so "typeName" from getJson matches
                // "typename", and a round trip through getJson and parserJson restores every
                // field.
                key = key.trim().toLowerCase();

                if (TextUtils.equals(key, "action")) {
                    this.action = val.toString();
                }

                if (TextUtils.equals(key, "uid")) {
                    // uid and pages are parsed from the value's text, so 3 and "3" both give 3.
                    this.uid = Integer.parseInt(val.toString());
                }

                if (TextUtils.equals(key, "pncode")) {
                    this.pncode = val.toString();
                }

                if (TextUtils.equals(key, "typename")) {
                    this.typeName = val.toString();
                }

                if (TextUtils.equals(key, "pages")) {
                    this.pages = Integer.parseInt(val.toString());
                }

                if (TextUtils.equals(key, "search")) {
                    this.search = val.toString();
                }
            }

            // true once all keys have been read; a JSONException in the loop returns false, but
            // fields already assigned keep their new values.
            bRet = true;
        } catch (JSONException ex) {

        }

        return bRet;
    }
}
