// Stand-in for the unserved Qiyu customer-service SDK: outcome of an upload.
package com.qiyukf.basesdk.net.upload.queue.model;

public class UploadResult {
    private final int code;

    public UploadResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
