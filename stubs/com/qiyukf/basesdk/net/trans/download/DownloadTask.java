// Stand-in for the unserved Qiyu customer-service SDK: a file to fetch from a link into a path.
package com.qiyukf.basesdk.net.trans.download;

public class DownloadTask {
    final String url;
    final String path;
    final DownloadListener listener;

    public DownloadTask(String url, String path, DownloadListener listener) {
        this.url = url;
        this.path = path;
        this.listener = listener;
    }
}
