/*
 * Receives the WeChat SDK payment result and reports it. onCreate makes an API handle for the
 * configured app id and passes it the launching intent, and the SDK calls onReq or onResp on this
 * activity. onResp shows a toast for the code. For success or general failure only, it posts a
 * PayMessage on the default EventBus so other components learn the outcome.
 */
package com.android.tiku.fireman.wxapi;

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
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.wxAppId);
		// Dispatches the parsed intent straight back to this activity's onReq or onResp.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
    	LogUtils.i("wx handler onReq: " + req.toString());
    }

	@Override
	public void onResp(BaseResp resp) {
	    LogUtils.i("wx handler onResp: str=" + resp.errStr + ", code=" + resp.errCode);	
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_COMM:
			ToastUtils.showLong(getApplicationContext(), "支付失败");
			PayMessage msgFail = new PayMessage(PayMessage.Type.WX_PAY_FAIL);
			EventBus.getDefault().post(msgFail);
			break;
		case BaseResp.ErrCode.ERR_OK:
			ToastUtils.showLong(getApplicationContext(), "支付成功");
			PayMessage msgSuccess = new PayMessage(PayMessage.Type.WX_PAY_SUCCESS);
			EventBus.getDefault().post(msgSuccess);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			ToastUtils.showLong(getApplicationContext(), "取消支付");
			break;
		default:
			ToastUtils.showLong(getApplicationContext(), "未知错误");
			break;
		}
		// Runs after every branch, so the activity closes whatever the result code.
		WXPayEntryActivity.this.finish();
    }

}
