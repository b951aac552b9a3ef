// Stand-in for the unserved DingTalk share SDK: the SDK version the DingTalk app declares in its meta-data.
package com.android.dingtalk.share.ddsharemodule.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class DDVersionCheck {

    private DDVersionCheck() {
    }

    public static int getSdkVersionFromMetaData(Context context, int defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.alibaba.android.rimet", PackageManager.GET_META_DATA);
            return info.metaData == null ? defaultValue : info.metaData.getInt("com.alibaba.android.rimet.SDK_VERSION", defaultValue);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}
