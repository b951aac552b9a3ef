/*
 * Mini program payload with three strings stored as given; its type is always MiniProgram.
 */
package com.zaltenex.ghost.thirdsdk.wechat;

/**
 * A mini program page to share: the program's id, the page path, and the web page shown where
 * mini programs cannot open.
 */
public class WxShareMediaMiniProgram extends WxShareMedia {

    private final String userName;
    private final String path;
    private final String webpageUrl;

    /**
     * Nothing is checked here, so a null or empty userName, path or webpageUrl is stored
     * unchanged.
     */
    public WxShareMediaMiniProgram(String userName, String path, String webpageUrl) {
        super(Type.MiniProgram);
        this.userName = userName;
        this.path = path;
        this.webpageUrl = webpageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }
}
