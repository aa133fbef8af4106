package com.fb.bx.wukong.entry;

/**
 * Request to upload the user's avatar; MainActivity adds the picture as the file field image.
 * It carries uid and pncode as UserSyncInfoClient does.
 */
public class ImgUploadClientModel extends UserSyncInfoClient {

    public ImgUploadClientModel() {
        super();
        action = "1000107";
    }
}
