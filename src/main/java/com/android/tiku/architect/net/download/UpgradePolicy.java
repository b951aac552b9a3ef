/*
 * Checks the server for a newer apk, offers it through UpgradeUI, and then either installs a
 * cached apk or starts UpgradeService to download one. start sends the version request, and the
 * returned UpgradeWrapper.Data is kept in upgradeData. promptForceUpdate, startUpgrade and the
 * event handler all read upgradeData, so they work only after the version reply has arrived.
 * Download progress and completion come back as UpgradeMessage events on the main thread. The
 * constructor registers with EventBus, so each instance needs unregister.
 */
package com.android.tiku.architect.net.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lorlanex.android.tiku.common.message.UpgradeMessage;
import com.android.tiku.architect.dataloader.UserDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.UpgradeWrapper;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.service.UpgradeService;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.DeviceUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * apk升级策略: 请求最新版本信息，弹窗展示更新信息，下载并安装apk。
 * UpgradeUI类负责对UI界面的显示对话框管理，可设置升级回调监听。
 * 使用后需调用unregister()取消EventBus事件监听。
 * */
public class UpgradePolicy implements IEnvironment{
    private Context context;
    private UpgradePolicyCallBack callBack;
    private UpgradeService upgradeService;
    private UpgradeUI upgradeUI;
    private UpgradeWrapper.Data upgradeData;


    /**
     * The container is the anchor for every popup, hence the null check.
     */
    protected UpgradePolicy(Context context, View container){
        final String channelKey = "UMENG_CHANNEL";
        this.context = context;
        if(container == null){
            throw new RuntimeException("container 不能为空");
        }
        upgradeUI = new UpgradeUI(context, container, this);
        EventBus.getDefault().register(this);
    }

    public static UpgradePolicy create(Context context, View container) {
        return new UpgradePolicy(context,container);
    }

    public void start() {
        requestLatestVersion();
    }

    public void setCallBack(UpgradePolicyCallBack callBack){
        this.callBack = callBack;
    }

    private String buildRequestParams() {
        JSONObject params = new JSONObject();
        try {
            String channel = ChannelUtils.getChannel(context);
            // A missing channel falls back to "appchannel", and platform is always 1. A
            // JSONException yields null, and requestLatestVersion then sends nothing.
            params.put("channel", StringUtils.isEmpty(channel) ? "appchannel" : channel);
            params.put("platform", 1);
            params.put("appId", Manifest.getStringAppId(context));
            params.put("versionId", Manifest.getVersionCode(context));
            params.put("version", Manifest.getVersionName(context));
            params.put("deviceId", DeviceUtils.getDeviceId(context));
            return params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private class LoadLastestVersionInfoHandler implements IBaseLoadHandler{

        @Override
        public void onDataBack(Object object) {
            // The loader's result is cast to UpgradeWrapper.Data; any other type throws here.
            upgradeData = (UpgradeWrapper.Data) object;
            handleLatestVersion();
        }

        /**
         * A failed check is ignored: no tip is shown and no callback fires.
         */
        @Override
        public void onDataFail(DataFailType failType) {
        }
    }

    private void requestLatestVersion(){
        LoadLastestVersionInfoHandler handler = new LoadLastestVersionInfoHandler();
        String requestParams = buildRequestParams();
        if (StringUtils.isEmpty(requestParams)) {
            return;
        }
        UserDataLoader.getInstance().requestUpgrade(context, this, handler, requestParams);
    }

    private void handleLatestVersion(){
        int localVersion = Manifest.getVersionCode(context);
        if(callBack!=null){
            // The callback hears the server version even when no update is offered.
            callBack.onVersionLoaded(upgradeData.versionId, upgradeData.version);
        }
        // Versions compare as integers: with installed code 120, a server code of 121 shows the
        // tip, while 120 or 119 shows nothing.
        if(localVersion == upgradeData.versionId){
            return;
        }
        if(localVersion < upgradeData.versionId){
            upgradeUI.showUpdateTip(upgradeData.updateInfo, "有新版本发布", String.valueOf((upgradeData.apkSize)));
        }
    }

    public void promptForceUpdate(){
        // Only a force value of 1 opens the exit dialog; any other value lets the user skip the
        // update.
        if(upgradeData.force == 1){ //注：接口强制更新字段
            upgradeUI.showExitDialog();
        }
    }

    public void startUpgrade(){
        // A file for this version whose md5 matches is installed without downloading again; the
        // context must be an Activity for the cast.
        if(isApkDownloaded()){
            DownloadFileHelper.installApk((Activity)context, DownloadFileHelper.getApkFile(String.valueOf(upgradeData.versionId)));
        }else{
            startUpgradeService();
        }
    }

    private void startUpgradeService() {
        Intent intent = new Intent(context, UpgradeService.class);
        // The service gets the url, the version code as a string and the force flag.
        intent.putExtra("url",upgradeData.downloadUrl);
        intent.putExtra("versionId",String.valueOf(upgradeData.versionId));
        intent.putExtra("force",upgradeData.force);
        //启动为前台服务
        try{
            // A failure to start the service is only logged; no callback fires.
            ContextCompat.startForegroundService(context, intent);
        }catch (Exception e){
            YLog.error(this, e);
        }

    }

    private boolean isApkDownloaded() {
        return DownloadFileHelper.isApkDownloaded(String.valueOf(upgradeData.versionId),upgradeData.md5);
    }

    private void installApk(File file){
        // An md5 mismatch skips the install and reports onInstallFailure instead.
        if(DownloadFileHelper.checkMd5(file,upgradeData.md5)){
            DownloadFileHelper.installApk((Activity)context, file);
        }else if(callBack != null) {
            callBack.onInstallFailure();
        }

    }

    /**
     * EventBus calls this on the main thread for every UpgradeMessage; types not listed are
     * ignored.
     */
    public void onEventMainThread(UpgradeMessage message) {
        switch (message.type) {

            case DOWNLOAD_START:
                String version = (String) message.getExtra("version");
                upgradeUI.showUpdatingPopup(version);
                break;
            case ON_SERVICE_STARTED:
                // Keeping the service is what lets isDownloading report on it.
                upgradeService = (UpgradeService) message.getExtra("service");
                break;
            case DOWNLOAD_FINISH:
                installApk(DownloadFileHelper.getApkFile(String.valueOf(upgradeData.versionId)));
                upgradeUI.dismissUpdatingPopup();
                if (callBack != null) {
                    callBack.onDownloadFinish();
                }
                break;
            case DOWNLOAD_PROGRESS_CHANGED:
                // The progress extra must be an Integer for this unboxing cast.
                int progress = (int) message.getExtra("progress");
                upgradeUI.setUpdatingProgress(progress);
                break;
        }
    }

    public boolean isUpdateDialogShowing(){
        return upgradeUI.isPopupShowing();
    }

    public boolean isDownloading(){
        // False until the service has posted ON_SERVICE_STARTED.
        return upgradeService != null && upgradeService.isDownloading();
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public interface UpgradePolicyCallBack{
        void onDownloadFinish();
        void onVersionLoaded(int versionId, String version);
        void onInstallFailure();
    }


    @Override
    public String getEnvironmentTag() {
        // Tag for the version-check request, passed along with this object to requestUpgrade.
        return "app_upgrade";
    }
}
