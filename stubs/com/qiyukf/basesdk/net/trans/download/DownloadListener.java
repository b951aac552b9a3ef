// Stand-in for the unserved Qiyu customer-service SDK: told how a download goes.
package com.qiyukf.basesdk.net.trans.download;

public interface DownloadListener {
    void onOK();
    void onProgress(long bytes);
    void onFail();
    void onGetLength(long length);
    void onCancel();
}
