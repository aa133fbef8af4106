package com.fb.bx.wukong.entry;

/**
 * Reply to the first launch's registration: message and the new uid and pncode.
 */
public class FirstLoginServiceEntity extends UserOtherLoginServiceEntity {
}
