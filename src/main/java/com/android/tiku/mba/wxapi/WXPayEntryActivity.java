/*
 * Receives WeChat payment results. onCreate passes the launching intent to a local IWXAPI, which
 * calls back onReq, which only logs, or onResp. onResp shows a toast for each error code. Success
 * is reported either on the default EventBus or as a local broadcast, and failure is reported on
 * the EventBus. The activity then finishes.
 */
package com.android.tiku.mba.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("wx entryActivity onCreate ");
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, Constants.wxAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.i("wx handler onReq: " + req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.i("wx handler onResp: str=" + resp.errStr + ", code=" + resp.errCode);
        switch (resp.errCode) {
            case 0:
                ToastUtils.showLong(getApplicationContext(), "支付成功");
                // extData 不为空时, 支付成功后发送本地广播.
                if (TextUtils.isEmpty(((PayResp) resp).extData)) {
                    PayMessage payMessage = new PayMessage(PayMessage.Type.WX_PAY_SUCCESS);
                    EventBus.getDefault().post(payMessage);
                } else {
                    // LocalBroadcastManager delivers only to receivers registered for this action
                    // inside this app.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("zaltenex.intent.action.PAY_SUCCESS"));
                }
                break;
            case -1:
                ToastUtils.showLong(getApplicationContext(), "支付失败");
                // Declared anew because the success case scopes its PayMessage inside the if
                // block.
                PayMessage payMessage = new PayMessage(PayMessage.Type.WX_PAY_FAIL);
                EventBus.getDefault().post(payMessage);
                break;
            // A cancel posts nothing, so neither EventBus subscribers nor broadcast receivers are
            // told.
            case -2:
                ToastUtils.showLong(getApplicationContext(), "取消支付");
                break;
            default:
                ToastUtils.showLong(getApplicationContext(), "未知错误");
                break;
        }
        finish();
    }
}
