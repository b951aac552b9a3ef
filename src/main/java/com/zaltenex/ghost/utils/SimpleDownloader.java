/*
 * Downloads files over HTTP into one folder and skips any URL whose file is already there.
 * download() maps the URL to a local path, then either reports success at once or starts a
 * DownloadTask. The task streams into a temporary file on a worker thread and renames it when
 * complete. Back on the main thread it either reports success or starts a fresh task with the next
 * attempt number, giving up after the third.
 */
package com.zaltenex.ghost.utils;

import android.os.AsyncTask;

import com.zaltenex.liveclass.CLog;
import com.zaltenex.whiteboard.IDownloader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个简单的文件下载器实现，采用Task实现异步下载文件
 */
public class SimpleDownloader implements IDownloader {

    /**
     * 下载文件存放的文件夹
     */
    private String downloadDir = null;

    /**
     * 初始化SimpleDownloader
     *
     * @param downloadDir 下载文件的文件夹，SDK会把下载文件存放在文件夹中
     */
    public SimpleDownloader(String downloadDir) {
        // mkdirs also creates missing parent folders; its result is not checked, so a folder that
        // cannot be made surfaces later as an IOException when the task opens its output file.
        this.downloadDir = downloadDir;
        File downloadFolder = new File(this.downloadDir);
        if (!downloadFolder.exists()) {
            downloadFolder.mkdirs();
        }
    }

    @Override
    public void download(String url, IDownloadListener listener) {
        // Files are keyed only by the URL's last path segment, so two URLs ending in the same name
        // share one local file.
        String localPath = buildLocalPath(url);
        File localFile = new File(localPath);
        // Here the listener is called synchronously on the caller's thread, whereas a task reports
        // from onPostExecute on the main thread.
        if (localFile.exists()) { //本地文件已经存在，直接返回
            listener.onSuccess(url, localPath);
        } else {
            DownloadTask downloadTask = new DownloadTask(url, localPath, listener);
            // AsyncTask.execute must be called on the main thread, so download() has the same
            // requirement.
            downloadTask.execute();
        }
    }

    @Override
    public void cancel(String url) {

    }

    /**
     * 根据下载URL和文件下载目录生成下载存放路径，文件名与URL中的文件名相同
     *
     * @param url 文件的下载URL
     */
    private String buildLocalPath(String url) {
        // Example: for "files/v2/notes.pdf" the name is "notes.pdf"; a string with no slash gives
        // index -1 + 1 = 0, so the whole string is used.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        return downloadDir + File.separator + fileName;
    }

    /**
     * DownloadTask用于异步下载文件，并且有3次失败重试机制
     */
    private static class DownloadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs from 1 to 3, because onPostExecute gives up once it reaches 3, so a file gets at
         * most three attempts.
         */
        private int retryCount; //记录当前下载的次数，初始为1
        private boolean success = true; //文件是否下载成功，初始值为true
        private String url; //文件的URL
        private String destPath; //文件下载到本地的路径
        private String tempPath; //临时文件保存路径，为destPath + "__temp"
        private long downloadedBytes = 0; //已经下载的文件大小
        /**
         * getContentLength returns -1 when no length is sent, and listeners then receive -1 as the
         * total.
         */
        private long totalBytes = 0; //文件的总字数，通过HTTP请求头中的Content-Length可以获得该值
        private String failReason = ""; //下载失败的原因
        private IDownloadListener listener; //download执行的listener

        /**
         * 默认的构造方法，可以指定url，保存路径和listener
         *
         * @param url      文件的下载地址
         * @param destPath 文件下载到本地的保存路径
         * @param listener 下载进度和结果的监听者
         */
        public DownloadTask(int retryCount, String url, String destPath, IDownloadListener listener) {
            this.retryCount = retryCount;
            this.url = url;
            this.destPath = destPath;
            // Writing to a sibling temp path keeps destPath absent until the data is complete, so
            // the exists() check in download() does not accept a partial file.
            this.tempPath = destPath + "__temp";
            this.listener = listener;
        }

        public DownloadTask(String url, String destPath, IDownloadListener listener) {
            this(1, url, destPath, listener);
        }

        //回调IDownloadListener的下载进度
        @Override
        protected void onProgressUpdate(Void... values) {
            listener.onProgress(url, downloadedBytes, totalBytes);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (success) {
                listener.onSuccess(url, destPath);
            } else {
                CLog.warn("LC:SimpleDownloader", "download fail, url:" + url + ", count: " + retryCount);
                // Trace: attempt 1 fails and starts task 2, attempt 2 fails and starts task 3, and
                // attempt 3 failing calls onFail.
                if (retryCount >= 3) {
                    listener.onFail(url, failReason);
                } else { //重新构造一个DownloadTask，并且指定它之前已经重试的次数
                    // A new task is needed because an AsyncTask instance can be executed only
                    // once.
                    DownloadTask retryTask = new DownloadTask(retryCount + 1, url, destPath, listener);
                    retryTask.execute();
                }
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            URL fileUrl;
            HttpURLConnection httpConn;
            BufferedInputStream inStream = null;
            BufferedOutputStream outStream = null;
            int bytesRead;
            byte[] buffer = new byte[1024];
            try {
                fileUrl = new URL(url);
                httpConn = (HttpURLConnection) fileUrl.openConnection();
                totalBytes = httpConn.getContentLength();
                // For HTTP error statuses getInputStream throws an IOException, so the attempt
                // counts as failed.
                inStream = new BufferedInputStream(httpConn.getInputStream());
                // FileOutputStream truncates any temp file left by an earlier attempt, so each
                // attempt writes from zero bytes.
                outStream = new BufferedOutputStream(new FileOutputStream(tempPath), 1024);
                downloadedBytes = 0;
                while ((bytesRead = inStream.read(buffer, 0, buffer.length)) >= 0) {
                    outStream.write(buffer, 0, bytesRead);
                    downloadedBytes += bytesRead;
                    publishProgress();
                }

                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Rethrowing sends a failed final flush into the catch below, which marks
                        // the attempt failed and skips the rename.
                        throw e;
                    }
                }
                //下载完成后再把临时文件改名为目标文件
                File finalFile = new File(destPath);
                File tempFile = new File(tempPath);
                tempFile.renameTo(finalFile);
            } catch (IOException e) {
                e.printStackTrace();
                // success starts true and only this line clears it, so any attempt that ends
                // without an IOException reports success.
                success = false;
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }
}
