// Stand-in for the unserved Qiyu customer-service SDK: a file sent in a message: its link, size and where it is kept on this device.
package com.qiyukf.unicorn.api.msg.attachment;

import com.qiyukf.basesdk.SdkContext;

import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String url;
    protected String md5;
    protected long size;

    public String getRemoteUrl() { return url; }
    public long getFileLength() { return size; }
    public String getStoragePath() { return new File(SdkContext.getContext().getCacheDir(), "ysf/" + md5).getPath(); }
    public String getThumbStoragePath() { return getStoragePath() + ".thumb"; }

    @Override
    public String toJson(boolean reload) {
        try {
            return new JSONObject().put("url", url).put("md5", md5).put("size", size).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
