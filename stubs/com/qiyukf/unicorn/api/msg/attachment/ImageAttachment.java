// Stand-in for the unserved Qiyu customer-service SDK: a picture sent in a message, with its size for the thumbnail.
package com.qiyukf.unicorn.api.msg.attachment;

public class ImageAttachment extends FileAttachment {
    protected int width;
    protected int height;

    public int getThumbWidth() { return width; }
    public int getThumbHeight() { return height; }
}
