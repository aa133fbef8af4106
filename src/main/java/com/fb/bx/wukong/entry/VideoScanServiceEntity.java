package com.fb.bx.wukong.entry;

/**
 * Reply to a recorded view: only a message.
 */
public class VideoScanServiceEntity extends MessageDelServiceEntity {
}
