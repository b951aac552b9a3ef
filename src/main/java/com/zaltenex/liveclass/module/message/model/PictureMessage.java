/*
 * Extends MessageData with a picture's two URLs and its size, all final, plus an upload progress,
 * which is the only field that stays mutable.
 */
package com.zaltenex.liveclass.module.message.model;

/**
 * A picture in the chat: its full picture, its thumbnail, its size and, while it is sent, how much
 * of it went up (percent).
 */
public class PictureMessage extends MessageData {
    private final String originalUrl;
    private final String thumbUrl;
    private final int width;
    private final int height;
    /**
     * Starts at 0 and is not range-checked; setProgress stores whatever value it is given.
     */
    private int progress;

    public PictureMessage(int type, String originalUrl, String thumbUrl, int width, int height, String content, MessageRole role) {
        // type, content and role go to the base class first, and the picture fields are set
        // afterwards.
        super(type, content, role);
        this.originalUrl = originalUrl;
        this.thumbUrl = thumbUrl;
        this.width = width;
        this.height = height;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
