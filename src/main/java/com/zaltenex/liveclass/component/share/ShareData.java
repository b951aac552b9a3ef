/*
 * Holds one share's data. Type, title and description are fixed when the object is built. The
 * other fields are filled in by setters afterwards and read back as null until they are set.
 * Several getters use names that differ from their fields, as noted at each one.
 */
package com.zaltenex.liveclass.component.share;

/**
 * What the share server gives for one share: the card's title and text, the page, the share command,
 * and the mini program (its user name, title, text, path and QR picture) when there is one.
 */
public class ShareData {
    private final ShareType type;
    private final String title;
    private final String description;
    private String url;
    private String command;
    private String wxCodeUrl;
    private String wxCodeLocalPath;
    private String wxUserName;
    private String wxTitle;
    private String wxDesc;
    private String wxPath;
    private String webPageUrl;

    public ShareData(ShareType type, String title, String description) {
        this.type = type;
        this.title = title;
        this.description = description;
    }

    public ShareType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the page address that setUrl stored.
     */
    public String getWebUrl() {
        return url;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setWxCodeUrl(String wxCodeUrl) {
        this.wxCodeUrl = wxCodeUrl;
    }

    /**
     * Returns the remote QR picture address that setWxCodeUrl stored, not the local file.
     */
    public String getImageUrl() {
        return wxCodeUrl;
    }

    public void setWxCodeLocalPath(String wxCodeLocalPath) {
        this.wxCodeLocalPath = wxCodeLocalPath;
    }

    /** The QR picture, downloaded to this local path. */
    public String getImageData() {
        return wxCodeLocalPath;
    }

    public void setWxUserName(String wxUserName) {
        this.wxUserName = wxUserName;
    }

    /**
     * Returns the value that setWxUserName stored.
     */
    public String getMiniProgramId() {
        return wxUserName;
    }

    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }

    public String getMiniProgramTitle() {
        return wxTitle;
    }

    public void setWxDesc(String wxDesc) {
        this.wxDesc = wxDesc;
    }

    public String getMiniProgramDescription() {
        return wxDesc;
    }

    public void setWxPath(String wxPath) {
        this.wxPath = wxPath;
    }

    public String getMiniProgramPath() {
        return wxPath;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    /**
     * Returns the value that setWebPageUrl stored, which is kept apart from url.
     */
    public String getMiniProgramWebUrl() {
        return webPageUrl;
    }
}
