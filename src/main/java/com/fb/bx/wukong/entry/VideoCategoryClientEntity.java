package com.fb.bx.wukong.entry;

/**
 * Request for the video categories, one tab each. It carries uid and pncode as UserSyncInfoClient does.
 */
public class VideoCategoryClientEntity extends UserSyncInfoClient {

    public VideoCategoryClientEntity() {
        super();
        action = "1000201";
    }
}
