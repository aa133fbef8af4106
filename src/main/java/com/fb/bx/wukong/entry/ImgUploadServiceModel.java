package com.fb.bx.wukong.entry;

/**
 * Reply to the avatar upload: only a message.
 */
public class ImgUploadServiceModel extends MessageDelServiceEntity {
}
