package com.fb.bx.wukong.entry;

/**
 * The uid and pncode the server gives for a device or a QQ/WeChat sign-in.
 */
public class UserOtherLogin extends UserInfo {
}
