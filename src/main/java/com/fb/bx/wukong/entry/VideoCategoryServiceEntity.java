/*
 * Parses a reply whose results key holds an array of categories. The superclass parse runs first,
 * and then each array element becomes a CategoryListItem appended to the list that getResults
 * returns.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply listing the video categories (also read for the collect reply, which has only a message).
 */
public class VideoCategoryServiceEntity extends MessageDelServiceEntity {
    /**
     * Starts empty and is never replaced, so getResults never returns null; a reply without
     * results leaves the list empty.
     */
    private List<CategoryListItem> results = new ArrayList<CategoryListItem>();

    public List<CategoryListItem> getResults() {
        return results;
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
                final String key = it.next().toString();
                if (json.isNull(key) || !TextUtils.equals(key.trim().toLowerCase(), "results")) {
                    continue;
                }
                final JSONArray array = json.getJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    final CategoryListItem item = new CategoryListItem();
                    // getJSONObject throws for an element that is not an object, which ends the
                    // loop and returns false, with earlier items kept.
                    item.parserJson(array.getJSONObject(i));
                    results.add(item);
                }
            }
        } catch (JSONException ex) {
            bRet = false;
        }
        return bRet;
    }
}
