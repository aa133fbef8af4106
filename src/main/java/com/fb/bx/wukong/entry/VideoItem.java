/*
 * Holds one video entry read from JSON: parserJson copies each known key into its field, and the
 * getters return them. collectnum and collectflag can also be set, so the shown state can change
 * without a new reply. Fields start at 0 or the empty string, so keys that are missing or null
 * leave those defaults.
 */
package com.fb.bx.wukong.entry;

import android.text.TextUtils;

import com.bx.frame.parser.ServiceBaseEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video of a list filled from JSON; collectflag is 1 when this user has collected it.
 */
public class VideoItem extends ServiceBaseEntity {
    private int vid = 0;
    private String title = "";
    private String nikename = "";
    private String headImgAbb = "";
    private String videoimg = "";
    private String vidolength = "";
    private int scanNum = 0;
    private int collectnum = 0;
    private int collectflag = 0;
    private String videourl = "";
    private String shareurl = "";

    public int getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getNikename() {
        return nikename;
    }

    public String getHeadImgAbb() {
        return headImgAbb;
    }

    public String getVideoimg() {
        return videoimg;
    }

    public String getVidolength() {
        return vidolength;
    }

    public int getScanNum() {
        return scanNum;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        // Only a real change is reported, with the old count and then the new one;
        // setCollectnum(6) on a count of 5 reports 5 and 6.
        if (this.collectnum != collectnum) {
            int item = this.collectnum;
            this.collectnum = collectnum;
            this.triggerAttributeChangeListener("collectnum", item, this.collectnum);
        }
    }

    public int getCollectflag() {
        return collectflag;
    }

    public void setCollectflag(int collectflag) {
        // Per the class comment, 1 marks the video as collected by this user; a change notifies
        // the listener with the old and new flag.
        if (this.collectflag != collectflag) {
            int item = this.collectflag;
            this.collectflag = collectflag;
            this.triggerAttributeChangeListener("collectflag", item, this.collectflag);
        }
    }

    public String getVideourl() {
        return videourl;
    }

    public String getShareurl() {
        return shareurl;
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
                // isNull also covers JSON null, so {"title": null} keeps title as "" instead of
                // the text "null".
                if (json.isNull(key)) {
                    continue;
                }
                final Object val = json.get(key);
                // Keys are trimmed and lowercased before matching, which is why headImgAbb is
                // matched as headimgabb and scanNum as scannum. Keys other than the eleven listed
                // below are ignored.
                key = key.trim().toLowerCase();
                if (TextUtils.equals(key, "vid")) {
                    // Numeric fields accept numbers or numeric text through their string form.
                    // Anything else throws NumberFormatException, which the JSONException catch
                    // below does not take.
                    this.vid = Integer.parseInt(val.toString());
                }
                if (TextUtils.equals(key, "title")) {
                    this.title = val.toString();
                }
                if (TextUtils.equals(key, "nikename")) {
                    this.nikename = val.toString();
                }
                if (TextUtils.equals(key, "headimgabb")) {
                    this.headImgAbb = val.toString();
                }
                if (TextUtils.equals(key, "videoimg")) {
                    this.videoimg = val.toString();
                }
                if (TextUtils.equals(key, "vidolength")) {
                    this.vidolength = val.toString();
                }
                if (TextUtils.equals(key, "scannum")) {
                    this.scanNum = Integer.parseInt(val.toString());
                }
                if (TextUtils.equals(key, "collectnum")) {
                    this.collectnum = Integer.parseInt(val.toString());
                }
                if (TextUtils.equals(key, "collectflag")) {
                    this.collectflag = Integer.parseInt(val.toString());
                }
                if (TextUtils.equals(key, "videourl")) {
                    this.videourl = val.toString();
                }
                if (TextUtils.equals(key, "shareurl")) {
                    this.shareurl = val.toString();
                }
            }
            // Set only after the loop ends, so a JSONException returns false while fields read
            // before it keep their values.
            bRet = true;
        } catch (JSONException ex) {
        }
        return bRet;
    }
}
