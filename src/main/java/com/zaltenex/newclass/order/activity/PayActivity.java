/*
 * Shows an unpaid order, lets the user pick a payment channel and starts the matching payment
 * flow. onCreate reads the order id, code, price and back-navigation flag from the Intent and asks
 * PayPresenter for the order info, whose success callback fills the labels, swaps payPrice for the
 * unpaid amount and requests the payment models. A channel choice stores a code in payType; the
 * pay button then opens a study-card web page or requests a pay URL, whose host must match payType
 * before a payment SDK flow starts. Paid orders, orders needing no payment and completed payments
 * go to the enrollment success screen.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.OrderInfo;
import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.JdIOURes;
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
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.yy.android.educommon.log.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BasePayActivity implements PayContract.View {

    private long orderId;
    private String orderCode;
    private PayPresenter presenter;
    /**
     * When true, leaving by the title's back button or the Back key opens the order detail screen
     * for orderId first.
     */
    private boolean jumpToOrderDetail;
    /**
     * Channel code set by the pay-type listener ("Zfb", "Weixin", "Jd", "HbFq", "lepay" or
     * "Studycard"); null until a channel is chosen, which the pay button checks.
     */
    private String payType;
    /**
     * Starts as the price passed in the Intent and is replaced by the order's unpaid amount once
     * order info loads; it is the amount sent for the pay URL and shown on the success screen.
     */
    private double payPrice;


    TextView tvGoodsName;
    TextView tvPrice;
    Button btnPay;
    TitleBar titleBar;
    View jdpayTips;
    PayTypeLayout payTypeLayout;
    TextView tvPayed;
    TextView tvNoPay;
    Group groupPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // scale the layout to a 375-wide design
        getResources().getDisplayMetrics().density = getResources().getDisplayMetrics().widthPixels / 375.0f;
        // The density is changed before super.onCreate and setContentView so every dp value in the
        // inflated layout uses it; a 1080-pixel-wide screen gets 1080 / 375 = 2.88.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_pay);

        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvPrice = findViewById(R.id.tv_price);
        RadioGroup rgPayType = findViewById(R.id.rg_pay_type);
        btnPay = findViewById(R.id.btn_pay);
        titleBar = findViewById(R.id.title_bar);
        jdpayTips = findViewById(R.id.jdpay_tips);
        payTypeLayout = findViewById(R.id.pay_type_layout);
        tvPayed = findViewById(R.id.tv_payed);
        tvNoPay = findViewById(R.id.tv_nopay);
        groupPay = findViewById(R.id.g_pay);

        // The JD tips start hidden and become visible only while JD is the selected channel.
        jdpayTips.setVisibility(View.GONE);

        payTypeLayout.setOnPayTypeSelectedListener(new PayTypeLayout.OnPayTypeSelectedListener() {
            @Override
            public void onAliPaySelected() {
                payType = "Zfb";
                jdpayTips.setVisibility(View.GONE);
            }

            @Override
            public void onFenQiLePaySelected() {
                payType = "lepay";
                jdpayTips.setVisibility(View.GONE);
            }

            @Override
            public void onHBFQPaySelected() {
                payType = "HbFq";
                jdpayTips.setVisibility(View.GONE);
            }

            @Override
            public void onJDPaySelected() {
                payType = "Jd";
                jdpayTips.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStudyCardPaySelected() {
                payType = "Studycard";
                jdpayTips.setVisibility(View.GONE);
            }

            @Override
            public void onWeChatPaySelected() {
                payType = "Weixin";
                jdpayTips.setVisibility(View.GONE);
            }
        });

        btnPay.setOnClickListener(v -> {
            // A click with no channel chosen only shows a toast; the click is still reported to
            // the analytics helper before returning, as it is at the end of the normal path.
            if (TextUtils.isEmpty(payType)) {
                ToastUtil.showMessage(v.getContext(), "请选择支付方式");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            StatAgent.onEvent(v.getContext(), "Order_clickImmediatelyPay");
            // Study-card payment skips the presenter: the URL template is filled with the token,
            // order id, app version name and the current time in milliseconds, then opened through
            // AppRouter.
            if (TextUtils.equals(payType, "Studycard")) {//学习卡支付
                StatAgent.onEvent(v.getContext(), "Order_PayXuexika");
                String url = getString(R.string.order_study_card_pay_url,
                        ServiceFactory.getAccountService().getHqToken(),
                        orderId, Utils.getVersionName(getApplicationContext()),
                        System.currentTimeMillis());
                AppRouter.openBrowse(v.getContext(), url);
            } else {
                // Every other channel asks the presenter for a pay URL with the current payPrice
                // and the configured merchant; the reply arrives in onGetPayUrlSuccess.
                presenter.getPayUrl(ServiceFactory.getAccountService().getHqToken(), orderId, payType, payPrice, OrderConfig.getInstance().getMerchant());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Extras are read after the listeners are set but before any request, so orderCode is
        // ready for getOrderInfo below.
        payPrice = getIntent().getDoubleExtra("extra_pay_price", 0);
        // The field's current value 0 serves as the default, so a missing extra leaves orderId at
        // 0.
        orderId = getIntent().getLongExtra("extra_order_id", orderId);
        orderCode = getIntent().getStringExtra("extra_order_code");
        jumpToOrderDetail = getIntent().getBooleanExtra("extra_jump_order_detail", false);

        presenter = new PayPresenter(DataApiFactory.getInstance().getServerApi(), this,
                DataApiFactory.getInstance().getOrderApi(),
                DataApiFactory.getInstance().getPayApi());
        // The order info result drives the rest of the screen: the paid-state check, the labels,
        // the unpaid amount and the payment-model request.
        presenter.getOrderInfo(ServiceFactory.getAccountService().getHqToken(), orderCode);

        // With jumpToOrderDetail set, the title's back button opens the order detail before
        // closing this screen, matching the Back key handling in onKeyDown.
        titleBar.setOnLeftClickListener((v, title) -> {
            if (jumpToOrderDetail) {
                OrderDetailActivity.launch(v.getContext(), orderId);
            }
            PayActivity.this.finish();
        });
        // The right title button switches to the multi-payment screen for the same order and
        // closes this one; it stays hidden until order info reports isManyPay.
        titleBar.setOnRightClickListener((v,title)->{
            MultiplePayActivity.launch(v.getContext(),this.orderId,this.orderCode);
            finish();
        });
        titleBar.setRightVisibility(View.GONE);
        groupPay.setVisibility(View.GONE);

        // HBFQ stays disabled until onGetHbfqMoneyDescSuccess enables it.
        payTypeLayout.setHBFQPayEnable(false);
    }

    @Override
    public void setPresenter(PayContract.Presenter presenter) {

    }

    @Override
    public boolean isActive() {
        // Reports the view as active until the activity is finishing.
        return !isFinishing();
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
    public void onOrderNoNeedPay() {
        // The success screen receives the current payPrice and this screen closes without any
        // payment flow.
        EnrollSuccessActivity.startWithPayInfo(PayActivity.this, payPrice, orderId, orderCode);
        PayActivity.this.finish();
    }

    @Override
    public void onGetJdIOUSuccess(JdIOURes.JdIOUData data) {
        // The discount is floored to a whole number before formatting, so 9.8 is shown as 9 next
        // to the maximum period.
        String desc = getString(R.string.order_jdiou_activity_desc, data.getMaxPeriod(), (int) Math.floor(data.getDiscount()));
        payTypeLayout.setJdIOUInfo(desc);
    }

    @Override
    public void onGetJdIOUFailure(Throwable e) {
        YLog.error(this, "onGetJdIOUFailure: ", e);
        // On failure the JD entry falls back to its plain text instead of the IOU description.
        payTypeLayout.setJdPayText();
    }

    @Override
    public void onGetOrderInfoSuccess(OrderInfo info) {
        // State 200 marks an already paid order: the success screen gets the full order money
        // rather than the unpaid amount, and nothing else on this screen is set up.
        if (info.orderInfo.state == 200) {//已支付
            EnrollSuccessActivity.startWithPayInfo(PayActivity.this, info.orderInfo.money, orderId, orderCode);
            PayActivity.this.finish();
            return;
        }

        // Study-card payment is offered only when the remaining balance is positive and the order
        // itself allows it.
        payTypeLayout.setStudyCardPayEnable(info.leftBalPayed > 0 && info.orderInfo.canUseStudyCardPay());
        tvGoodsName.setText(info.orderInfo.name);
        // From here payPrice holds the unpaid amount; an order showing payed 300 and noPayed 700
        // sends 700 with getPayUrl.
        payPrice = info.orderInfo.noPayed;
        tvPrice.setText("¥" + StringUtils.formatMoney(info.orderInfo.money));
        tvNoPay.setText("¥" + StringUtils.formatMoney(info.orderInfo.noPayed));
        tvPayed.setText("¥" + StringUtils.formatMoney(info.orderInfo.payed));
        titleBar.setRightVisibility(info.isManyPay() ? View.VISIBLE : View.GONE);
        // The paid and unpaid rows appear only once part of the order has been paid.
        groupPay.setVisibility(info.orderInfo.payed>0.0d ? View.VISIBLE : View.GONE);
        // Payment models are requested for the unpaid amount, and only after the order info is
        // known.
        presenter.getPayModel(ServiceFactory.getAccountService().getHqToken(), info.orderInfo.noPayed, 6, orderCode);
    }

    @Override
    public void onGetOrderInfoFailure(Throwable e) {
        YLog.error(this, e);
        ToastUtil.showMessage(this, e.getMessage());
    }

    @Override
    public void onGetHbfqMoneyDescSuccess(HBFQMoneyDescRes res) {
        // The HBFQ entry is filled with the returned description and enabled only here; the
        // failure callback keeps it disabled.
        payTypeLayout.setHbfqInfo(res.getData().getResult());
        payTypeLayout.setHBFQPayEnable(true);
    }

    @Override
    public void onGetHbfqMoneyDescFailure(Throwable e) {
        YLog.error(this, "onGetHbfqMoneyDescFailure: ", e);
        payTypeLayout.setHBFQPayEnable(false);
    }

    @Override
    public void onGetPayUrlSuccess(PayUrlRes.PayUrlBean bean) {
        String payUrl = bean.payUrl;
        // Only URLs starting with the edu24app prefix are handled; anything else, including an
        // empty URL, is ignored without feedback.
        if (!TextUtils.isEmpty(payUrl) && payUrl.startsWith("edu24app")) {
            Uri data = Uri.parse(payUrl);
            String authority = data.getHost();
            // The URL host must match the chosen channel, e.g. payType "Weixin" needs host
            // "wechatPay"; on a mismatch no payment starts.
            if (TextUtils.equals(payType, "Jd")) {//京东金融支付方式
                if (TextUtils.equals(authority, "jdPay")) {
                    StatAgent.onEvent(getApplicationContext(), "Order_PayJD");
                    // JD payment uses the response's merchant when it is non-empty, otherwise a
                    // fixed fallback id.
                    startJdPay(data.getQueryParameter("orderId"),
                            data.getQueryParameter("signData"),
                            TextUtils.isEmpty(bean.getMerchant()) ? "YOUR_JD_MERCHANT_ID" : bean.getMerchant());
                }
            } else if (TextUtils.equals(payType, "Zfb") || TextUtils.equals(payType, "HbFq")) {//支付宝&花呗分期
                if (TextUtils.equals(authority, "aliPay")) {
                    StatAgent.onEvent(getApplicationContext(), "Pay_Alipay");
                    // Alipay and HBFQ share the Alipay flow, which receives the whole query string
                    // unchanged.
                    startAliPay(data.getQuery());
                }
            } else if (TextUtils.equals(payType, "Weixin")) {// 微信
                if (TextUtils.equals(authority, "wechatPay")) {
                    StatAgent.onEvent(getApplicationContext(), "Pay_Wechat");
                    // The WeChat request is built field by field from the URL's query parameters;
                    // a missing parameter leaves its field null.
                    WXPayReq req = new WXPayReq();
                    req.appid = data.getQueryParameter("appId");//参数
                    req.noncestr = data.getQueryParameter("nonceStr");//参数
                    req.packageValue = data.getQueryParameter("package");//参数
                    req.partnerid = data.getQueryParameter("partnerId");//参数
                    req.prepayid = data.getQueryParameter("prepayId");//参数
                    req.timestamp = data.getQueryParameter("timeStamp");//参数
                    req.sign = data.getQueryParameter("sign");//参数
                    startWeChatPay(req);
                }
            } else if (TextUtils.equals(payType, "lepay")) {//分期乐
                if (TextUtils.equals(authority, "fqlPay")) {
                    String attach = data.getQueryParameter("attach");
                    // The instalment flow needs a JSON object in the attach parameter; an empty
                    // value returns early and malformed JSON is only printed, so no payment starts
                    // in either case.
                    if (TextUtils.isEmpty(attach)) return;
                    try {
                        JSONObject jsonObject = new JSONObject(attach);
                        startFenQiLePay(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onGetPayUrlFailure(Throwable e) {
        YLog.error(this, e);
        ToastUtil.showMessage(this, e.getMessage());
    }

    @Override
    protected void onPaySuccess(String payInfo) {
        // The base class handling runs first, then the success event is logged and the success
        // screen opens with payPrice.
        super.onPaySuccess(payInfo);
        StatAgent.onEvent(getApplicationContext(), "Count_Pay_success");
        EnrollSuccessActivity.startWithPayInfo(PayActivity.this, payPrice, orderId, orderCode);
        PayActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is diverted only when jumpToOrderDetail is set: it opens the order detail, finishes
        // and consumes the key; otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (jumpToOrderDetail) {
                OrderDetailActivity.launch(PayActivity.this, orderId);
                PayActivity.this.finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void start(Context context, long orderId, String orderCode, double price) {
        // A plain start never redirects to the order detail on leaving.
        startWithDetailJump(context, orderId, orderCode, false,price);
    }

    public static void startWithDetailJump(Context context, long orderId, String orderCode, boolean detailJump, double price) {
        // The extra keys written here must match the ones read in onCreate.
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_order_code", orderCode);
        intent.putExtra("extra_jump_order_detail", detailJump);
        intent.putExtra("extra_pay_price", price);
        context.startActivity(intent);
    }
}
