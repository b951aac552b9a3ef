/*
 * Decodes an image description: three UTF-8 strings (URL, extension, thumbnail) followed by two
 * 64-bit dimensions. Only the ByteBuffer form of unmarshall is overridden, and SubPubMsgInfo reads
 * it as a nested object.
 */
package com.zaltenex.liveclass.service.chat;

import com.yyproto.base.Marshallable;

import java.nio.ByteBuffer;

public class SubImageMsgInfo extends Marshallable {
    public String imageUrl;
    public String imageExt;
    public String imageThumbnail;
    public long imageWidth;
    public long imageHeight;

    @Override
    public void unmarshall(ByteBuffer buf) {
        super.unmarshall(buf);

        // Strings come first and the 64-bit width and height last. This order must match the
        // sender's layout.
        imageUrl = popString16UTF8();
        imageExt = popString16UTF8();
        imageThumbnail = popString16UTF8();
        imageWidth = popInt64();
        imageHeight = popInt64();
    }

    @Override
    public String toString() {
        return "SubImageMsgInfo{" +
                "imageUrl=" + imageUrl +
                ", imageExt=" + imageExt +
                ", imageThumbnail=" + imageThumbnail +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                '}';
    }
}
