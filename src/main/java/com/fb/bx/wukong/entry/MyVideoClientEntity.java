package com.fb.bx.wukong.entry;

/**
 * Request for a page of the user's collected videos: the video list's fields under its own action.
 */
public class MyVideoClientEntity extends VideoClientEntity {

    public MyVideoClientEntity() {
        super();
        action = "1000203";
    }
}
