// Stand-in for the unserved DingTalk share SDK: hands a share to the DingTalk app's share screen; false when it cannot be opened.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class DDMessageAct {

    private DDMessageAct() {
    }

    public static boolean sendDDFriend(Context context, String appId, Bundle data) {
        return send(context, appId, data, "com.alibaba.android.rimet.action.SHARE_TO_FRIEND");
    }

    public static boolean sendDing(Context context, String appId, Bundle data) {
        return send(context, appId, data, "com.alibaba.android.rimet.action.SHARE_TO_DING");
    }

    private static boolean send(Context context, String appId, Bundle data, String action) {
        Intent intent = new Intent(action);
        intent.setPackage("com.alibaba.android.rimet");
        intent.putExtras(data);
        intent.putExtra("android.intent.ding.EXTRA_APP_ID", appId);
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
