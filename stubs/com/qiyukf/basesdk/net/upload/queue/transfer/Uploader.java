// Stand-in for the unserved Qiyu customer-service SDK: uploads fail at once: the service can't be had.
package com.qiyukf.basesdk.net.upload.queue.transfer;

import android.content.Context;

import com.qiyukf.basesdk.net.upload.queue.model.TransferCallback;
import com.qiyukf.basesdk.net.upload.queue.model.UploadRequest;
import com.qiyukf.basesdk.net.upload.queue.model.UploadResult;

import java.io.File;

public final class Uploader {
    public static UploadHandle upload(Context context, File file, Object extra, String resumeToken, UploadRequest request,
                                      TransferCallback callback) {
        callback.onFailure(new UploadResult(503));
        return new UploadHandle();
    }

    public static void reset() {
    }
}
