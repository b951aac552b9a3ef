/*
 * Shows one picture in a full-screen dialog and lets the user save it to the gallery. show creates
 * the dialog, starts the Glide load, which also records the URL and RequestManager that the save
 * step reuses, and then displays it. Tapping the image dismisses the dialog. Tapping the download
 * view runs DownloadTask, which asks Glide for the cached file of that URL on a background thread
 * and, back on the main thread, registers that file with the media scanner and MediaStore. While
 * the task runs, the dialog cannot be cancelled and the download view is disabled.
 */
package com.zaltenex.liveclass.module.message.widget;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.zaltenex.ghost.utils.FileUtils;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutionException;

public class PreviewDialog extends DialogExt {

    private static final String TAG = "PreviewDialog";

    /**
     * Both are set by loadImage and read by saveImage, so loadImage must run before a download
     * starts; show calls it before displaying.
     */
    private RequestManager glideManager;
    private String imageUrl;

    public static void show(Context context, RequestManager glideManager, String imageUrl, int imageWidth, int imageHeight) {
        PreviewDialog dialog = new PreviewDialog(context);
        dialog.loadImage(glideManager, imageUrl, imageWidth, imageHeight);
        dialog.show();
        // Checking stops at the first VdsAgent.isRightClass match, so at most one show is
        // reported.
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/edu24ol/liveclass/module/message/widget/PreviewDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/edu24ol/liveclass/module/message/widget/PreviewDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/edu24ol/liveclass/module/message/widget/PreviewDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/edu24ol/liveclass/module/message/widget/PreviewDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }
    public PreviewDialog(@NonNull Context context) {
        super(context, R.style.lc_dialog_fullscreen_dim);
        applyFullWidth();
        // The layout must be set before findViewById, or the views come back null.
        setContentView(R.layout.lc_dlg_image_preview);
        imageView = (ImageView) findViewById(R.id.lc_dlg_image_preview_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        downloadView = findViewById(R.id.lc_dlg_image_preview_download);
        downloadView.setClickable(true);
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startDownload();
            }
        });
    }

    public void loadImage(RequestManager glideManager, String imageUrl, int imageWidth, int imageHeight) {
        this.glideManager = glideManager;
        this.imageUrl = imageUrl;
        // ALL keeps the source data on disk, so saveImage's download-only request for the same URL
        // can come from cache. override bounds the decoded size to the screen, and thumbnail(0.5f)
        // shows a half-size version first.
        glideManager.load(imageUrl)
                .placeholder(R.drawable.lc_photo_loading_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(ViewLayout.screenShortSide, ViewLayout.screenLongSide)
                .thumbnail(0.5f)
                .fitCenter()
                .dontAnimate()
                .into(imageView);
    }

    private void startDownload() {
        new DownloadTask().execute();
    }

    private ImageView imageView;
    private View downloadView;

    /**
     * onPreExecute and onPostExecute run on the main thread around the blocking work in
     * doInBackground, so the UI lock is undone when the task finishes.
     */
    private class DownloadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return saveImage(params);
        }

        @Override
        protected void onPostExecute(String filePath) {
            onSaveFinished(filePath);
        }

        @Override
        protected void onPreExecute() {
            // Blocks dismissal and a second download while the save is running.
            setCancelable(false);
            downloadView.setEnabled(false);
        }

        protected String saveImage(Void... params) {
            File picsDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir returns null when external storage is unavailable, and the save
            // then fails.
            if (picsDir == null) {
                return null;
            }
            if (!picsDir.exists()) {
                picsDir.mkdirs();
            }
            String filePath = null;
            // 获取 Glide 缓存中的图片文件
            FutureTarget<File> future = glideManager
                    .downloadOnly().load(imageUrl)
                    .submit(100, 100);
            try {
                // get blocks until Glide has the file or fails, which is why this runs in
                // doInBackground.
                File cacheFile = future.get();
                filePath = cacheFile.getAbsolutePath();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(filePath)) {
                CLog.warn(TAG, "can't get cache file from glide!");
            }
            return filePath;
        }

        protected void onSaveFinished(String filePath) {
            // A null or empty path, including one from missing storage, gives the failure toast.
            if (!TextUtils.isEmpty(filePath)) {
                addToGallery(filePath);
                Toast toast = Toast.makeText(getContext(), "图像已保存到相册", Toast.LENGTH_SHORT);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
            } else {
                Toast toast = Toast.makeText(getContext(), "图像保存失败", Toast.LENGTH_SHORT);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
            }
            // Unlocks the dialog and the button on both branches.
            setCancelable(true);
            downloadView.setEnabled(true);
        }

        private void addToGallery(String filePath) {
            // Registers the file three ways: a media scan, a MediaStore insert titled with the
            // file name, and a scan broadcast.
            MediaScannerConnection.scanFile(getContext(), new String[]{filePath}, null, null);
            try {
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(), filePath, FileUtils.getFileName(filePath), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(filePath)));
        }
    }
}
