package com.fb.bx.wukong.entry;

/**
 * Reply to a profile change: only a message.
 */
public class UserEditInfoService extends MessageDelServiceEntity {
}
