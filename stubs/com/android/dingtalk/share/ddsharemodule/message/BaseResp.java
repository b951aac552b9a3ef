// Stand-in for the unserved DingTalk share SDK: an answer of the DingTalk app.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public abstract class BaseResp {
    public int mErrCode;
    public String mErrStr;
    public String mTransaction;

    public void fromBundle(Bundle bundle) {
        mErrCode = bundle.getInt("android.intent.ding.EXTRA_BASERESP_ERRCODE");
        mErrStr = bundle.getString("android.intent.ding.EXTRA_BASERESP_ERRSTR");
        mTransaction = bundle.getString("android.intent.ding.EXTRA_BASERESP_TRANSACTION");
    }
}
