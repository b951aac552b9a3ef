/*
 * Receives the outcome of a WeChat payment. onCreate passes the launching intent to the WeChat
 * SDK, which calls back onReq or onResp on this activity. onResp turns the error code into a
 * toast, posts a PayMessage on the default EventBus for success or failure, and then closes the
 * activity.
 */
package com.android.tiku.jinrong.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("wx entryActivity onCreate ");
        // The API object is only local, so only the intent that started this activity is
        // dispatched to the callbacks below.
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
                PayMessage payMessage = new PayMessage(PayMessage.Type.WX_PAY_SUCCESS);
                EventBus.getDefault().post(payMessage);
                break;
            case -1:
                ToastUtils.showLong(getApplicationContext(), "支付失败");
                // The switch block is one scope, so this case assigns the payMessage declared
                // under case 0 rather than declaring its own.
                payMessage = new PayMessage(PayMessage.Type.WX_PAY_FAIL);
                EventBus.getDefault().post(payMessage);
                break;
            // -2 is the user cancelling; it posts no PayMessage, so subscribers hear neither
            // success nor failure.
            case -2:
                ToastUtils.showLong(getApplicationContext(), "取消支付");
                break;
            default:
                ToastUtils.showLong(getApplicationContext(), "未知错误");
                break;
        }
        // Reached for every code, including unknown ones.
        finish();
    }
}
