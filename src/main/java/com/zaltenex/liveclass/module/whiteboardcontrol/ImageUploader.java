/*
 * Uploads whiteboard images one at a time. upload either starts an UploadTask at once or, if one
 * is already running, queues the path and listener in two parallel lists. Each task hashes the
 * file, posts it as a multipart form with the presenter and channel ids, and on completion tells
 * its listener the outcome. It then calls uploadNext, which starts the oldest queued request or
 * clears uploadTask so the next upload can start at once.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zaltenex.ghost.network.http.ContentType;
import com.zaltenex.ghost.network.http.HttpRequest;
import com.zaltenex.ghost.utils.FileUtils;
import com.zaltenex.ghost.utils.HashUtils;
import com.zaltenex.liveclass.CLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ImageUploader {
    /**
     * The two lists are index-aligned: entries are always added and removed in pairs, so position
     * n in each belongs to the same request.
     */
    private List<String> pendingPaths = new LinkedList<>();
    private List<Listener> pendingListeners = new LinkedList<>();

    /**
     * Non-null while an upload is in flight; this is what decides between starting a task and
     * queueing the request.
     */
    private UploadTask uploadTask;
    private long presenterId;
    private long channelId;
    private long subchannelId;

    public ImageUploader(long presenterId, long channelId, long subchannelId) {
        this.presenterId = presenterId;
        this.channelId = channelId;
        this.subchannelId = subchannelId;
    }

    public synchronized void upload(String filePath, Listener listener) {
        // A missing file is dropped silently, and its listener is never called.
        if (FileUtils.getFile(filePath) == null) {
            //文件不存在
            return;
        }

        // Only queued paths are compared, so a path equal to the one currently uploading is still
        // queued again.
        for (String path : pendingPaths) {
            if (path.compareTo(filePath) == 0) {
                //该文件正在等待上传！
                return;
            }
        }

        if (uploadTask == null) {
            uploadTask = new UploadTask(this, presenterId, channelId, subchannelId, filePath, listener);
            uploadTask.execute();
        } else {
            pendingPaths.add(filePath);
            pendingListeners.add(listener);
        }
    }

    private synchronized void uploadNext() {
        if (pendingPaths.size() > 0) {
            // Removing index 0 from both lists serves requests first in, first out.
            String filePath = pendingPaths.remove(0);
            Listener listener = pendingListeners.remove(0);

            uploadTask = new UploadTask(this, presenterId, channelId, subchannelId, filePath, listener);
            uploadTask.execute();
        } else {
            uploadTask = null;
        }
    }

    private static class UploadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Held weakly so a running task does not keep the uploader alive; if the uploader has been
         * collected, the queue is not advanced.
         */
        private WeakReference<ImageUploader> uploaderRef;

        private long presenterId;
        private long channelId;
        private long subchannelId;
        private String filePath;
        private Listener listener;

        /**
         * Stays null unless the server reply contains the slide_path marker; notifyResult uses it
         * to choose success or failure.
         */
        private String uploadedPath;

        public UploadTask(ImageUploader uploader, long presenterId, long channelId, long subchannelId, String filePath, Listener listener) {
            this.uploaderRef = new WeakReference<>(uploader);

            this.presenterId = presenterId;
            this.channelId = channelId;
            this.subchannelId = subchannelId;
            this.filePath = filePath;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return uploadFile(voids);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            onProgress(values);
        }

        @Override
        protected void onPostExecute(Void s) {
            notifyResult(s);
        }

        protected Void uploadFile(Void... params) {
            String md5 = HashUtils.getFileMd5(filePath);
            // An empty hash ends the task without sending a request, which notifyResult then
            // reports as a failure.
            if (TextUtils.isEmpty(md5)) {
                return null;
            }

            try {
                // session_id joins presenterId and the current time in milliseconds, e.g.
                // presenter 42 at time 1000 gives 42_1000.
                String result = new HttpRequest.Builder()
                        .setUrl("https://whiteboard.example/whiteboard/servlet/whiteboard/SlideUpload")
                        .setMethod("POST")
                        .setContentType(ContentType.multipart_form_data)
                        .addParam("channel_id", "" + channelId)
                        .addParam("subchannel_id", "" + subchannelId)
                        .addParam("md5", md5)
                        .addParam("presenter_id", "" + presenterId)
                        .addParam("session_id", presenterId + "_" + System.currentTimeMillis())
                        .addFile("whiteboard", filePath)
                        .build().execute();
                CLog.info("ImageUploader", "image upload ret " + result);

                if (result.indexOf("slide_path=") >= 0) {
                    // Every occurrence of the marker is removed, e.g. a reply of
                    // slide_path=/img/a.png yields /img/a.png.
                    uploadedPath = result.replace("slide_path=", "");
                }
            } catch (IOException e) {
                // An I/O error leaves uploadedPath null, so the listener gets the failure
                // callback.
                e.printStackTrace();
            }

            return null;
        }

        protected void onProgress(Void... values) {
        }

        protected void notifyResult(Void o) {
            if (!TextUtils.isEmpty(uploadedPath)) {
                listener.onUploadSuccess(filePath, uploadedPath);
            } else {
                listener.onUploadFailure(filePath, "上传失败");
            }

            // The listener is told before the next upload starts, and uploadNext runs even after a
            // failure, so one bad file does not stall the queue.
            ImageUploader uploader = uploaderRef.get();
            if (uploader != null) {
                uploader.uploadNext();
            }
        }
    }

    public interface Listener {
        void onUploadSuccess(String filePath, String uploadedPath);

        void onUploadFailure(String filePath, String errMsg);
    }
}
