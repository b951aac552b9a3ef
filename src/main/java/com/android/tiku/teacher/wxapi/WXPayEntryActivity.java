/*
 * Receives the WeChat SDK's payment result, shows a toast for it, and posts a PayMessage on the
 * default EventBus for success or a general failure. onCreate passes the launching intent to
 * IWXAPI.handleIntent with this activity as the handler, and the SDK then calls back onReq or
 * onResp.
 */
package com.android.tiku.teacher.wxapi;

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

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i("wx entryActivity onCreate ");
    	// The API object is local and built from Constants.wxAppId each time the activity is
    	// created.
    	IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.wxAppId);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		LogUtils.i("wx handler onReq: " + req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.i("wx handler onResp: str=" + resp.errStr
				+ ", code=" + resp.errCode);
		// Only ERR_OK and ERR_COMM post a PayMessage; a user cancel and every other code show a
		// toast and post nothing.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			ToastUtils.showLong(getApplicationContext(), "取消支付");
			break;
		case BaseResp.ErrCode.ERR_OK:
			ToastUtils.showLong(getApplicationContext(), "支付成功");
			PayMessage msg = new PayMessage(PayMessage.Type.WX_PAY_SUCCESS);
			EventBus.getDefault().post(msg);
			break;
		case BaseResp.ErrCode.ERR_COMM:
			ToastUtils.showLong(getApplicationContext(), "支付失败");
			msg = new PayMessage(PayMessage.Type.WX_PAY_FAIL);
			EventBus.getDefault().post(msg);
			break;
		// Auth denied, send failed and unsupported share the default toast.
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
		case BaseResp.ErrCode.ERR_SENT_FAILED:
		case BaseResp.ErrCode.ERR_UNSUPPORT:
		default:
			ToastUtils.showLong(getApplicationContext(), "未知错误");
			break;
		}

		// Runs after every branch, so the activity closes once any result has been handled.
		finish();
	}
}
