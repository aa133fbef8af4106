package com.fb.bx.wukong.entry;

/**
 * Reply to removing videos from the collection: only a message.
 */
public class DelMyVideoServiceEntity extends MessageDelServiceEntity {
}
