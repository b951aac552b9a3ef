// Stand-in for the unserved DingTalk share SDK: the API the in-tree DDShareApi implements.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public interface IDDShareApi {
    int getDDSupportAPI();

    boolean handleIntent(Intent intent, IDDAPIEventHandler eventHandler);

    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    boolean isDDSupportDingAPI();

    boolean openDDApp();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean sendReqToDing(BaseReq req);

    void unregisterApp();
}
