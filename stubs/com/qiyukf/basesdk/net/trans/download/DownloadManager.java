// Stand-in for the unserved Qiyu customer-service SDK: downloads of attachments (none run here: the service can't be had).
package com.qiyukf.basesdk.net.trans.download;

public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }

    /** The service's files can't be had here: the download fails at once. */
    public void download(DownloadTask task) {
        task.listener.onFail();
    }
}
