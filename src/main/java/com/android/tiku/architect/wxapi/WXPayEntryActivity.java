/*
 * Receives WeChat Pay results. onCreate hands the launching intent to the WeChat API, which calls
 * back onReq or onResp on this activity. onResp shows a toast for the outcome and notifies
 * listeners of success or of a common failure. In every branch it then finishes the activity.
 */
package com.android.tiku.architect.wxapi;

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

/**
 *  必须要是wxapi包名下 且class名为WXPayEntryActivity，否则不会得到微信的回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i("wx entryActivity onCreate ");
		IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.wxAppId);
		// Passing this as the handler routes the parsed payment result into onResp below.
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
			case BaseResp.ErrCode.ERR_OK:
				ToastUtils.showLong(getApplicationContext(), "支付成功");
				// extData 有值时通过本地广播通知，否则通过 EventBus 通知
				if (!TextUtils.isEmpty(((PayResp)resp).extData)) {
					LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("zaltenex.intent.action.PAY_SUCCESS"));
				} else {
					PayMessage message = new PayMessage(PayMessage.Type.WX_PAY_SUCCESS);
					EventBus.getDefault().post(message);
				}
				break;
			// Failure is always reported through EventBus, even for payments that would have used
			// the broadcast on success.
			case BaseResp.ErrCode.ERR_COMM:
				ToastUtils.showLong(getApplicationContext(), "支付失败");
				PayMessage message = new PayMessage(PayMessage.Type.WX_PAY_FAIL);
				EventBus.getDefault().post(message);
				break;
			// Cancellation and unknown codes only show a toast; no PayMessage or broadcast is
			// sent.
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtils.showLong(getApplicationContext(), "取消支付");
				break;
			default:
				ToastUtils.showLong(getApplicationContext(), "未知错误");
				break;
		}
		// Finishing after the switch closes this activity whatever the result was.
		finish();
	}
}
