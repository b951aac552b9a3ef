package com.lorlanex.android.tiku.net.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.tiku.architect.model.UpgradeWrapper;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.callback.BaseJsonUICallback;
import com.android.tiku.architect.net.request.PostCheckUpgradeRequest;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.DeviceInfo;
import com.lorlanex.android.tiku.utils.Manifest;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Asks the upgrade server for the latest version of the app and tells the callback; the screen
 * decides what to show.
 */
public class UpgradePolicy {
    private static final String TAG = "UpgradePolicy";
    private final Context context;
    private UpgradePolicyCallBack callback;

    private UpgradePolicy(Context context) {
        this.context = context;
    }

    public static UpgradePolicy create(Context context, View container) {
        return new UpgradePolicy(context);
    }

    public void setCallback(UpgradePolicyCallBack callback) {
        this.callback = callback;
    }

    public void check() {
        JSONObject params = new JSONObject();
        try {
            String channel = ChannelUtils.getChannel(context);
            params.put("channel", TextUtils.isEmpty(channel) ? "appchannel" : channel);
            params.put("platform", 1);
            params.put("appId", Manifest.getStringAppId(context));
            params.put("versionId", Manifest.getVersionCode(context));
            params.put("version", Manifest.getVersionName(context));
            params.put("deviceId", DeviceInfo.getInstance(context).devId);
        } catch (JSONException e) {
            return;
        }
        HttpUtils.enqueue(new PostCheckUpgradeRequest(params.toString()).build(TAG),
                new BaseJsonUICallback(context, new IBaseLoadHandler<UpgradeWrapper.Data>() {
                    @Override
                    public void onDataBack(UpgradeWrapper.Data data) {
                        if (callback != null && data != null) callback.latestVersion(data.versionId, data.version);
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                    }
                }) {
                    @Override
                    protected Type getResponseType() {
                        return UpgradeWrapper.Data.class;
                    }
                });
    }

    /** Ends a check still under way; the callback hears nothing more. */
    public void release() {
        callback = null;
        HttpUtils.cancelByTag(HttpUtils.getInstance(), TAG);
    }

    public interface UpgradePolicyCallBack {
        void latestVersion(int versionCode, String versionName);

        void onDownloadFinish();

        void onDownloadFileError();
    }
}
