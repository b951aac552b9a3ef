/*
 * Web page payload holding only the URL; its type is always Web.
 */
package com.zaltenex.ghost.thirdsdk.wechat;

/**
 * A web page to share.
 */
public class WxShareMediaWeb extends WxShareMedia {

    private final String webpageUrl;

    public WxShareMediaWeb(String webpageUrl) {
        super(Type.Web);
        this.webpageUrl = webpageUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }
}
