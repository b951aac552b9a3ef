/*
 * Downloads an app update as a started service and reports progress either in a notification or
 * over EventBus. onStartCommand reads the url, versionId and force extras, builds a Download with
 * this service as its listener and starts it. The listener callbacks store progress and the
 * finished file in fields, and DownloadHandler reads those fields on its looper: it polls progress
 * once a second until it reaches 100, and on finish it posts DOWNLOAD_FINISH and stops the
 * service. downloadMode 0 uses the notification; other values use EventBus, though progress events
 * are posted only for mode 1.
 */
package com.android.tiku.architect.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lorlanex.android.tiku.common.message.UpgradeMessage;
import com.android.tiku.architect.net.download.Download;
import com.android.tiku.architect.utils.MessageNotificationUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpgradeService extends Service implements Download.DownloadListener {

    /**
     * Null until the first onStartCommand that has an intent, which isDownloading reports as not
     * downloading; redownload reuses this same object.
     */
    private Download service;

    private DownloadHandler handler;
    
    /**
     * downloadProgress is a percent that onProgress writes and DownloadHandler reads; downloadMode
     * comes from the force extra and defaults to 0, the notification path.
     */
    private int downloadProgress, downloadMode;
    
    private File downloadedFile;
    
    private String versionId;

    @Override
    public void onCreate() {
        // On API 26 and above a notification needs a channel, so the channel is created before the
        // service is put in the foreground with a blank notification built on it.
        createForegroundChannel();
        // Registering is what lets onEventMainThread receive REDOWNLOAD; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate();
    }

    private void createForegroundChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建NotificationChannel
            NotificationChannel channel = new NotificationChannel("app_update", "应用更新", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            //创建通知
            Notification notification = new Notification.Builder(this, "app_update").build();
            //设置为前台Service
            startForeground((int) (System.currentTimeMillis()%10000), notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service; with no url there is
        // nothing to download, so only the default result is returned.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Posted before the download starts, so subscribers get this service instance and can
        // query isDownloading.
        UpgradeMessage message = new UpgradeMessage(UpgradeMessage.Type.ON_SERVICE_STARTED);
        message.put("service", this);
        EventBus.getDefault().post(message);

        String downUrl = intent.getStringExtra("url");
        versionId = intent.getStringExtra("versionId");
        // 0, the default, reports through the notification; 1 reports progress as
        // DOWNLOAD_PROGRESS_CHANGED events.
        downloadMode = intent.getIntExtra("force", 0);
        
        handler = new DownloadHandler(this); // before the download starts: its thread reports to the handler
        service = new Download(versionId, downUrl);
        service.setListener(this);
        service.startDownload();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart() {
        // This is the listener's start callback. In mode 0 it shows the notification; otherwise it
        // posts DOWNLOAD_START with the version id. The single progress message sent afterwards
        // starts the handler's one-second polling loop.
        if (downloadMode == 0) {
            MessageNotificationUtils.get(this).showDownloadNotification("下载更新");
        } else {
            UpgradeMessage message = new UpgradeMessage(UpgradeMessage.Type.DOWNLOAD_START);
            message.put("version", versionId);
            EventBus.getDefault().post(message);
        }
        
        handler.sendEmptyMessage(DownloadHandler.MSG_WHAT_PROGRESS);
    }

    @Override
    public void onProgress(long currentSize, long totalSize) {
        // Multiplying by 1.0f first forces float division; 512 of 2048 bytes gives 0.25 * 100 =
        // 25. The value is only stored, and the handler shows it on its next tick.
        downloadProgress = (int)(1.0f * currentSize / totalSize * 100);
    }

    @Override
    public void onFailure(Download.DownloadFailure failure) {
        // Posted to the handler so that pending MSG_WHAT_PROGRESS messages are removed on the
        // handler's own thread, which ends the self-rescheduling loop; the notification is
        // cancelled only in mode 0.
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.removeMessages(DownloadHandler.MSG_WHAT_PROGRESS);
                if (downloadMode == 0) {
                    MessageNotificationUtils.get(UpgradeService.this).cancelNotification();
                }
            }
        });
    }

    @Override
    public void onSuccess(File file) {
        // Set before FINISH is sent, because the handler reads downloadedFile when it handles that
        // message.
        downloadedFile = file;
        handler.sendEmptyMessage(DownloadHandler.MSG_WHAT_FINISH);
        Log.e("UpgradeService", "onDownloadFinish, mFile ============== " + file.getAbsolutePath());
    }

    public boolean isDownloading() {
        return service != null && service.isDownloading();
    }
    
    /**
     * Restarts the existing Download; the progress loop is not restarted here.
     */
    private void redownload() {
        service.startDownload();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * EventBus calls this on the main thread because of its method name; only REDOWNLOAD is acted
     * on.
     */
    public void onEventMainThread(UpgradeMessage message) {
        switch (message.type) {
            case REDOWNLOAD:
                redownload();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // true also removes the foreground notification.
        stopForeground(true);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Static, with a weak reference, so delayed messages don't hold the service; once the service
     * is collected, every message is ignored.
     */
    private static class DownloadHandler extends Handler {

        private static final int MSG_WHAT_PROGRESS = 1;

        private static final int MSG_WHAT_FINISH = 2;

        private WeakReference<UpgradeService> serviceRef;
        
        public DownloadHandler(UpgradeService service) {
            serviceRef = new WeakReference<>(service);
        }
        
        @Override
        public void handleMessage(Message msg) {
            if (serviceRef == null || serviceRef.get() == null) {
                return;
            }
            
            final UpgradeService upgradeService = serviceRef.get();
            switch (msg.what) {
                case MSG_WHAT_PROGRESS:
                    // Negative progress is clamped to 0. The message reschedules itself every 1000
                    // ms until progress reaches 100, or until onFailure removes it.
                    int progress = upgradeService.downloadProgress < 0 ? 0 : upgradeService.downloadProgress;
                    if (upgradeService.downloadMode == 1) {
                        UpgradeMessage message = new UpgradeMessage(UpgradeMessage.Type.DOWNLOAD_PROGRESS_CHANGED);
                        message.put("progress", progress);
                        EventBus.getDefault().post(message);
                    } else {
                        MessageNotificationUtils.get(upgradeService).updateProgress(progress);
                    }
                    
                    if (progress < 100) {
                        sendEmptyMessageDelayed(MSG_WHAT_PROGRESS, 1000);
                    }
                    break;
                    
                case MSG_WHAT_FINISH:
                    // In mode 0 the notification is cancelled one second later; the runnable holds
                    // the service directly, so it still runs after stopSelf.
                    if (upgradeService.downloadMode == 0) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MessageNotificationUtils.get(upgradeService).cancelNotification();
                            }
                        }, 1000);
                    }
                    
                    UpgradeMessage finishMessage = new UpgradeMessage(UpgradeMessage.Type.DOWNLOAD_FINISH);
                    finishMessage.put("file", upgradeService.downloadedFile);
                    EventBus.getDefault().post(finishMessage);
                    Log.e("UpgradeService", "DOWNLOAD_FINISH, mFile ============== " + upgradeService.downloadedFile.getAbsolutePath() +  ",   upgradeService.mIsForce" + upgradeService.downloadMode);
                    // The file has already been posted to subscribers at this point, so the
                    // service's work is over.
                    upgradeService.stopSelf();
                    break;
                    
                default:
                    break;
            }
        }
    }
}
