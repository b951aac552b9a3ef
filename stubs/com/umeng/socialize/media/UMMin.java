// Stand-in for the unserved Umeng share SDK: a WeChat mini program card to share.
package com.umeng.socialize.media;

public class UMMin extends UMWeb {
    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String toUrlExtraParams() {
        return "path=" + path + "&userName=" + userName;
    }
}
