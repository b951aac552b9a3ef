/*
 * Lets the user pay part of an order's unpaid balance with a chosen pay type. onCreate reads the
 * order id and code from the intent, builds a PayPresenter and requests the order info, which
 * fills in the price, paid and unpaid labels. Each amount typed in is checked against the unpaid
 * balance before the pay button is enabled. A click sends payType and payMoney to the presenter,
 * and onGetPayUrlSuccess parses the returned URI and hands it to the matching BasePayActivity
 * start method. When onPayUrlCreated runs, the order is polled until the paid amount grows, and
 * the screen then moves to the success page or back to PayActivity.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.OrderInfo;
import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.response.PayUrlRes;
import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.BasePayActivity;
import com.zaltenex.newclass.order.paysuccess.EnrollSuccessActivity;
import com.zaltenex.newclass.order.widget.PayTypeLayout;
import com.lorlanex.android.platform.pay.WXPayReq;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.Utils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.yy.android.educommon.log.YLog;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultiplePayActivity extends BasePayActivity implements PayContract.View {
    TextView goodsNameView;
    TextView priceView;
    TextView payedView;
    TextView noPayView;
    EditText moneyInput;
    PayTypeLayout payTypeLayout;
    Button payButton;
    TitleBar titleBar;

    /**
     * Read from the intent in onCreate; it is passed to getPayUrl, the study-card URL and every
     * screen this activity starts.
     */
    private long orderId;
    private String orderCode;
    private PayPresenter payPresenter;
    private String payType;
    /**
     * Starts as the order total from onGetOrderInfoSuccess and is replaced by each amount that
     * passes the input checks.
     */
    private double payMoney;          // 输入的支付金额
    /**
     * Upper bound for a typed amount; an input above it is rejected with a toast.
     */
    private double noPayedMoney;      // 订单未支付金额
    /**
     * Paid amount when the order info arrived; queryOrderStatus treats any larger paid value from
     * the server as a new payment.
     */
    private double payedMoney;        // 订单已支付金额
    /**
     * Set only by the hbfq money-desc callbacks; the click handler refuses "HbFq" while it is
     * false.
     */
    private boolean hbfqAvailable = false; // 花呗分期是否可用

    @Override
    public boolean isActive() {
        // The view reports itself active until the activity is finishing.
        return !isFinishing();
    }

    @Override
    public void setPresenter(PayContract.Presenter presenter) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_multiple_pay);
        goodsNameView = (TextView) findViewById(R.id.tv_goods_name);
        priceView = (TextView) findViewById(R.id.tv_price);
        payedView = (TextView) findViewById(R.id.tv_payed);
        noPayView = (TextView) findViewById(R.id.tv_nopay);
        moneyInput = (EditText) findViewById(R.id.et_pay_money);
        payTypeLayout = (PayTypeLayout) findViewById(R.id.pay_type_layout);
        payButton = (Button) findViewById(R.id.btn_pay);
        TextView tips = (TextView) findViewById(R.id.pay_tips);
        TextView jdPayTips = (TextView) findViewById(R.id.jdpay_tips);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Each selection stores the code string later sent as payType to getPayUrl and compared in
        // onGetPayUrlSuccess.
        payTypeLayout.setOnPayTypeSelectedListener(new PayTypeLayout.OnPayTypeSelectedListener() {
            @Override
            public void onHBFQPaySelected() {
                payType = "HbFq";
            }

            @Override
            public void onWeChatPaySelected() {
                payType = "Weixin";
            }

            @Override
            public void onAliPaySelected() {
                payType = "Zfb";
            }

            @Override
            public void onJDPaySelected() {
                payType = "Jd";
            }

            @Override
            public void onStudyCardPaySelected() {
                payType = "Studycard";
            }

            @Override
            public void onFenQiLePaySelected() {
                payType = "lepay";
            }
        });
        payButton.setOnClickListener(v -> {
            if (TextUtils.isEmpty(payType)) {
                ToastUtil.showMessage(v.getContext(), "请选择支付方式");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // An "HbFq" pick is blocked unless the last hbfq money-desc request succeeded.
            if (TextUtils.equals("HbFq", payType)
                    && !hbfqAvailable) {
                ToastUtil.showMessage(v.getContext(), "目前金额不支持花呗支付，请更换支付方式");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            StatAgent.onEvent(v.getContext(), "Order_clickImmediatelyPay");
            // "Studycard" skips the presenter: the URL is built from a string resource with the
            // token, order id, app version name and current time, then opened in a browser.
            if (TextUtils.equals(payType, "Studycard")) {
                StatAgent.onEvent(v.getContext(), "Order_PayXuexika");
                String payUrl = getString(R.string.order_study_card_pay_url,
                        ServiceFactory.getAccountService().getHqToken(),
                        orderId,
                        Utils.getVersionName(getApplicationContext()),
                        System.currentTimeMillis());
                AppRouter.openBrowse(v.getContext(), payUrl);
            } else {
                // For every other type, the presenter requests a pay URL for payMoney, and the
                // answer comes back through onGetPayUrlSuccess or onGetPayUrlFailure.
                payPresenter.getPayUrl(
                        ServiceFactory.getAccountService().getHqToken(),
                        orderId,
                        payType,
                        payMoney,
                        OrderConfig.getInstance().getPlatform());
            }
            // The click is tracked on every path, including the early returns above.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        Intent inIntent = getIntent();
        // The fallback is the field's current value, which is 0 on a fresh instance.
        orderId = inIntent.getLongExtra("extra_order_id", orderId);
        orderCode = inIntent.getStringExtra("extra_order_code");

        payPresenter = new PayPresenter(DataApiFactory.getInstance().getServerApi(),
                this, DataApiFactory.getInstance().getOrderApi(),
                DataApiFactory.getInstance().getPayApi());

        payPresenter.getOrderInfo(ServiceFactory.getAccountService().getHqToken(), orderCode);
        // Study-card pay is switched off here, and the button stays disabled until a typed amount
        // passes the checks below.
        payTypeLayout.setStudyCardPayEnable(false);
        payButton.setEnabled(false);

        // 过滤支付金额的无效值
        RxTextView.textChanges(moneyInput)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(input -> {
                    // 若发生变化则默认重置为不可支付状态
                    payButton.setEnabled(false);
                    // Clearing the hbfq info on every edit keeps the old amount's figures from
                    // showing next to a new amount.
                    payTypeLayout.setHbfqInfo(null);

                    if (input.length() > 0) {
                        // A lone "0" is cleared; setText fires another, empty change, which only
                        // leaves the button disabled.
                        if (TextUtils.equals(input, "0")) {
                            moneyInput.setText(null);
                            return;
                        }
                        // Input that cannot be parsed, such as ".", is skipped and leaves the
                        // button disabled; later edits are still checked.
                        double payMoneyValue;
                        try {
                            payMoneyValue = Double.valueOf(input);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // A leading zero that isn't "0." is normalised. For example, "007" parses
                        // to 7.0, so the field becomes "7.0" with the cursor at its end, and that
                        // new text is checked on the next change.
                        if (input.startsWith("0") && !input.startsWith("0.")) {
                            String valueStr = String.valueOf(payMoneyValue);
                            moneyInput.setText(valueStr);
                            moneyInput.setSelection(valueStr.length());
                            return;
                        }
                        // For example, with 300 still unpaid, an input of 350 only shows a toast
                        // and the button stays disabled.
                        if (payMoneyValue > noPayedMoney) {
                            ToastUtil.showMessage(this, "输入金额不能大于还需支付的总金额");
                            return;
                        }
                        // Only a positive amount is stored. The pay-model request starts with it,
                        // and the button is enabled at once without waiting for that request.
                        if (payMoneyValue > 0) {
                            payMoney = payMoneyValue;
                            payPresenter.getPayModel(ServiceFactory.getAccountService().getHqToken(), payMoneyValue, 6, orderCode);
                            payButton.setEnabled(true);
                        }
                    }
                }, throwable -> {
                    YLog.error(this, "onCreate: ", throwable);
                });

        titleBar.setOnLeftClickListener(((view, titleBar1) -> {
            // Leaving through the title bar reopens PayActivity with an amount of 0, the same as
            // the back key.
            PayActivity.start(this, orderId, orderCode, 0);
            finish();
        }));
    }

    @Override
    public void onShowProgressDialog() {
        ProgressDialogUtil.show(this);
    }

    @Override
    public void onDismissProgressDialog() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        YLog.error(this, "onError: ", e);
    }

    @Override
    public void onGetHbfqMoneyDescSuccess(HBFQMoneyDescRes hbfqMoneyDescRes) {
        payTypeLayout.setHbfqInfo(hbfqMoneyDescRes.getData().getResult());
        hbfqAvailable = true;
    }

    @Override
    public void onGetHbfqMoneyDescFailure(Throwable error) {
        YLog.error(this, "onGetHbfqMoneyDescFailure: ", error);
        hbfqAvailable = false;
        payTypeLayout.setHbfqInfo(null);
    }

    @Override
    public void onGetJdIOUSuccess(JdIOURes.JdIOUData jdIOUData) {
        String text = getString(R.string.order_jdiou_activity_desc,
                jdIOUData.getMaxPeriod(),
                (int) Math.floor(jdIOUData.getDiscount()));
        payTypeLayout.setJdIOUInfo(text);
    }

    @Override
    public void onGetJdIOUFailure(Throwable error) {
        YLog.error(this, "onGetJdIOUFailure: ", error);
        // On failure the JD row falls back to its plain text.
        payTypeLayout.setJdPayText();
    }

    @Override
    public void onGetOrderInfoSuccess(OrderInfo res) {
        OrderInfo.OrderInfoBean info = res.orderInfo;
        // State 200 is treated as already paid: the success page opens with the full order money
        // and the labels are never filled.
        if (info.state == 200) {
            EnrollSuccessActivity.startWithPayInfo(this, info.money, orderId, orderCode);
            finish();
            return;
        }
        goodsNameView.setText(info.name);
        // payMoney starts as the order total, so until an amount is typed it holds the full price.
        payMoney = info.money;
        noPayedMoney = info.noPayed;
        priceView.setText("¥" + StringUtils.formatPrice(res.orderInfo.money));
        noPayView.setText("¥" + StringUtils.formatPrice(noPayedMoney));
        payedMoney = res.orderInfo.payed;
        payedView.setText("¥" + StringUtils.formatPrice(payedMoney));
    }

    @Override
    public void onGetOrderInfoFailure(Throwable throwable) {
        YLog.error(this, throwable);
        ToastUtil.showMessage(this, throwable.getMessage());
    }

    @Override
    public void onGetPayUrlSuccess(PayUrlRes.PayUrlBean payUrlBean) {
        String payUrl = payUrlBean.payUrl;
        // Only URLs starting with "edu24app" are handled; anything else is dropped without a
        // message.
        if (TextUtils.isEmpty(payUrl) || !payUrl.startsWith("edu24app")) {
            return;
        }
        Uri uri = Uri.parse(payUrl);
        String host = uri.getHost();
        // The URI host must match the selected payType, and a mismatch starts nothing. The orderId
        // here is a local read from the query, not the field.
        if(TextUtils.equals(payType, "Jd")) {
            if(TextUtils.equals(host, "jdPay")) {
                StatAgent.onEvent(getApplicationContext(), "Order_PayJD");
                String orderId = uri.getQueryParameter("orderId");
                String signData = uri.getQueryParameter("signData");
                // When the response has no merchant, a fixed merchant string is used instead.
                startJdPay(orderId, signData, TextUtils.isEmpty(payUrlBean.getMerchant()) ? "YOUR_JD_MERCHANT_ID" : payUrlBean.getMerchant());
            }
        } else if(TextUtils.equals(payType, "Zfb") ||
                TextUtils.equals(payType, "HbFq")) {
            if(TextUtils.equals(host, "aliPay")) {
                StatAgent.onEvent(getApplicationContext(), "Pay_Alipay");
                String query = uri.getQuery();
                startAliPay(query);
            }
        } else if(TextUtils.equals(payType, "Weixin")) {
            if(TextUtils.equals(host, "wechatPay")) {
                StatAgent.onEvent(getApplicationContext(), "Pay_Wechat");
                // Every request field is copied from a query parameter of the same meaning; a
                // missing parameter leaves that field null.
                WXPayReq mReq = new WXPayReq();
                mReq.appid = uri.getQueryParameter("appId");
                mReq.noncestr = uri.getQueryParameter("nonceStr");
                mReq.packageValue = uri.getQueryParameter("package");
                mReq.partnerid = uri.getQueryParameter("partnerId");
                mReq.prepayid = uri.getQueryParameter("prepayId");
                mReq.timestamp = uri.getQueryParameter("timeStamp");
                mReq.sign = uri.getQueryParameter("sign");
                startWeChatPay(mReq);
            }
        } else if(TextUtils.equals(payType, "lepay")) {
            if(TextUtils.equals(host, "fqlPay")) {
                // The "attach" parameter must hold a JSON object. If it is empty nothing happens,
                // and if parsing fails the stack trace is printed and no payment starts.
                String attachStr = uri.getQueryParameter("attach");
                if(TextUtils.isEmpty(attachStr)) {
                    return;
                }
                try {
                    JSONObject attach = new JSONObject(attachStr);
                    startFenQiLePay(attach);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onGetPayUrlFailure(Throwable throwable) {
        YLog.error(this, throwable);
        ToastUtil.showMessage(this, throwable.getMessage());
    }

    @Override
    public void onOrderNoNeedPay() {
        // When no payment is needed, the success page opens with an amount of 0.
        EnrollSuccessActivity.startWithPayInfo(this, 0, orderId, orderCode);
        finish();
    }

    @Override
    protected void onPayUrlCreated(String url) {
        super.onPayUrlCreated(url);
        // After the base class handles the created URL, the order status is polled.
        queryOrderStatus();
    }

    private void queryOrderStatus() {
        IServerApi api = DataApiFactory.getInstance().getServerApi();
        // flatMap turns an unchanged order into an error so that retry(5) subscribes again,
        // allowing up to six requests. For example, with payedMoney 100 and a payment of 50, a
        // server value of 150 is accepted. The subscription lives in compositeSubscription.
        compositeSubscription.add(api.getOrderInfo(ServiceFactory.getAccountService().getHqToken(), orderCode)
                .flatMap(res -> {
                    if(res.data.orderInfo.payed > payedMoney ||
                            res.isPaySuccessful()) {
                        return Observable.just(res);
                    }
                    return Observable.error(new Exception("order nopayed"));
                })
                .retry(5)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> ProgressDialogUtil.show(this, false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderInfoRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This runs once all retries have failed; the user then chooses between
                        // retrying and closing.
                        ProgressDialogUtil.dismiss();
                        showSyncFailedDialog();
                    }

                    @Override
                    public void onNext(OrderInfoRes data) {
                        ProgressDialogUtil.dismiss();
                        // A fully paid order goes to the success page with the amount just paid. A
                        // partial payment returns to PayActivity with that amount.
                        if(data.isPaySuccessful()) {
                            EnrollSuccessActivity.startWithPayInfo(MultiplePayActivity.this,
                                    payMoney,
                                    orderId,
                                    orderCode);
                        } else {
                            PayActivity.start(MultiplePayActivity.this, orderId, orderCode, payMoney);
                        }
                        finish();
                    }
                }));
    }

    private void showSyncFailedDialog() {
        CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(this);
        dialogBuilder.setMessage("订单状态同步失败（若多次重试无效，请联系客服）");
        dialogBuilder.setPositiveButton("重试", (dialog, which) -> {
            // Retrying starts a fresh poll with a new retry budget.
            queryOrderStatus();
        });
        dialogBuilder.setNegativeButton("关闭", (dialog, which) -> {
            // Closing returns to PayActivity with the amount just entered.
            PayActivity.start(this, orderId, orderCode, payMoney);
            finish();
        });
        dialogBuilder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that PayActivity reopens with 0 instead of simply going
        // back to the previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PayActivity.start(this, orderId, orderCode, 0);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void launch(Context context, long orderId, String orderCode) {
        // The extra keys must match the ones onCreate reads.
        Intent intent = new Intent(context, MultiplePayActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_order_code", orderCode);
        context.startActivity(intent);
    }
}
