/*
 * Fills a category's typename from a JSON object and ignores every other key; typename starts
 * empty and only takes non-null values, so getTypename never returns null.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.parser.ServiceBaseEntity;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video category filled from JSON; Serializable so that it can travel in an Intent.
 */
public class CategoryListItem extends ServiceBaseEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String typename = "";

    public String getTypename() {
        return typename;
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
                // Matching is on the trimmed, lowercased key, so "TypeName" also fills typename;
                // the result is false only for a null input or a JSONException.
                key = key.trim().toLowerCase();
                if (TextUtils.equals(key, "typename")) {
                    this.typename = val.toString();
                }
            }
            bRet = true;
        } catch (JSONException ex) {
        }
        return bRet;
    }
}
