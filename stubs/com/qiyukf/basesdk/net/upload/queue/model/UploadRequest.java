// Stand-in for the unserved Qiyu customer-service SDK: what an upload sends.
package com.qiyukf.basesdk.net.upload.queue.model;

public class UploadRequest {
    public final String token;
    public final String bucket;
    public final String object;
    public final String type;
    private String md5;

    public UploadRequest(String token, String bucket, String object, String type) {
        this.token = token;
        this.bucket = bucket;
        this.object = object;
        this.type = type;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
