/*
 * Stand-in for the sign-in and share service com.umeng.socialize, which no package registry
 * serves, written from its callers: a plain stand-in without network.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Told the outcome of a share. */
public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
