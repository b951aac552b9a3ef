/*
 * Receives the running byte total, the body's length and an end-of-stream flag.
 */
package com.android.tiku.architect.net.download;

/**
 * 下载进度监听接口
 */

public interface ProgressChangeListener {
    void onProgressChanged(long bytesRead, long contentLength, boolean done);
}
