// Stand-in for the unserved Qiyu customer-service SDK: events of an upload task.
package com.qiyukf.basesdk.upload.queue;

public interface TaskListener {
    void onSuccess(String url);

    void onProgress(long current, long total);

    void onFailure(int code);

    void onCanceled();
}
