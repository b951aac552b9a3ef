// Stand-in for the unserved DingTalk share SDK: tells the DingTalk app of a registration by a broadcast.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Context;
import android.content.Intent;

public final class DDMessage {

    private DDMessage() {
    }

    public static void send(Context context, String packageName, String permission, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        context.sendBroadcast(intent, permission);
    }
}
