/*
 * Downloads a file by URL, reporting progress, the saved local path or a failure reason to a
 * listener, and cancels by URL.
 */
package com.zaltenex.whiteboard;

/**
 * 白板用来下载课件等文件的下载器
 */
public interface IDownloader {
    interface IDownloadListener {
        void onProgress(String url, long downloadedBytes, long totalBytes);

        void onSuccess(String url, String localPath);

        void onFail(String url, String reason);
    }

    void download(String url, IDownloadListener listener);

    void cancel(String url);
}
