/*
 * Image payload holding only a file path; its type is always Image.
 */
package com.zaltenex.ghost.thirdsdk.wechat;

/**
 * An image file to share.
 */
public class WxShareMediaImage extends WxShareMedia {

    private final String imagePath;

    public WxShareMediaImage(String imagePath) {
        super(Type.Image);
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
