/*
 * Wraps the architect module's upgrade policy behind a private constructor, so instances come only
 * from create, and adapts its callback to the UpgradePolicyCallBack declared here. A caller
 * creates it, sets the callback, calls check, which only runs the base start(), and calls release
 * when done.
 */
package com.lorlanex.android.tiku.net.download;

import android.content.Context;
import android.view.View;

import com.android.tiku.architect.net.HttpUtils;

/**
 * The program's name for the older upgrade policy: asks the upgrade server for the latest version,
 * offers a newer one (forced or not), downloads it through UpgradeService and installs it; the
 * screen's callback hears the version and the download's end.
 */
public class UpgradePolicy extends com.android.tiku.architect.net.download.UpgradePolicy {

    private UpgradePolicy(Context context, View container) {
        super(context, container);
    }

    public static UpgradePolicy create(Context context, View container) {
        return new UpgradePolicy(context, container);
    }

    public void setCallback(final UpgradePolicyCallBack callback) {
        setCallBack(new com.android.tiku.architect.net.download.UpgradePolicy.UpgradePolicyCallBack() {
            @Override
            public void onDownloadFinish() {
                callback.onDownloadFinish();
            }

            @Override
            public void onVersionLoaded(int versionId, String version) {
                callback.latestVersion(versionId, version);
            }

            @Override
            public void onInstallFailure() {
                // The outer interface has no install event, so an install failure is reported as a
                // download error.
                callback.onDownloadFileError();
            }
        });
    }

    public void check() {
        start();
    }

    /** Ends a check still under way and stops hearing the download; the callback hears nothing more. */
    public void release() {
        unregister();
        // This HttpUtils is the architect module's client, not the one in this package; requests
        // carrying this policy's environment tag are cancelled.
        HttpUtils.cancelByTag(HttpUtils.getInstance(), getEnvironmentTag());
    }

    public interface UpgradePolicyCallBack {
        void latestVersion(int versionCode, String versionName);

        void onDownloadFinish();

        void onDownloadFileError();
    }
}
