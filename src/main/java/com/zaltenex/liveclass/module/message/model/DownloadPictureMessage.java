/*
 * Picture message for the download row, with fixed type code 400, which the list adapter uses as
 * its view type.
 */
package com.zaltenex.liveclass.module.message.model;

public class DownloadPictureMessage extends PictureMessage {

    public DownloadPictureMessage(String originalUrl, String thumbOriginUrl, int width, int height, String content, MessageRole role) {
        super(400, originalUrl, thumbOriginUrl, width, height, content, role);
    }

}
