// Stand-in for the unserved Qiyu customer-service SDK: events of one upload.
package com.qiyukf.basesdk.net.upload.queue.model;

public interface TransferCallback {
    void onSuccess();

    void onProgress(long current, long total);

    void onFailure(UploadResult result);

    void onCanceled();

    void onUploadContextCreated(String keys);
}
