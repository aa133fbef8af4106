package com.fb.bx.wukong.entry;

/**
 * Reply to feedback: only a message, "反馈成功" on success.
 */
public class UserReplyServiceEntity extends MessageDelServiceEntity {
}
