/*
 * Lets the user pay part of an order's unpaid balance. Order info loads through the presenter into
 * onOrderInfoLoaded, which fills the total, paid and unpaid amounts. A debounced, checked amount
 * from the input enables the pay button, and each pay-type pick stores a pay-way string in
 * tradeNo. A click checks the method and the fund-supervision agreement, then asks the presenter
 * to pay. After a pay-success callback, the order is polled until its paid amount rises or it
 * reports success. The user then goes to the success route or back to PayActivity. Back navigation
 * always reopens PayActivity and finishes this screen.
 */
package com.zaltenex.newclass.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zaltenex.newclass.pay.PayConfig;
import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.base.BasePayActivity;
import com.zaltenex.newclass.pay.data.entity.OrderInfo;
import com.zaltenex.newclass.pay.data.repository.PayApiFactory;
import com.zaltenex.newclass.pay.data.response.OrderInfoRes;
import com.zaltenex.newclass.pay.entity.paymethod.HBFQPayMethod;
import com.zaltenex.newclass.pay.presenter.PayContract;
import com.zaltenex.newclass.pay.presenter.PayPresenter;
import com.zaltenex.newclass.pay.widget.PayTypeLayout;
import com.zaltenex.newclass.protocol.funsupervision.FunSupervisionDelegateInPay;
import com.zaltenex.newclass.protocol.funsupervision.IFundSupervisionDelegate;
import com.zaltenex.newclass.protocol.funsupervision.ProtocolDetailView;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.Utils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.yy.android.educommon.log.YLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MultiplePayActivity extends BasePayActivity implements PayContract.View {
    private static final String TAG = "MultiplePayActivity";

    /**
     * Paid amount from the last order load; checkOrderPaid compares fresh responses against it to
     * spot a new payment.
     */
    private double payedAmount;
    TextView goodsNameView;
    TextView priceView;
    TextView payedView;
    TextView noPayView;
    EditText payMoneyInput;
    Button payButton;

    /**
     * Unpaid balance from the order load; it is the upper limit for the typed amount.
     */
    private double noPayedAmount;
    TitleBar titleBar;
    /**
     * From the intent, default 0. A value above 0 shows the free-interest tip on the instalment
     * method.
     */
    private int maxStageCount;
    TextView payTipsView;
    TextView jdPayTipsView; //支持京东支付文案
    IFundSupervisionDelegate fundSupervisionDelegate;


    /**
     * A negative fqStage leaves out the stage extra, so onCreate reads -1. goodsName goes under
     * the order-code key and is the order identifier in later queries.
     */
    public static void start(Context context, long goodsId, String goodsName,
                              int fqStage, int maxStageCount) {
        Intent intent = new Intent(context, MultiplePayActivity.class);
        intent.putExtra("extra_order_id", goodsId);
        intent.putExtra("extra_order_code", goodsName);
        if (fqStage >= 0) {
            intent.putExtra("extra_fq_stage", fqStage);
        }
        intent.putExtra("extra_max_stage_count", maxStageCount);
        context.startActivity(intent);
    }

    /**
     * A static flag shared by all instances. When true, input is limited to digits and '.', and
     * the zero clean-up in the text handler is skipped.
     */
    public static boolean digitsOnlyInput = false;

    @Override
    protected void onPaySuccess(String packageName) {
        super.onPaySuccess(packageName);
        // The client callback alone isn't taken as proof: the order is queried from the server
        // before moving on.
        queryOrderStatus();
    }

    private void showProgress() {
        ProgressDialogUtil.show(this, false);
    }

    private void queryOrderStatus() {
        // flatMap turns a not-yet-paid response into an error, so retry(5) covers both network
        // failures and unpaid results. That makes at most six requests. doOnSubscribe sits below
        // retry, so the progress dialog is shown once, not on each retry.
        subscriptions.add(
                PayApiFactory.getInstance()
                        .getPayApi()
                        .getOrderInfo(ServiceFactory.getAccountService().getHqToken(), goodsName)
                        .flatMap(orderInfoRes -> checkOrderPaid(orderInfoRes))
                        .retry(5) // retry when error occurs up to 5 times
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(() -> showProgress())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<OrderInfoRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Reached only after every retry fails; the dialog offers another
                                // full round of polling or leaving.
                                ProgressDialogUtil.dismiss();
                                showSyncFailedDialog();
                            }

                            @Override
                            public void onNext(OrderInfoRes orderInfoRes) {
                                ProgressDialogUtil.dismiss();
                                // A fully paid order goes to the success route. Otherwise the paid
                                // amount rose but the order is not settled, so the user returns to
                                // PayActivity with the last entered amount. The screen finishes in
                                // both cases.
                                if (orderInfoRes.isPaySuccessful()) {
                                    routeToPayment(payAmount, goodsId, goodsName, source);
                                } else {
                                    PayActivity.start(MultiplePayActivity.this, goodsId, goodsName, payAmount);
                                }
                                finish();
                            }
                        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_multiple_pay);

        // Becomes -1 when the caller gave no stage. A value above 0 preselects pay type 3 below.
        periodCount = getIntent().getIntExtra("extra_fq_stage", -1);
        maxStageCount = getIntent().getIntExtra("extra_max_stage_count", 0);

        goodsNameView = findViewById(R.id.tv_goods_name);
        priceView = findViewById(R.id.tv_price);
        payedView = findViewById(R.id.tv_payed);
        noPayView = findViewById(R.id.tv_nopay);
        payMoneyInput = findViewById(R.id.et_pay_money);
        payTypeLayout = findViewById(R.id.pay_type_layout);
        payButton = findViewById(R.id.btn_pay);
        payTipsView = findViewById(R.id.pay_tips);
        jdPayTipsView = findViewById(R.id.jdpay_tips);
        titleBar = findViewById(R.id.title_bar);
        payTypeLayout.setOnPayTypeSelectedListener(new PayTypeLayout.OnPayTypeSelectedListener() {
            @Override
            public void onAliPaySelected() {
                // The strings set in these callbacks are the pay-way values that onPayClick checks
                // and sends to requestPay.
                tradeNo = "Zfb";
            }

            @Override
            public void onWxPaySelected() {
                tradeNo = "Weixin";
            }

            @Override
            public void onYinLianPaySelected() {
                tradeNo = "yinlian";
            }

            @Override
            public void onStudyCardPaySelected() {
                tradeNo = "Studycard";
            }

            @Override
            public void onHbfqPaySelected() {
                tradeNo = "HbFq";
            }

            @Override
            public void onHbMonthPaySelected() {
                tradeNo = "Hbyyf";
            }

            @Override
            public void onHbxxPaySelected() {

            }

            @Override
            public void onJdPaySelected() {
                tradeNo = "Jd";
            }

        });
        payButton.setOnClickListener(this::onPayClick);

        // The field's current value is the fallback when the extra is missing.
        goodsId = getIntent().getLongExtra("extra_order_id", goodsId);
        goodsName = getIntent().getStringExtra("extra_order_code");

        payPresenter = new PayPresenter();
        payPresenter.onAttach(this);
        // The result comes back asynchronously through onOrderInfoLoaded.
        payPresenter.getOrderInfo(ServiceFactory.getAccountService().getHqToken(), goodsName);

        List<Integer> payTypeList = new ArrayList<>();
        payTypeList.add(2);
        payTypeList.add(1);
        payTypeList.add(9);
        // Type 3 is the one refreshHbfqTips looks up with findMethod(3).
        payTypeList.add(3);// 花呗分期
        // Stays -1 unless an instalment stage was passed in.
        int defaultType = -1;
        if (periodCount > 0) {
            defaultType = 3;
        }
        if (PayConfig.getInstance().isExtraPayTypeEnabled()) {
            payTypeList.add(4);
        }
        payTypeLayout.addMethodsFromList(payTypeList, defaultType);

        refreshHbfqTips();

        // Stays disabled until the text handler accepts a positive amount.
        payButton.setEnabled(false);

        if (digitsOnlyInput) {
            payMoneyInput.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        }

        // Debounce drops keystrokes until the text has been still for 500 ms. It emits off the
        // main thread, so observeOn is needed before touching views.
        RxTextView.textChanges(payMoneyInput)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<CharSequence, String>() {
                    @Override
                    public String call(CharSequence t) {
                        return t.toString();
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String text) {
                        // Disabling first means every early return below leaves paying off.
                        payButton.setEnabled(false);
                        if (text.length() > 0) {
                            // Text like "." or "1.2.3" is not a number and leaves paying disabled.
                            double value;
                            try {
                                value = Double.valueOf(text);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            if (!digitsOnlyInput) {
                                // A lone "0" is cleared, and clearing it runs this handler again
                                // with empty text.
                                if (TextUtils.equals(text, "0")) {
                                    payMoneyInput.setText(null);
                                    return;
                                } else {
                                    value = Double.valueOf(text);
                                    // Leading zeros are normalised. "05" parses to 5.0, and
                                    // String.valueOf gives "5.0", which differs, so the field is
                                    // rewritten and the cursor moved to the end. The rewrite runs
                                    // this handler again. "0.5" matches its own value and passes,
                                    // while "0.50" is rewritten to "0.5".
                                    if (text.startsWith("0")) {
                                        String text2 = String.valueOf(value);
                                        if (!TextUtils.equals(text, text2)) {
                                            payMoneyInput.setText(text2);
                                            payMoneyInput.setSelection(text2.length());
                                            return;
                                        }
                                    }
                                }

                            }
                            // For example, 120 typed against 100 unpaid shows the toast and keeps
                            // the button disabled.
                            if (value > noPayedAmount) {
                                ToastUtil.showMessage(MultiplePayActivity.this, "输入金额不能大于还需支付的总金额");
                                return;
                            }

                            // Amounts such as "0.0" parse to zero and fall through with the button
                            // still disabled.
                            if (value > 0) {
                                payAmount = value;
                                payPresenter.getPayTypeInfo(ServiceFactory.getAccountService().getHqToken(), payAmount, 6, goodsName);
                                payButton.setEnabled(true);
                            }
                        } else {
                            // Emptied input refreshes the instalment tip, and the button stays
                            // disabled.
                            refreshHbfqTips();
                        }
                    }
                }, (Throwable throwable) -> onQueryError(throwable));

        titleBar.setOnLeftClickListener((view, titleBar1) -> onTitleBarBack(view, titleBar1));

        // 初始化基金监管逻辑
        initFundSupervision();
    }

    /**
     * Logs errors from the input stream under an "onCreate" label.
     */
    private void onQueryError(Throwable throwable) {
        YLog.error(this, "onCreate: ", throwable);
    }

    private void onTitleBarBack(View view, TitleBar titleBar) {
        // The title-bar back button and the hardware back key both reopen PayActivity with amount
        // 0.
        PayActivity.start(this, goodsId, goodsName, 0);
        finish();
    }

    private void initFundSupervision() {
        // The delegate reports events through this listener. setGoodsAndOrder at the end passes no
        // goods and only the order id.
        fundSupervisionDelegate = new FunSupervisionDelegateInPay(this);
        fundSupervisionDelegate.setOnEventListener(new IFundSupervisionDelegate.OnEventListener() {
            @Override
            public void onProtocolViewCreated(@NonNull ProtocolDetailView detailView) {
                // The protocol view goes into main_content_view below the existing content, with
                // 10dp above and 20dp below. If that container is missing, it is not added.
                LinearLayout parent = findViewById(R.id.main_content_view);
                if (parent != null) {
                    detailView.setBackgroundColor(Color.WHITE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params.topMargin = DisplayUtils.dip2px(getApplicationContext(), 10);
                    params.bottomMargin = DisplayUtils.dip2px(getApplicationContext(), 20);
                    parent.addView(detailView, params);
                }
            }

            @Override
            public void onFundGoodsChecked(boolean changed) {
                if (changed) {
                    // Once the fund-goods check reports a change, study-card payment is marked
                    // unavailable.
                    studyCardAvailable = false;
                }
            }

            @Override
            public void onLoadError() {

            }
        });
        fundSupervisionDelegate.setGoodsAndOrder(null, goodsId);
    }

    /**
     * Checks run in order: a method must be chosen, HbFq needs hbNormalAvailable, and
     * fund-supervised goods need the agreement ticked. The first failure shows a message and
     * stops.
     */
    private void onPayClick(View view) {
        StatAgent.onEvent(view.getContext(), "Order_clickImmediatelyPay");//统计点击立即支付事件

        String payWay = tradeNo;
        if (TextUtils.isEmpty(payWay)) {
            ToastUtil.showMessage(view.getContext(), "请选择支付方式");
            return;
        }

        if (TextUtils.equals("HbFq", payWay) && !hbNormalAvailable) {
            ToastUtil.showMessage(view.getContext(), "目前金额不支持花呗支付，请更换支付方式");
            return;
        }


        // 是基金监管商品检查用户的协议情况
        if (fundSupervisionDelegate.isFundSuperVisionGoods()) {
            if (!fundSupervisionDelegate.isAgreeChecked()) {
                // Agreeing in the dialog only ticks and saves the agreement. Payment does not
                // start, so the user must tap pay again.
                new CommonDialog.Builder(this)
                        .setCancelable(true)
                        .setMessage("您未同意课程服务协议，无法创建订单，是否同意课程服务协议？")
                        .setLeftButton("取消", null)
                        .setRightButton("同意", (dialog, which) -> onProtocolAgreed(dialog, which))
                        .create()
                        .show();


                return;
            }
            // 用户如果没有提交过协议，在支付前提交一次
            if (!fundSupervisionDelegate.hasProtocolSigned()) {
                // Saves the agreement before paying when it was ticked but never submitted.
                fundSupervisionDelegate.saveAgreement(goodsId);
            }
        }
        payByMethod(payWay);
    }

    private void onProtocolAgreed(CommonDialog dialog, int which) {
        fundSupervisionDelegate.checkAgreement();
        fundSupervisionDelegate.saveAgreement(goodsId);
    }

    private void payByMethod(String payWay) {

        // Cleared before each attempt so values from an earlier request don't carry over.
        appOrderId = "";
        payAppId = "";
        // Study-card payment skips the presenter and opens a web page built from the token, goods
        // id, app version name and current time.
        if (TextUtils.equals(payWay, "Studycard")) {
            StatAgent.onEvent(getApplication(), "Order_PayXuexika");
            AppRouter.openBrowse(this,
                    getString(
                            R.string.order_study_card_pay_url,
                            ServiceFactory.getAccountService().getHqToken(),
                            goodsId,
                            Utils.getVersionName(getApplicationContext()),
                            System.currentTimeMillis()
                    ));
        } else if (payWay == "Hbxx") {
            payPresenter.requestPay(ServiceFactory.getAccountService().getHqToken(), goodsId, payWay,
                    payAmount, PayConfig.getInstance().getWechatAppId(), goodsName,
                    10, "huabeixianxiang");
        } else {
            // The stage count comes from the selected instalment option, or 0 when none is
            // selected.
            payPresenter.requestPay(ServiceFactory.getAccountService().getHqToken(), goodsId, payWay,
                    payAmount, PayConfig.getInstance().getWechatAppId(), goodsName,
                    payTypeLayout.getSelectedHBFQPayInfo() != null ? payTypeLayout.getSelectedHBFQPayInfo().getStageCount() : 0,
                    null
            );
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fundSupervisionDelegate != null) {
            // Null only if the activity is destroyed before initFundSupervision ran.
            fundSupervisionDelegate.onDetach();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key so the default finish is replaced by going to PayActivity.
            PayActivity.start(this, goodsId, goodsName, 0);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOrderInfoLoaded(OrderInfo orderInfo) {
        //支付成功的话，直接跳转至支付成功界面
        if (orderInfo.orderInfo.state == 200) {
            routeToPayment(orderInfo.orderInfo.money, goodsId, goodsName, orderInfo.orderInfo.name);
            finish();
            return;
        }

        // Kept for routeToPayment after the status poll.
        source = orderInfo.orderInfo.name;
        goodsNameView.setText(source);
        // payAmount starts at the full order amount, and a valid typed amount replaces it.
        payAmount = orderInfo.orderInfo.money;
        noPayedAmount = orderInfo.orderInfo.noPayed;
        // "##0.00" always shows two decimals and at least one integer digit: 5 becomes "5.00" and
        // 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("##0.00");

        priceView.setText("¥" + df.format(orderInfo.orderInfo.money));
        noPayView.setText("¥" + df.format(noPayedAmount));
        payedAmount = orderInfo.orderInfo.payed;
        payedView.setText("¥" + df.format(payedAmount));
        if (null != orderInfo.getGroupInfo()) {
            // physicalGoods keeps its earlier value when the response has no group info.
            physicalGoods = orderInfo.getGroupInfo().isPhysicalGoods();
        }
    }

    /**
     * With payedAmount 100, a response showing 150 paid is passed on. One still at 100 and not
     * successful becomes an error that makes queryOrderStatus retry.
     */
    private Observable<OrderInfoRes> checkOrderPaid(OrderInfoRes orderInfoRes) {
        // 以订单已付金额大于上一次已付金额或支付成功为判断依据
        if (orderInfoRes.data.orderInfo.payed > payedAmount || orderInfoRes.isPaySuccessful()) {
            return Observable.just(orderInfoRes);// continue emit
        }
        return Observable.error(new Exception("order nopayed"));//no pay, retrying
    }

    @Override
    public boolean isActive() {
        // Reports the view as usable until the activity starts finishing.
        return !isFinishing();
    }

    private void onExitClick(CommonDialog dialog, int which) {
        // Unlike back navigation, leaving from the sync-failed dialog passes the entered amount to
        // PayActivity.
        PayActivity.start(this, goodsId, goodsName, payAmount);
        finish();
    }

    private void onRetryClick(CommonDialog dialog, int which) {
        // Starts a fresh polling round with its own five retries.
        queryOrderStatus();
    }

    private void showSyncFailedDialog() {
        new CommonDialog.Builder(MultiplePayActivity.this)
                .setMessage("订单状态同步失败（若多次重试无效，请联系客服）")
                .setRightButton("重试", this::onRetryClick)
                .setLeftButton("关闭", this::onExitClick)
                .show();
    }

    private void refreshHbfqTips() {
        // Returns null when type 3 isn't in the layout, and then nothing changes.
        HBFQPayMethod hbfqPayMethod = (HBFQPayMethod) payTypeLayout.findMethod(3);
        if (hbfqPayMethod != null) {
            if (maxStageCount > 0) {
                // With maxStageCount 6, the tip string is filled with 6 and "0", since "##.##"
                // formats 0 as "0".
                hbfqPayMethod.setFreeInterestTips(
                        getString(
                                R.string.order_hbfq_free_tips,
                                maxStageCount,
                                String.valueOf(new DecimalFormat("##.##").format(0))
                        )
                );
            } else {
                hbfqPayMethod.setFreeInterestTips(null);
            }
            // Redraws the methods so the changed tip shows.
            payTypeLayout.refresh();
        }
    }
}
