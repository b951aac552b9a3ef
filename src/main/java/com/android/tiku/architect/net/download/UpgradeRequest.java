/*
 * A fixed GET request to the URL given at construction, from which Download builds its download
 * call.
 */
package com.android.tiku.architect.net.download;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

/**
 * APK更新中apk下载的请求
 */
public class UpgradeRequest extends BaseEduRequest {

    private String url;

    public UpgradeRequest(String url){
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
