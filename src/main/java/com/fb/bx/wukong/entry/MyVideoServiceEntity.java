package com.fb.bx.wukong.entry;

/**
 * Reply listing the user's collected videos, read like the video list.
 */
public class MyVideoServiceEntity extends VideoServiceEntity {
}
