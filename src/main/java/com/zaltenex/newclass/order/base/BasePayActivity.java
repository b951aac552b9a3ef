/*
 * Holds one launch method per pay channel, which subclasses call with the data of a pay request.
 * Alipay results are read here and mapped to onPaySuccess or to a cancel or failure toast. For
 * WeChat Pay and JD this class only starts the request, showing a failure toast when WeChat cannot
 * take it. onPaySuccess and onPayUrlCreated do nothing here and exist for subclasses to override.
 */
package com.zaltenex.newclass.order.base;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.jdpaysdk.author.JDPayAuthor;
import com.lorlanex.android.platform.pay.WXPayReq;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.order.R;

import org.json.JSONObject;

import java.util.Map;

/**
 * Hands an order's pay request to the channel's app: Alipay, WeChat Pay, JD. An order counts as
 * paid only when the channel reports success ("9000" from Alipay); the screens then ask the server.
 */
public class BasePayActivity extends OrderBaseActivity {

    protected void startAliPay(String payInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and the outcome is
        // posted back to the UI thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask(this).payV2(payInfo, true);
            // A null result map leaves status null, which falls through to the failure toast.
            String status = result != null ? result.get("resultStatus") : null;
            runOnUiThread(() -> {
                if (TextUtils.equals(status, "9000")) {
                    onPaySuccess("Zfb");
                } else if (TextUtils.equals(status, "6001")) {
                    ToastUtil.showMessage(this, getString(R.string.order_pay_cancel));
                } else {
                    ToastUtil.showMessage(this, getString(R.string.order_pay_failure));
                }
            });
        }).start();
    }

    protected void startWeChatPay(WXPayReq req) {
        // The request's own appid wins; an empty one falls back to the configured pay app id,
        // which needs OrderConfig to be set.
        String appId = TextUtils.isEmpty(req.appid) ? OrderConfig.getInstance().getWeChatPayAppId() : req.appid;
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        PayReq payReq = new PayReq();
        payReq.appId = appId;
        payReq.partnerId = req.partnerid;
        payReq.prepayId = req.prepayid;
        payReq.nonceStr = req.noncestr;
        payReq.timeStamp = req.timestamp;
        payReq.packageValue = req.packageValue;
        payReq.sign = req.sign;
        // A missing app short-circuits the check, so sendReq is tried only when WeChat is
        // installed.
        if (!api.isWXAppInstalled() || !api.sendReq(payReq)) {
            ToastUtil.showMessage(this, getString(R.string.order_pay_failure));
        }
    }

    protected void startJdPay(String orderId, String signData, String merchant) {
        new JDPayAuthor().author(this, orderId, merchant, OrderConfig.getInstance().getJdPayAppId(), signData, null);
    }

    /** No instalment (FenQiLe) client is in this app: the payment ends as cancelled. */
    protected void startFenQiLePay(JSONObject attach) {
        ToastUtil.showMessage(this, getString(R.string.order_pay_cancel));
    }

    /** Called once a channel reports the order paid. */
    protected void onPaySuccess(String payMethod) {
    }

    /** Called once the pay url of an order has been made. */
    protected void onPayUrlCreated(String url) {
    }
}
