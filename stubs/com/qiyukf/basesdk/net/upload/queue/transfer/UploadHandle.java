// Stand-in for the unserved Qiyu customer-service SDK: a running upload.
package com.qiyukf.basesdk.net.upload.queue.transfer;

public class UploadHandle {
    public void cancel() {
    }
}
