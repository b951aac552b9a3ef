/*
 * Picture message for the upload row, with type code 300, which carries the progress mask and the
 * resend button.
 */
package com.zaltenex.liveclass.module.message.model;

public class UploadPictureMessage extends PictureMessage {

    public UploadPictureMessage(String originalUrl, String thumbOriginUrl, int width, int height, String content, MessageRole role) {
        super(300, originalUrl, thumbOriginUrl, width, height, content, role);
    }

}
