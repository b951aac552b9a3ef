/*
 * Downloads an upgrade apk for one version into a newly created file and reports the outcome to a
 * DownloadListener. startDownload recreates the target file, then enqueueDownload sends a GET
 * built by UpgradeRequest through the OkHttp client, and DownloadCallback streams the body into
 * the file on a network thread. The status field is shared between that callback and
 * onProgressChanged. onResponse sets it to downloading, the end-of-stream progress report sets it
 * to finished, and success is reported only if it is finished once writing is done. Call
 * setListener before startDownload: with no listener the status never leaves idle, so neither
 * start nor success is reported.
 */
package com.android.tiku.architect.net.download;

import android.os.Handler;
import android.util.Log;

import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

/**
 * 业务下载类
 */

public class Download implements ProgressChangeListener, IEnvironment{

    /** 错误类型枚举 */
    public enum DownloadFailure{
        /**
         * Each constant carries a message and a code that toString joins, e.g.
         * CreateDestFileFailure prints "download failure , error code is 1 , because create dest
         * file failure".
         */
        CreateDestFileFailure("create dest file failure",1), //文件创建失败
        OpenDownloadUrlFailure("open download url failure",2), //下载地址打开失败
        ResponseBodyIsNull("response body is null",3), //下载返回数据为空
        CretFileMd5Error("安装文件校验失败",4); //安装文件md5未通过校验

        private String description;
        private int errorCode;

        DownloadFailure(String description){
            this.description = description;
        }

        DownloadFailure(String description,int errorCode){
            this(description);
            this.errorCode = errorCode;
        }

        /**
         * Changes the code on the single shared enum constant, so every later use of that constant
         * sees the new value.
         */
        public void setErrorCode(int errorCode){
            this.errorCode = errorCode;
        }

        @Override
        public String toString(){
            return "download failure , error code is " + errorCode + " , because " + description;
        }
    }

    /** 下载回调接口 */
    public interface DownloadListener{
        void onStart();
        void onProgress(long currentBytes,long totalBytes);
        void onFailure(DownloadFailure downloadFailure);
        void onSuccess(File destFile);
    }
    /** 下载参数 */
    private String url;
    private String version;
    private File destFile;
    private DownloadListener listener;

    /** 网络依赖 */
    private OkHttpClient client;
    private UpgradeRequest request;
    private DownloadCallback callback;

    /** 下载状态常量 */
    private final int statusIdle = 0;
    private final int statusDownloading = 1;
    private final int statusFinished = 2;
    private final int statusFailed = 3;
    private int status = 0;

    /** UI相关 */
    private static Handler uiHandler = new Handler();

    public Download(String version,String url){
        this.url = url;
        this.version = version;

        client = HttpUtils.getDownloadClient(this);
        request = new UpgradeRequest(this.url);
        callback = new DownloadCallback();
    }

    /** 开始下载 */
    public void startDownload(){

        // Any previous file for this version is deleted and an empty one is created; null means
        // that failed, and it is reported as CreateDestFileFailure.
        destFile = createDestFile();
        if(destFile != null && destFile.exists()){
            // An empty url or version stops the download; when a listener is set, this surfaces as
            // an IllegalArgumentException on the calling thread rather than through onFailure.
            if(!StringUtils.isEmpty(url) && !StringUtils.isEmpty(version)){
                enqueueDownload();
            }else{
                if(listener != null){
                    throw new IllegalArgumentException("download url or version info is null");
                }
            }
        }else{
            if(listener != null){
                listener.onFailure(DownloadFailure.CreateDestFileFailure);
            }
        }
    }

    /** 进行下载 */
    public void enqueueDownload(){
        // Requires destFile from startDownload, because onResponse writes into it.
        client.newCall(request.buildRequest(getEnvironmentTag())).enqueue(callback);
    }

    /** 设置下载监听 */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public boolean isDownloading(){
        return status == statusDownloading;//下载中为true
    }

    /** 创建apk文件 */
    private File createDestFile(){

        File apkFile = DownloadFileHelper.getApkFile(version);

        if(apkFile == null ){
            return null;
        }

        if(apkFile.exists()){
            apkFile.delete();
        }

        try {
            // createNewFile returns false if the file can't be made, which yields null; an
            // IOException also yields null.
            if(apkFile.createNewFile()){
                return apkFile;
            }

        }catch (IOException ie){
            ie.printStackTrace();
        }

        return null;
    }

    /**下载回调类 */
    private class DownloadCallback implements Callback{

        @Override
        public void onFailure(Call call, IOException e) {

            //打开下载地址失败
            final DownloadFailure downloadFailure = DownloadFailure.OpenDownloadUrlFailure;
            // OpenDownloadUrlFailure is switched from code 2 to 3 here, and the change stays on
            // the constant for later failures.
            downloadFailure.setErrorCode(3);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(listener != null){
                        listener.onFailure(downloadFailure);
                    }
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            ResponseBody body = response.body();
            BufferedSink bufferedSink = null;
            try{
                if(body != null) {
                    body.contentLength();
                }

                if(!destFile.canWrite()){
                    destFile.setWritable(true);
                }

                bufferedSink = Okio.buffer(Okio.sink(destFile));

                if(listener != null){
                    status = statusDownloading;
                    // Posted at the front of the queue so that onStart runs before any failure
                    // posted later.
                    uiHandler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart();
                        }
                    });
                }
                // writeAll pulls the whole body. When the body reports progress, each read goes
                // through onProgressChanged on this same worker thread, and the final empty read
                // moves status to finished before the check below.
                bufferedSink.writeAll(body.source());
                bufferedSink.flush();
                bufferedSink.close();
                if (status == statusFinished) listener.onSuccess(destFile); // the whole file is written

            }catch (IOException e){
                e.printStackTrace();
                try {
                    if(bufferedSink != null){
                        status = statusFailed;
                       bufferedSink.close();
                    }
                }catch(IOException ie){
                    ie.printStackTrace();
                }
                status = statusFailed;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null){
                            listener.onFailure(DownloadFailure.OpenDownloadUrlFailure);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onProgressChanged(long bytesRead, final long contentLength, final boolean done) {

        if(listener != null) {
            if(status == statusDownloading){
                listener.onProgress(bytesRead, contentLength);
                if(done) {
                    status = statusFinished;
                }
            }

            if(status == statusFinished){
                Log.e("Download","DOWNLOAD_STATUS_FINISH");
            }
        }
    }

    @Override
    public String getEnvironmentTag() {
        return "appUpgrade";
    }
}
