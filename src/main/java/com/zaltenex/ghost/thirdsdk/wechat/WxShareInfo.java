/*
 * Holds one share request for WeChat. The target, title, description and media are fixed at
 * construction, while the thumbnail, app id and source can be set afterwards. The thumbnail is
 * kept only as bytes: setThumb(Bitmap) encodes a bitmap as JPEG at quality 85, setThumb(byte[])
 * stores the array as given, and either one replaces what the constructor received.
 */
package com.zaltenex.ghost.thirdsdk.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A share to WeChat: to a chat or to the moments timeline, with its title, text, thumbnail and
 * media; the WeChat app id is set by the one who sends it.
 */
public class WxShareInfo {

    public enum Target {
        WxSession,
        WxTimeline
    }

    private final Target target;
    private final String title;
    private final String description;
    private byte[] thumbData;
    private final WxShareMedia media;
    private String appId;
    private String source;

    public WxShareInfo(Target target, String title, String description, byte[] thumbData, WxShareMedia media) {
        this.target = target;
        this.title = title;
        this.description = description;
        this.thumbData = thumbData;
        this.media = media;
    }

    public Target getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getThumbData() {
        return thumbData;
    }

    /** The thumbnail as JPEG bytes. */
    public void setThumb(Bitmap thumb) {
        // A null bitmap clears the thumbnail instead of keeping the previous one.
        if (thumb == null) {
            thumbData = null;
            return;
        }
        // The whole encoded image is held in memory, and its size is not limited here.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    public void setThumb(byte[] thumb) {
        thumbData = thumb;
    }

    public WxShareMedia getMedia() {
        return media;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** The page the share comes from. */
    public void setSource(String source) {
        this.source = source;
    }
}
