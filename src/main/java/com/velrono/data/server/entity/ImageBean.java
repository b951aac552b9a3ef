/*
 * Image url with its width and height, read-only through getters.
 */
package com.velrono.data.server.entity;

public class ImageBean {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
