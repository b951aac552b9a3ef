/*
 * Runs the payment step of an order: it shows the available pay channels, turns a server-issued
 * pay URL into a call to the matching pay SDK, and then asks the server to confirm the result. A
 * PayPresenter, which subclasses place in payPresenter, calls back the PayContract.View methods
 * here. onPayUrlReceived stores appOrderId and payAppId, and every later result query sends those
 * two values back, so a pay URL must arrive before any check. Results come back three ways: the
 * Alipay worker thread posts to UIHandler, activity results arrive in onActivityResult, and
 * LogicMessage events arrive over EventBus.
 */
package com.zaltenex.newclass.pay.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.velrono.data.server.response.CheckPayRes;
import com.velrono.data.server.response.PayUrlRes;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.pay.PayConfig;
import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.data.entity.HBFQPayUnitInfo;
import com.zaltenex.newclass.pay.data.entity.OrderInfo;
import com.zaltenex.newclass.pay.data.entity.PayFreeInterestInfo;
import com.zaltenex.newclass.pay.data.entity.PayMethodInfo;
import com.velrono.data.server.order.JdIOURes;
import com.zaltenex.newclass.pay.model.PayModel;
import com.zaltenex.newclass.pay.presenter.PayContract;
import com.zaltenex.newclass.pay.presenter.PayPresenter;
import com.zaltenex.newclass.pay.widget.PayTypeLayout;
import com.zaltenex.newclass.order.paysuccess.EnrollSuccessActivity;
import com.lorlanex.android.platform.AppBasePermissionActivity;
import com.lorlanex.android.platform.pay.PayResult;
import com.lorlanex.android.platform.pay.WXPay;
import com.lorlanex.android.platform.pay.WXPayReq;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.jdpaysdk.author.JDPayAuthor;
import com.unionpay.UPPayAssistEx;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public abstract class BasePayActivity extends AppBasePermissionActivity
        implements PayContract.View {
    /**
     * The `what` code that the Alipay worker thread puts on its message to uiHandler;
     * onHandleMessage switches on it.
     */
    private static final int MSG_ALIPAY_RESULT = 1;
    protected String orderNo;
    // the channel picked: Zfb, Weixin, HbFq, Jd, Studycard, Hbyyf, Hbxx, yinlian
    protected String tradeNo;
    /**
     * Not assigned in this class. Subclasses must set it before checkPayStatus or the success
     * dialog's right button runs, or those calls throw a NullPointerException. onDestroy detaches
     * it only when it is set.
     */
    protected PayPresenter payPresenter;
    /**
     * Set by onPayUrlReceived and sent with every pay-result query, so it is null until the first
     * pay URL arrives.
     */
    protected String appOrderId;
    /**
     * Used here only as the base for the fallback instalment tip texts in renderPayMethods.
     */
    protected double payAmount;
    // 弹窗分期需要的参数
    protected int periodCount;
    /**
     * Not assigned in this class. renderPayMethods builds every option through it, so a subclass
     * must set it before methods are rendered.
     */
    protected PayTypeLayout payTypeLayout;
    protected String payAppId;
    protected String source;
    protected String goodsName;
    protected long goodsId;
    /**
     * 是否支持学习卡支付，true is supported, default is false.
     */
    protected boolean studyCardAvailable = false;
    /**
     * Written by renderPayMethods from the instalment response: true on success, false on failure.
     */
    protected boolean hbNormalAvailable = false;
    /**
     * Gate for huabeixianxiang rows in renderPayMethods, together with the config flag. Nothing in
     * this class sets it true.
     */
    protected boolean huabeiAvailable = false;
    /**
     * Gate for month rows in renderPayMethods, together with the config flag and a successful
     * response. Nothing in this class sets it true.
     */
    protected boolean monthAvailable = false;
    /**
     * Set from the order's group info in onOrderCreated, and left unchanged when that info is
     * null.
     */
    protected boolean physicalGoods = false;
    /**
     * Created in onCreate. The Alipay worker thread posts to it, so starting Alipay before
     * onCreate would hit a null handler.
     */
    private UIHandler uiHandler;
    /**
     * Created in onCreate and cleared in onDestroy, so anything added through getSubscriptions is
     * unsubscribed when the screen is destroyed.
     */
    protected CompositeSubscription subscriptions;

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    /**
     * Right-button handler of the confirmation dialog. It runs a non-silent query, so a failure
     * shows an error toast rather than reopening the dialog.
     */
    private void queryPayResult(CommonDialog dialog, int tag) {
        payPresenter.queryPayResult(false,
                ServiceFactory.getAccountService().getHqToken(), appOrderId,
                payAppId, goodsName, goodsId);
    }

    /**
     * Left-button handler. It only closes the dialog and sends no query.
     */
    private static void dismissDialog(CommonDialog dialog, int tag) {
        dialog.dismiss();
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The raw result
     * string is handed back through uiHandler and parsed on the main thread.
     */
    protected void startAlipay(final String payInfo) {
        // 必须异步调用
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {

                Log.i("55555555555555","doAlipay "+payInfo);
                // 构造PayTask 对象
                PayTask alipay = new PayTask(BasePayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                // Message.obtain takes a pooled message, tags it with MSG_ALIPAY_RESULT and
                // carries the result string as obj.
                Message msg = Message.obtain(uiHandler, MSG_ALIPAY_RESULT, result);
                uiHandler.sendMessage(msg);
            }
        });
        payThread.start();
    }

    /**
     * Fills in the merchant and app id from PayConfig when the server left them out, then starts
     * the JD Pay SDK. Its outcome is read in onActivityResult under result code 1024.
     */
    protected void startJdPay(String orderId, String signData, String merchant, String appId) {
        JDPayAuthor jdPayAuthor = new JDPayAuthor();
        // 未下发商户号或应用id时使用本地配置
        if (TextUtils.isEmpty(merchant)) {
            merchant = PayConfig.getInstance().getJdMerchant();
            // A server-sent app id is always kept. Without one, the default app id is used here,
            // because the merchant is the local default too. With a server merchant, the app id is
            // looked up for that merchant instead.
            appId = TextUtils.isEmpty(appId) ? PayConfig.getInstance().getJdAppId() : appId;
        } else {
            appId = TextUtils.isEmpty(appId) ? PayConfig.getInstance().getJdAppId(merchant) : appId;
        }
        jdPayAuthor.author(BasePayActivity.this, orderId, merchant, appId, signData, null);
    }

    protected void startWeixinPay(WXPayReq wxPayReq) {
        // Throws a RuntimeException when no WeChat app id is configured. It is not caught here, so
        // it propagates out of onPayUrlReceived.
        if (TextUtils.isEmpty(PayConfig.getInstance().getWechatAppId())) {
            throw new RuntimeException("wxpay appid is null");
        }

        // The SDK is built with the configured app id, not with the appid field carried in the
        // request.
        new WXPay(BasePayActivity.this, PayConfig.getInstance().getWechatAppId())
                .pay(wxPayReq);
    }

    /**
     * Expects a JSON object with a tn field. Empty input and the literal BAD_REQUEST each end with
     * a toast. Malformed JSON, or JSON without tn, only reaches the debug log and the user sees
     * nothing.
     */
    private void handleUnionPay(String payJsonData) {
        if (TextUtils.isEmpty(payJsonData)) {
            ToastUtil.showMessage(this, "银联支付参数有误");
            return;
        }
        if (TextUtils.equals(payJsonData, "BAD_REQUEST")) {
            ToastUtil.showMessage(this, "不支持银联支付");
            return;
        }
        try {
            JSONObject payInfo = new JSONObject(payJsonData);
            if (payInfo.has("tn")) {
                String tn = payInfo.getString("tn");
                // Starts the UnionPay assistant with the extracted tn, then returns so the error
                // log below is skipped.
                UPPayAssistEx.startPay(this, null, null, tn, "00");
                Log.d("test", "云闪付支付 tn = " + tn);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YLog.debug("", "银联支付错误： " + payJsonData);

    }

    @Override
    public void onPayUrlReceived(String payChId, PayUrlRes.PayUrlBean payUrlBean) {
        String payUrl = payUrlBean.getPayUrl();
        this.appOrderId = payUrlBean.getAppOrderId();
        this.payAppId = payUrlBean.getPayAppId();
        if (!TextUtils.isEmpty(payUrl) && payUrl.startsWith("edu24app")) {
            Uri data = Uri.parse(payUrl);
            String host = data.getHost();
            if (TextUtils.equals(payChId, "Jd")) {
                if (TextUtils.equals(host, "jdPay")) {
                    StatAgent.onEvent(getApplicationContext(), "Order_PayJD");
                    startJdPay(data.getQueryParameter("orderId"),
                            data.getQueryParameter("signData"),
                            payUrlBean.getMerchant(),
                            payUrlBean.getAppId());
                }
            } else if (TextUtils.equals(payChId, "Zfb") || TextUtils.equals(payChId, "HbFq")
                    || TextUtils.equals(payChId, "Hbyyf")
                    || TextUtils.equals(payChId, "Hbxx")) {
                //支付宝支付 (花呗分期与支付宝支付url 相同)
                if (TextUtils.equals(host, "aliPay")) {
                    StatAgent.onEvent(getApplicationContext(), "Pay_Alipay");
                    // getQuery passes the whole query string, unchanged, to Alipay as its order
                    // info. All four Alipay-based channel ids share this path.
                    startAlipay(data.getQuery());
                }
            } else if (TextUtils.equals(payChId, "Weixin")) {
                if (TextUtils.equals(host, "wechatPay")) {
                    StatAgent.onEvent(getApplicationContext(), "Pay_Wechat");
                    WXPayReq wxPayReq = new WXPayReq();
                    // Each WeChat request field is copied from one query parameter, and a missing
                    // parameter leaves that field null.
                    wxPayReq.appid = data.getQueryParameter("appId");
                    wxPayReq.noncestr = data.getQueryParameter("nonceStr");
                    wxPayReq.packageValue = data.getQueryParameter("package");
                    wxPayReq.partnerid = data.getQueryParameter("partnerId");
                    wxPayReq.prepayid = data.getQueryParameter("prepayId");
                    wxPayReq.timestamp = data.getQueryParameter("timeStamp");
                    wxPayReq.sign = data.getQueryParameter("sign");

                    startWeixinPay(wxPayReq);
                }
            } else if (TextUtils.equals(payChId, "yinlian")) {
                if (TextUtils.equals(host, "yinlian")) {
                    // The appPayRequest parameter carries the JSON that handleUnionPay parses for
                    // tn.
                    String appPayRequest = data.getQueryParameter("appPayRequest");
                    handleUnionPay(appPayRequest);
                }
            }
        }
    }

    @Override
    public void onPayFailure(Throwable e) {
        YLog.error(this, e);
        ToastUtil.showMessage(this, e.getMessage());
    }

    @Override
    public void onPayStatusError(Throwable e) {
        YLog.error(this, e);
        ToastUtil.showMessage(this, e.getMessage());
    }

    @Override
    public void onOrderCreated(OrderInfo orderInfo) {
        // Records whether the goods are physical, then always opens the enroll success screen with
        // amount 0 and closes this screen.
        if (orderInfo.getGroupInfo() != null) {
            physicalGoods = orderInfo.getGroupInfo().isPhysicalGoods();
        }
        EnrollSuccessActivity.startWithPayInfo(this, 0, goodsId, goodsName);
        finish();
    }

    @Override
    public void onQueryPayResultSuccess(CheckPayRes.CheckPayBean checkPayBean) {
        ToastUtil.showMessage(this, R.string.order_pay_success);
        onPaySuccess(checkPayBean.getPayMethod());
    }

    @Override
    public void onQueryPayResultFailure(boolean silent, Throwable e) {
        YLog.error("", "onQueryPayResultAndProcessOrderFailure: ", e);

        if (!silent) {
            ToastUtil.showError(BasePayActivity.this, e.getMessage());
        } else {
            showPaySuccessDialog();
        }
    }

    /**
     * Results without an Intent are ignored. Result code 1024 is read as a JD Pay result: its
     * jdpay_Result extra is JSON with a payStatus field. Success starts the server check, cancel
     * shows a toast, and any other status or unparsable JSON shows a failure toast. Otherwise,
     * request code 10 goes to the UnionPay handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (1024 == resultCode) {// jdpay
                String jResult = data.getStringExtra("jdpay_Result");
                YLog.info(this, "jdpay result: " + jResult);
                try {
                    JSONObject jsonResult = new JSONObject(jResult);
                    String payStatus = jsonResult.getString("payStatus");
                    if ("JDP_PAY_CANCEL".equals(payStatus)) {
                        ToastUtil.showMessage(this, "支付取消");
                    } else if ("JDP_PAY_SUCCESS".equals(payStatus)) {
                        checkPayStatus();
                    } else {
                        ToastUtil.showError(BasePayActivity.this, "支付失败");
                    }
                } catch (Exception e) {
                    YLog.error(this, e);
                    ToastUtil.showError(BasePayActivity.this, "支付失败");
                }
            } else if (requestCode == 10) {
                handleUnionPayResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Assumes the Intent has extras, or getExtras().getString throws. Case is ignored, so SUCCESS
     * also counts. Success opens the confirmation dialog rather than querying at once; fail shows
     * a toast; cancel or any other value does nothing.
     */
    protected void handleUnionPayResult(int requestCode, int resultCode, Intent data) {
        String str = data.getExtras().getString("pay_result");
        YLog.info("",
                "银联支付 onActivityResult " + requestCode + " / " + resultCode + " / " + str + " / " +
                        data.getExtras().toString());
        if (!TextUtils.isEmpty(str)) {
            if (str.equalsIgnoreCase("success")) {
                showPaySuccessDialog();
            } else if (str.equalsIgnoreCase("fail")) {
                ToastUtil.showMessage(this, "云闪付支付失败，请重新支付或者使用其他支付方式");
            } else if (str.equalsIgnoreCase("cancel")) {
                // 用户取消，不做处理
            }
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        Context context = getApplicationContext();
        // 用户识别码
        object.put("examinationID", ServiceFactory.getAppService()
                .getIntentIdString());
        return object;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy. Without it, onEventMainThread
        // would never receive pay events.
        EventBus.getDefault().register(this);
        // Must exist before startAlipay runs, since its worker thread posts to this handler.
        uiHandler = new UIHandler(this);
        subscriptions = new CompositeSubscription();
    }

    @Override
    protected void onDestroy() {
        // Stops EventBus delivery and clears Rx subscriptions when the screen goes away, after
        // detaching the presenter if one was set.
        super.onDestroy();
        if (payPresenter != null) {
            payPresenter.onDetach();
        }

        EventBus.getDefault().unregister(this);
        subscriptions.clear();
    }

    /**
     * EventBus calls this on the main thread for each LogicMessage posted while registered, and
     * types not listed are ignored. A pay success is checked with the server, not reported at
     * once, while a study card payment goes straight to onPaySuccess.
     */
    public void onEventMainThread(LogicMessage message) {
        switch (message.type) {
            case ON_PAY_SUCCESS:
                checkPayStatus();
                break;
            case ON_PAY_FAILURE:
                ToastUtil.showMessage(BasePayActivity.this, R.string.order_pay_failure);
                break;
            case ON_PAY_CANCEL:
                ToastUtil.showMessage(BasePayActivity.this, R.string.order_pay_cancel);
                break;
            case ON_STUDY_CARD_PAY_SUCCESS:
                onPaySuccess("Studycard");
                break;
        }
    }

    /**
     * Holds the activity only weakly, so a pending Alipay result does not keep a closed screen
     * alive. A message that arrives after the activity is collected is dropped.
     */
    protected static class UIHandler extends Handler {
        private WeakReference<BasePayActivity> activityRef;

        public UIHandler(BasePayActivity activity) {
            activityRef = new WeakReference<BasePayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
                ((BasePayActivity) activity).onHandleMessage((BasePayActivity) activity, msg);
            }
        }
    }

    /**
     * Maps the Alipay resultStatus. 9000 starts the server check, 6001 shows the cancel toast, and
     * 8000 a still-confirming toast. Any other code, including a missing one, shows the failure
     * toast.
     */
    protected void onHandleMessage(final Activity activity, Message msg) {
        switch (msg.what) {
            case MSG_ALIPAY_RESULT:
                PayResult payResult = new PayResult((String) msg.obj);

                String resultStatus = payResult.getResultStatus();
                Log.i("55555555555555","alipay result: "+resultStatus);
                YLog.info("pay", "alipay result: " + resultStatus);
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    checkPayStatus();
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "6001")) {                   
                        ToastUtil.showMessage(activity, R.string.order_pay_cancel);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {                    
                        ToastUtil.showMessage(activity, R.string.order_pay_failure);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Silent query: if it fails, the user sees the confirmation dialog instead of an error. It
     * sends the appOrderId and payAppId from the last pay URL.
     */
    protected void checkPayStatus() {
        payPresenter.queryPayResult(true,
                ServiceFactory.getAccountService().getHqToken(), appOrderId,
                payAppId, goodsName, goodsId);
    }

    protected void showPaySuccessDialog() {
        // The dialog cannot be dismissed by back press, so the user must choose: the right button
        // re-queries non-silently, and the left button only closes it.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getString(R.string.check_if_pay_success));
        dialog.setCancelable(false);
        dialog.setRightButtonText("已支付");
        dialog.setRightButtonListener(this::queryPayResult);
        dialog.setLeftButtonText("更换支付方式");
        dialog.setLeftButtonListener(BasePayActivity::dismissDialog);
        dialog.show();
    }

    /**
     * Here it only logs. It receives the server's pay method, or Studycard from the EventBus path.
     */
    protected void onPaySuccess(String payMethod) {
        YLog.info(this, "onPaySuccess: " + payMethod);
    }

    @Override
    public void showLoading() {
        ProgressDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtil.dismiss();
    }

    /**
     * Fallback used when the server sends no method list. renderPayMethods keeps this order, so
     * the options appear as Alipay, WeChat, instalment, JD and study card: five entries in all.
     */
    protected List<PayMethodInfo> buildDefaultPayMethods() {
        List<PayMethodInfo> viewList = new ArrayList<>();
        // 添加支付方法：支付宝
        PayMethodInfo aliPayMethodInfo = new PayMethodInfo();
        aliPayMethodInfo.setChId("Zfb");
        viewList.add(aliPayMethodInfo);
        // 添加支付方法：微信
        PayMethodInfo wxPayMethodInfo = new PayMethodInfo();
        wxPayMethodInfo.setChId("Weixin");
        viewList.add(wxPayMethodInfo);
        // 添加支付方法：花呗分期
        PayMethodInfo huaBei0 = new PayMethodInfo();
        huaBei0.setChId("Zfb");
        huaBei0.setHbType("normal");
        viewList.add(huaBei0);
        // 花呗99（未加入列表）
        PayMethodInfo huaBei99 = new PayMethodInfo();
        huaBei99.setChId("Zfb");
        huaBei99.setHbType("month");

        // 添加支付方法：京东白条
        PayMethodInfo jdPayMethodInfo = new PayMethodInfo();
        jdPayMethodInfo.setChId("Jd");
        viewList.add(jdPayMethodInfo);
        // 添加支付方法：学习卡支付
        PayMethodInfo studyCardInfo = new PayMethodInfo();
        studyCardInfo.setChId("Studycard");
        viewList.add(studyCardInfo);

        return viewList;
    }

    /**
     * Turns each PayMethodInfo into a view option through payTypeLayout and installs the options
     * in the same order. A row is skipped when its channel id is unknown or its gate is off. Zfb
     * rows are split by hbType: none means plain Alipay, normal means instalment, and month or
     * huabeixianxiang each need a config flag, their availability field and a successful response.
     */
    @Override
    public void renderPayMethods(final PayModel payModel) {

        List<PayMethodInfo> payMethodInfos;
        if (payModel.getPayMethodList() != null) {
            payMethodInfos = payModel.getPayMethodList();
        } else {
            payMethodInfos = buildDefaultPayMethods();
        }
        List viewList = new ArrayList<>(payMethodInfos.size());

        Object payType = null;
        for (PayMethodInfo payMethodInfo : payMethodInfos) {
            // Reset for every row; if it is still null at the end, no option is added for that
            // row.
            payType = null;
            // getChId must not be null, or this equals call throws.
            if (payMethodInfo.getChId().equals("Zfb")) {
                if (TextUtils.isEmpty(payMethodInfo.getHbType())) {
                    if (TextUtils.isEmpty(payMethodInfo.getInfo())) {
                        payType = payTypeLayout.getAliPlay();
                    } else {
                        payType = payTypeLayout.createAliPay(payMethodInfo.getInfo());
                    }
                } else if (payMethodInfo.getHbType().equals("normal")) {
                    // On failure the code only logs and marks instalment unavailable, so no option
                    // is added for this row.
                    if (payModel.getHbfqRes().isSuccessful()) {
                        payType = payTypeLayout.createHbfqPayFromInterest(payModel.getFreeInterestList(), periodCount,
                                payModel.getHbfqRes().getData().getPayInfoList());
                        hbNormalAvailable = true;
                    } else {

                        YLog.error(this, "onGetHbfqMoneyDescFailure: ", payModel.getHbfqRes().getMessage());
                        hbNormalAvailable = false;
                    }
                } else if (payMethodInfo.getHbType().equals("month")) {
                    if (PayConfig.getInstance().isMonthPayEnabled() && monthAvailable && payModel.getHbMonthRes().isSuccessful()) {
                        // 花呗99
                        HBFQPayUnitInfo huabei99FQ = null;
                        String result;
                        if (payModel.getHbMonthRes().getData() != null) {
                            huabei99FQ = payModel.getHbMonthRes().getData();
                        }
                        if (huabei99FQ != null) {
                            result = huabei99FQ.getResult();
                        } else {
                            // Fallback text when no data was sent: one tenth is free. For example,
                            // a payAmount of 300 gives 30 free and 270 not free, and 9 is passed
                            // twice into the string.
                            double freeAmount = payAmount / 10;
                            double notFreeAmount = payAmount - freeAmount;
                            result = getString(R.string.order_hbyyf_tips,
                                    freeAmount,
                                    notFreeAmount,
                                    9,
                                    freeAmount, 9);
                        }

                        payType = payTypeLayout.createHbMonthPay(result);
                    }
                } else if (payMethodInfo.getHbType().equals("huabeixianxiang")) {
                    // 花呗先享
                    if (PayConfig.getInstance().isHbxxEnabled() && huabeiAvailable) {
                        if (payModel.getHbxxRes().isSuccessful()) {
                            HBFQPayUnitInfo huabeiXianxiang = null;
                            String result;
                            if (payModel.getHbxxRes().getData() != null) {
                                huabeiXianxiang = payModel.getHbxxRes().getData();
                            }

                            if (huabeiXianxiang != null) {
                                result = huabeiXianxiang.getResult();
                            } else {
                                // Fallback text passes 10 and one tenth of the amount, so a
                                // payAmount of 300 gives 30.
                                double notFreeAmount = payAmount / 10;

                                result = getString(R.string.order_hbxx_tips, 10, notFreeAmount);
                            }
                            payType = payTypeLayout.createHbxxPay(result);
                        }
                    }
                }
            } else if (payMethodInfo.getChId().equals("Jd")) {
                // 白条支付
                if (PayConfig.getInstance().isExtraPayTypeEnabled()) {
                    if (payModel.getJdIOURes().isSuccessful()) {
                        // Assumes getData is non-null when the response succeeds. The discount is
                        // floored to an int, so 8.9 shows as 8.
                        JdIOURes.JdIOUData jdIOUBean = payModel.getJdIOURes().getData();
                        String desc = getString(R.string.order_jdiou_activity_description,
                                jdIOUBean.getMaxPeriod(), (int) Math.floor(jdIOUBean.getDiscount()));
                        payType = payTypeLayout.createJdPay(payMethodInfo.getFreeInfo(), desc);
                    } else {
                        YLog.error(this, "onGetJdIOUFailure: ", payModel.getJdIOURes().getMessage());
                        payType = payTypeLayout.createJdPay(payMethodInfo.getInfo(),
                                getResources().getString(R.string.order_jd_tips));
                    }

                    // 京东优惠活动（白条分期）
                    List<PayFreeInterestInfo> interestList = payModel.getFreeInterestList();
                    if (interestList != null) {
                        // Each type 1 entry replaces the JD option built above, so the last such
                        // entry wins. For example, with two type 1 entries only the second one's
                        // text remains.
                        for (PayFreeInterestInfo interest : interestList) {
                            if (interest.getType() == 1) {
                                String desc = getString(R.string.order_jdiou_activity_description,
                                        interest.getMaxPeriod(),
                                        (int) Math.floor(interest.getDiscount()));
                                payType = payTypeLayout.createJdPay(payMethodInfo.getFreeInfo(), desc);
                            }
                        }
                    }
                    if (payType == null) {
                        payType = payTypeLayout.createJdPay(payMethodInfo.getInfo(),
                                getResources().getString(R.string.order_jd_tips));
                    }
                }
            } else if (payMethodInfo.getChId().equals("Weixin")) {
                // WeChat is always added, with no config gate.
                payType = payTypeLayout.getWXPay();
            }  else if (payMethodInfo.getChId().equals("Studycard")) {
                // 学习卡支付
                if (studyCardAvailable) {
                    // Shown only when a subclass sets studyCardAvailable, which defaults to false.
                    payType = payTypeLayout.getStudyCardPay();
                }
            }  else if (payMethodInfo.getChId().equals("yinlian")) {
                // Added only when UnionPay is enabled in PayConfig, using the row's info text.
                if (PayConfig.getInstance().isYinLianEnabled()) {
                    payType = payTypeLayout.createYinLianPay(payMethodInfo.getInfo()); // 云闪付
                }
            }
            if (payType != null) {
                viewList.add(payType);
            }
        }

        /**
         * 如果是分期弹窗则隐藏快捷支付
         */
        int defaultPayType = 0;
        // A positive periodCount means this is the instalment popup; defaultPayType 3 then hides
        // quick pay, and otherwise -1 is passed.
        if (periodCount > 0) {
            defaultPayType = 3;
        } else {
            defaultPayType = -1;
        }

        payTypeLayout.setMethods(viewList, defaultPayType);
    }

    /**
     * Opens the enroll success screen with the given amount, goods id and goods name.
     */
    protected void routeToPayment(double payAmount, long goodsId, String goodsName, String source) {
        EnrollSuccessActivity.startWithPayInfo(this, payAmount, goodsId, goodsName);
    }

    @Override
    public void onError(Throwable throwable) {
        YLog.error(this, "onError: ", throwable);
    }
}
