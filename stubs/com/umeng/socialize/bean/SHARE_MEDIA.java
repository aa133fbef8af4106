/*
 * Stand-in for the sign-in and share service com.umeng.socialize, which no package registry
 * serves, written from its callers: a plain stand-in without network.
 */
package com.umeng.socialize.bean;

/** The platforms, each with its display name. */
public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), QQ("QQ"), QZONE("QQ空间");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
