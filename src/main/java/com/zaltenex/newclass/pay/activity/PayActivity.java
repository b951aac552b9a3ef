/*
 * Shows an order's payment screen and drives payment through the inherited pay presenter, a
 * month-pay presenter for the Hbyyf method and a fund-supervision protocol delegate. onCreate
 * reads the order extras, builds the pay-method list and asks the pay presenter for the order.
 * onOrderInfoLoaded fills the price views, stores the unpaid amount and category ids, then
 * requests pay-type info. Selecting a method in PayTypeLayout only stores a trade code in tradeNo;
 * clickPay checks that code and the protocol agreement before payByMethod dispatches it. The Hbyyf
 * path goes through author check, optional Alipay authorization on a worker thread, author refresh
 * and month-pay info before requestPay is called.
 */
package com.zaltenex.newclass.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.alipay.sdk.app.AuthTask;
import com.zaltenex.newclass.pay.PayConfig;
import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.base.BasePayActivity;
import com.zaltenex.newclass.pay.data.entity.HBMiniProAuthorResult;
import com.zaltenex.newclass.pay.data.entity.HBMiniProSign;
import com.zaltenex.newclass.pay.data.entity.HBMonthPayInfo;
import com.zaltenex.newclass.pay.data.entity.OrderInfo;
import com.zaltenex.newclass.pay.entity.AuthResult;
import com.zaltenex.newclass.pay.entity.paymethod.HBFQPayMethod;
import com.zaltenex.newclass.pay.presenter.MonthPayContract;
import com.zaltenex.newclass.pay.presenter.MonthPayPresenter;
import com.zaltenex.newclass.pay.presenter.PayPresenter;
import com.zaltenex.newclass.pay.widget.PayTypeLayout;
import com.zaltenex.newclass.order.activity.OrderDetailActivity;
import com.zaltenex.newclass.protocol.funsupervision.FunSupervisionDelegateInPay;
import com.zaltenex.newclass.protocol.funsupervision.IFundSupervisionDelegate;
import com.zaltenex.newclass.protocol.funsupervision.ProtocolDetailView;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.Utils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 支付订单页
 */
public class PayActivity extends BasePayActivity implements MonthPayContract.MonthPayMvpView {

    private static final String TAG = "PayActivity";
    /**
     * When true, leaving by title-bar back or the hardware back key first opens the order detail
     * page for goodsId; read from the extra_jump_order_detail extra.
     */
    private boolean jumpToOrderDetail;
    /**
     * Category ids of the order, copied from catgIdList in onOrderInfoLoaded; stays null if the
     * order has none or has not loaded yet, and is passed as is to every month-pay presenter call.
     */
    private Integer[] categoryIds;
    /**
     * Set only in onMonthPayInfo when the month-pay info reports success; payByMethod reads it
     * only once monthPayChecked is true.
     */
    private boolean monthPayAuthorized = false;
    /**
     * Chooses the Hbyyf branch in payByMethod: while false, each Hbyyf tap starts a new author
     * check instead of paying directly.
     */
    private boolean monthPayChecked = false;
    /**
     * Created in onCreate only when PayConfig enables month pay, so every use is guarded by a null
     * check; when null, the Hbyyf authorization steps are skipped without any message.
     */
    private MonthPayContract.Presenter monthPayPresenter;

    /**
     * Created in setupProtocol at the end of onCreate; clickPay and onOrderInfoLoaded call it
     * without a null check, so both rely on onCreate having finished.
     */
    IFundSupervisionDelegate funSupervisionDelegate;

    TextView goodsNameView;
    TextView priceView;
    Button payButton;
    TitleBar titleBar;
    View jdpayTipsView;
    TextView payedView;
    TextView noPayView;
    Group payGroup;

    /**
     * Right-button handler of the agreement dialog in clickPay: it marks the agreement checked and
     * saves it for goodsId, but starts no payment, so the user has to tap pay again.
     */
    private void agreeProtocolAndPay(CommonDialog it, int which) {
        funSupervisionDelegate.checkAgreement();
        funSupervisionDelegate.saveAgreement(goodsId);
    }

    @SensorsDataInstrumented
    private void clickPay(View view) {
        // 点击去支付
        StatAgent.onEvent(view.getContext(), "Order_clickImmediatelyPay");

        // tradeNo is only set by the PayTypeLayout selection callbacks in onCreate, so an empty
        // value means no method has been chosen yet.
        if (TextUtils.isEmpty(tradeNo)) {
            ToastUtil.showMessage(view.getContext(), "\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");
            // Every early exit reports the click to the Sensors tracker before returning, matching
            // the call at the end of the method.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // HbFq is refused while the inherited hbNormalAvailable flag is false, before any protocol
        // or payment step runs.
        if (TextUtils.equals("HbFq", tradeNo) && !hbNormalAvailable) {
            ToastUtil.showMessage(view.getContext(), "\u76ee\u524d\u91d1\u989d\u4e0d\u652f\u6301\u82b1\u5457\u652f\u4ed8\uff0c\u8bf7\u66f4\u6362\u652f\u4ed8\u65b9\u5f0f");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // 判断是否是资金监管商品
        if (funSupervisionDelegate.isFundSuperVisionGoods()) {
            // A fund-supervision order without a checked agreement shows a confirm dialog and
            // stops here; cancelling changes nothing.
            if (!funSupervisionDelegate.isAgreeChecked()) {
                new CommonDialog.Builder(this)
                        .setCancelable(true)
                        .setMessage("\u60a8\u672a\u540c\u610f\u8bfe\u7a0b\u670d\u52a1\u534f\u8bae\uff0c\u65e0\u6cd5\u521b\u5efa\u8ba2\u5355\uff0c\u662f\u5426\u540c\u610f\u8bfe\u7a0b\u670d\u52a1\u534f\u8bae\uff1f")
                        .setLeftButton("\u53d6\u6d88", null)
                        .setRightButton("\u540c\u610f", (dialog, which) -> {
                            agreeProtocolAndPay(dialog, which);
                        })
                        .create()
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else {
                // Agreement checked but not yet signed: the agreement is saved now and payment
                // continues in the same tap.
                if (!funSupervisionDelegate.hasProtocolSigned()) {
                    funSupervisionDelegate.saveAgreement(goodsId);
                }
            }
        }

        payByMethod(tradeNo);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackClick(View view, TitleBar bar) {
        // 需要跳转到订单详情页面，则拦截返回推向
        if (jumpToOrderDetail) {
            // Matches onKeyDown for the back key, so title-bar back and hardware back end the same
            // way.
            OrderDetailActivity.start(view.getContext(), goodsId);
        }
        finish();
    }

    private void openMultiplePay(View view, TitleBar bar) {
        int maxPeriodCount = 0;
        // Method code 3 is the entry cast to HBFQPayMethod; maxPeriodCount stays 0 when that
        // method is absent or has no pay info.
        HBFQPayMethod hbFqMethod = (HBFQPayMethod) payTypeLayout.findMethod(3);
        if (hbFqMethod != null) {
            if (hbFqMethod.getPayInfo() != null) {
                maxPeriodCount = hbFqMethod.getPayInfo().getStageCount();
            }
        }
        // periodCount comes from the extra_fq_stage extra and is -1 when none was given.
        MultiplePayActivity.start(view.getContext(), goodsId, goodsName, periodCount, maxPeriodCount);

        // 跳转到拆分支付页面，关闭原支付页面
        finish();
    }

    /**
     * 启动支付页面
     * @param jumpOrderDetail 支付页面退出（可能退出也可能支付成功关闭，需要调到订单详情
     * @param payPrice 需要支付的数额
     * @param fqStage 分期数，小于0时不传
     */
    public static void startPayActivity(Context context, long orderId, String orderCode, boolean jumpOrderDetail, double payPrice, int fqStage) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_order_code", orderCode);
        intent.putExtra("extra_jump_order_detail", jumpOrderDetail);
        intent.putExtra("extra_pay_price", payPrice);
        // A negative fqStage leaves the extra out, so onCreate falls back to -1; 0 is still
        // written but, like -1, preselects nothing, because preselection needs a value above 0.
        if (fqStage >= 0) {
            intent.putExtra("extra_fq_stage", fqStage);
        }
        context.startActivity(intent);
    }

    private void payByMethod(String tradeNo) {
        // Clears the inherited appOrderId and payAppId before a new request so values from an
        // earlier attempt are not carried over.
        appOrderId = "";
        payAppId = "";
            // tradeNo is non-empty here because clickPay returns earlier on empty, so the equals
            // calls below are made on a real string.
            if (TextUtils.equals(tradeNo, "Studycard")) {
                StatAgent.onEvent(getApplicationContext(), "Order_PayXuexika");
                // Study card payment opens a browser page whose URL is formatted from a string
                // resource with the token, goodsId, app version name and current time in
                // milliseconds; no presenter request is made.
                AppRouter.openBrowse(this, getString(R.string.order_study_card_pay_url,
                        ServiceFactory.getAccountService().getToken(), goodsId, Utils.getVersionName(getApplicationContext()), System.currentTimeMillis()));

            } else if (tradeNo.equals("Hbyyf")) {
                //花呗月月付的支付逻辑，是直接auth，不是选择分期数
                if (!monthPayChecked) {
                    if (monthPayPresenter != null) {
                        // Only asks the month-pay presenter to check authorization; no payment is
                        // requested on this tap.
                        monthPayPresenter.checkAuthor(ServiceFactory.getAccountService().getToken(), goodsId, categoryIds);
                    }
                } else {
                    if (monthPayAuthorized) {
                        payPresenter.requestPay(ServiceFactory.getAccountService().getToken(), goodsId,
                                tradeNo, payAmount, null, goodsName, 10, "month");
                    } else {
                        ToastUtil.showMessage(this, "\u652f\u4ed8\u5b9d\u6388\u6743\u5931\u8d25\uff0c\u65e0\u6cd5\u4f7f\u7528\u6708\u6708\u4ed8\u8fdb\u884c\u652f\u4ed8");
                    }
                }
            } else if (tradeNo.equals("Hbxx")) {
                payPresenter.requestPay(ServiceFactory.getAccountService().getToken(), goodsId,
                        tradeNo, payAmount, null, goodsName, 10, "huabeixianxiang");

            } else {
                // Only Weixin gets the WeChat app id from PayConfig; every other code reaching
                // this branch passes null.
                String wxAppId = null;
                if (tradeNo.equals("Weixin")) {
                    wxAppId = PayConfig.getInstance().getWechatAppId();
                }
                // The stage count is taken from the selected HBFQ pay info, or 0 when none is
                // selected, so methods without installments send 0.
                payPresenter.requestPay(ServiceFactory.getAccountService().getToken(), goodsId, tradeNo, payAmount, wxAppId, goodsName,
                        payTypeLayout.getSelectedHBFQPayInfo() != null ? payTypeLayout.getSelectedHBFQPayInfo().getStageCount() : 0, null);
            }
    }

    private void setupProtocol() {
        // The delegate is bound to this activity; setGoodsAndOrder below needs goodsId, which
        // onCreate reads from the intent before calling this method.
        funSupervisionDelegate = new FunSupervisionDelegateInPay(this);
        funSupervisionDelegate.setOnEventListener(new IFundSupervisionDelegate.OnEventListener() {
            @Override
            public void onProtocolViewCreated(@NonNull ProtocolDetailView protocolView) {
                LinearLayout mainContent = findViewById(R.id.main_content_view);
                // The protocol view is appended at the end of main_content_view; if that layout is
                // not found the view is never shown.
                if (mainContent != null) {
                    protocolView.setBackgroundColor(Color.WHITE);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and natural height,
                    // with 10dp above and 20dp below converted to pixels.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                    lp.topMargin = DisplayUtils.dip2px(getApplicationContext(), 10);
                    lp.bottomMargin = DisplayUtils.dip2px(getApplicationContext(), 20);
                    mainContent.addView(protocolView, lp);
                }
            }

            @Override
            public void onFundGoodsChecked(boolean isFundGoods) {
                // Fund-supervision goods turn off study card payment; onOrderInfoLoaded applies
                // the same rule before it would turn it on.
                if (isFundGoods) {
                    studyCardAvailable = false;
                }
            }

            @Override
            public void onLoadError() {

            }
        });
        funSupervisionDelegate.setGoodsAndOrder(null, goodsId);
    }

    @Override
    public void startAlipayAuth(HBMiniProSign sign) {
        // An empty sign skips authorization and shows the reauthorize dialog directly on the
        // calling thread.
        if (!TextUtils.isEmpty(sign.getSign())) {
            Runnable authRunnable = new Runnable() {
                @Override
                public void run() {
                    AuthTask authTask = new AuthTask(PayActivity.this);
                    // authV2 blocks until the Alipay flow returns, which is why this runnable runs
                    // on its own thread rather than the main thread.
                    Map<String, String> result = authTask.authV2(sign.getSign(), true);
                    AuthResult authResult = new AuthResult(result, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();
                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        if (monthPayPresenter != null) {
                            // On success the auth code is sent to refreshAuthor straight from the
                            // worker thread, with the same token and category ids as the other
                            // month-pay calls.
                            monthPayPresenter.refreshAuthor(ServiceFactory.getAccountService().getToken(), categoryIds, authResult.getAuthCode());
                        }
                    } else {
                        // 授权失败
                        goodsNameView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Posting through goodsNameView moves the dialog onto the main
                                // thread, since views must not be touched from the auth thread.
                                showReauthorizeDialog();
                            }
                        });
                    }
                }
            };
            // 授权在子线程中执行
            Thread authThread = new Thread(authRunnable);
            authThread.start();
        } else {
            showReauthorizeDialog();
        }
    }

    private void showReauthorizeDialog() {
        // Retry requests a new author sign through onReauthorizeMonthPay; cancel only dismisses
        // the dialog.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getString(R.string.order_hbyyf_tips2));
        dialog.setRightButtonText("\u91cd\u65b0\u6388\u6743");
        dialog.setRightButtonListener((it, which) -> {
            onReauthorizeMonthPay(it, which);
        });
        dialog.setLeftButtonText("\u53d6\u6d88");
        dialog.setLeftButtonListener((it, which) -> {
            dismissReauthDialog(it, which);
        });
        dialog.show();
    }

    @Override
    protected void onPaySuccess(String payApi) {
        // After the base handling, the result page gets payAmount, the order id, the order code
        // and the order name that onOrderInfoLoaded stored in source, then this page closes.
        super.onPaySuccess(payApi);
        StatAgent.onEvent(getApplicationContext(), "Count_Pay_success");
        routeToPayment(payAmount, goodsId, goodsName, source);
        finish();
    }

    @Override
    public void onAuthorCheckResult(HBMiniProAuthorResult result) {
        // An authorized account moves straight on to month-pay info for the current payAmount;
        // otherwise a dialog offers authorization, whose right button requests an author sign.
        if (result.getResult()) {
            if (monthPayPresenter != null) {
                monthPayPresenter.getMonthPayInfo(ServiceFactory.getAccountService().getToken(), goodsId, categoryIds, payAmount, 10);
            }
        } else {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(getString(R.string.order_hbyyf_tips1));
            dialog.setRightButtonText("\u53bb\u6388\u6743");
            dialog.setRightButtonListener((it, which) -> {
                onAuthorizeMonthPay(it, which);
            });
            dialog.setLeftButtonText("\u53d6\u6d88");
            dialog.setLeftButtonListener((it, which) -> {
                dismissAuthDialog(it, which);
            });
            dialog.show();
        }
    }

    @Override
    public void onMonthPayInfo(HBMonthPayInfo info) {
        // Success both records monthPayAuthorized and requests payment at once with the Hbyyf code
        // and the month channel, so no second tap is needed.
        if (info.isResult()) {
            monthPayAuthorized = true;
            payPresenter.requestPay(ServiceFactory.getAccountService().getToken(), goodsId, "Hbyyf",
                    payAmount, PayConfig.getInstance().getWechatAppId(), goodsName, 10, "month");
        } else {
            ToastUtil.showMessage(this, "\u65e0\u4f7f\u7528\u6708\u6708\u4ed8\u6743\u9650\u6216\u652f\u4ed8\u91d1\u989d\u8d85\u8fc7\u82b1\u5457\u989d\u5ea6");
        }
    }

    @Override
    public void onAuthorRefreshResult(HBMiniProAuthorResult result) {
        // Refresh success reuses the same getMonthPayInfo call as onAuthorCheckResult; failure
        // offers reauthorization again, as often as the user retries.
        if (result.getResult()) {
            if (monthPayPresenter != null) {
                monthPayPresenter.getMonthPayInfo(ServiceFactory.getAccountService().getToken(), goodsId, categoryIds, payAmount, 10);
            }
        } else {
            showReauthorizeDialog();
        }
    }

    /**
     * Authorize and reauthorize send the same author sign request; they differ only in which
     * dialog triggered them.
     */
    private void onAuthorizeMonthPay(CommonDialog dialog, int which) {
        if (monthPayPresenter != null) {
            monthPayPresenter.getAuthorSign(ServiceFactory.getAccountService().getToken(), goodsId, categoryIds);
        }
    }

    private void onReauthorizeMonthPay(CommonDialog dialog, int which) {
        if (monthPayPresenter != null) {
            monthPayPresenter.getAuthorSign(ServiceFactory.getAccountService().getToken(), goodsId, categoryIds);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Read before the views are bound so the pay-method preselection below can use it; -1
        // means no stage was passed.
        periodCount = intent.getIntExtra("extra_fq_stage", -1);

        setContentView(R.layout.order_activity_pay);

        goodsNameView =  findViewById(R.id.tv_goods_name);
        priceView =  findViewById(R.id.tv_price);
        payButton =  findViewById(R.id.btn_pay);
        titleBar =  findViewById(R.id.title_bar);
        jdpayTipsView =  findViewById(R.id.jdpay_tips);
        payTypeLayout =  findViewById(R.id.pay_type_layout);
        payedView =  findViewById(R.id.tv_payed);
        noPayView =  findViewById(R.id.tv_nopay);
        payGroup =  findViewById(R.id.g_pay);

        // Inherited flag, set to true for every order on this page before any order data arrives.
        huabeiAvailable =  true;

        // JD tips start hidden; only the JD selection shows them and every other selection hides
        // them again.
        jdpayTipsView.setVisibility(View.GONE);

        // Each callback only records the trade code later read by clickPay and payByMethod and
        // toggles the JD tips; selecting sends no request.
        payTypeLayout.setOnPayTypeSelectedListener(new PayTypeLayout.OnPayTypeSelectedListener() {
            @Override
            public void onJdPaySelected() {
                tradeNo = "Jd";
                jdpayTipsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAliPaySelected() {
                tradeNo = "Zfb";
                jdpayTipsView.setVisibility(View.GONE);
            }

            @Override
            public void onHbfqPaySelected() {
                tradeNo = "HbFq";
                jdpayTipsView.setVisibility(View.GONE);

            }

            @Override
            public void onStudyCardPaySelected() {
                tradeNo = "Studycard";
                jdpayTipsView.setVisibility(View.GONE);
            }

            @Override
            public void onWxPaySelected() {
                tradeNo = "Weixin";
                jdpayTipsView.setVisibility(View.GONE);
            }

            @Override
            public void onYinLianPaySelected() {
                tradeNo = "yinlian";
                jdpayTipsView.setVisibility(View.GONE);
            }

            @Override
            public void onHbMonthPaySelected() {
                tradeNo = "Hbyyf";
                jdpayTipsView.setVisibility(View.GONE);
            }

            @Override
            public void onHbxxPaySelected() {
                tradeNo = "Hbxx";
                jdpayTipsView.setVisibility(View.GONE);
            }
        });
        
        // Method codes are added in this fixed order; code 4 joins only when PayConfig enables
        // extra pay types.
        List<Integer> payMethods = new ArrayList<>();
        payMethods.add(2);
        payMethods.add(1);
        payMethods.add(9);
        payMethods.add(3);
        // Code 3 is preselected when a stage count above 0 was passed: extra_fq_stage 6 gives 3,
        // while -1 or 0 gives -1 and nothing is selected.
        int selectedPayType = periodCount > 0 ? 3 : -1;
        if (PayConfig.getInstance().isExtraPayTypeEnabled()) {
            payMethods.add(4);
        }
        payTypeLayout.addMethodsFromList(payMethods, selectedPayType);

        payButton.setOnClickListener((View v) -> {
            clickPay(v);
        });

        // The intent amount is only a first value; onOrderInfoLoaded replaces payAmount with the
        // order's unpaid amount.
        payAmount = getIntent().getDoubleExtra("extra_pay_price", 0);
        // Falls back to the inherited goodsId value when the extra is absent; goodsName holds the
        // order code, which is what getOrderInfo queries by.
        goodsId = getIntent().getLongExtra("extra_order_id", goodsId);
        goodsName = getIntent().getStringExtra("extra_order_code");
        jumpToOrderDetail = getIntent().getBooleanExtra("extra_jump_order_detail", false);

        // The presenter is attached before getOrderInfo so the view is set before the request goes
        // out.
        payPresenter = new PayPresenter();
        payPresenter.onAttach(this);
        payPresenter.getOrderInfo(ServiceFactory.getAccountService().getToken(), goodsName);

        titleBar.setOnLeftClickListener((v, titleBar) -> {
            onBackClick(v, titleBar);
        });
        titleBar.setOnRightClickListener((v, titleBar) -> {
            openMultiplePay(v, titleBar);
        });
        titleBar.setRightVisibility(View.GONE); // 拆分需要等数据返回后才能确定
        // The paid-amount group stays hidden until onOrderInfoLoaded sees a paid amount above 0.
        payGroup.setVisibility(View.GONE);

        if (PayConfig.getInstance().isMonthPayEnabled()) {
            monthPayPresenter = new MonthPayPresenter();
            monthPayPresenter.onAttach(this);
        }

        // Runs last, after goodsId has been read from the intent.
        setupProtocol();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either helper may be null here: monthPayPresenter when month pay is disabled, the
        // delegate when onCreate did not reach setupProtocol.
        if (monthPayPresenter != null) {
            monthPayPresenter.onDetach();
        }

        if (funSupervisionDelegate != null) {
            funSupervisionDelegate.onDetach();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with the jump flag set is consumed; other keys, and back without the
        // flag, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && jumpToOrderDetail) {
            OrderDetailActivity.start(PayActivity.this, goodsId);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOrderInfoLoaded(OrderInfo orderInfo) {

        OrderInfo.OrderInfoBean orderInfoBean = orderInfo.orderInfo;

        // 处理订单状态
        if (orderInfoBean.state == 200) {// 订单已支付完毕，直接进入支付结果页
            routeToPayment(orderInfoBean.money, goodsId, goodsName, orderInfoBean.name);
            finish();
            return;
        }

        // The list is copied into an Integer array for the month-pay calls; a null list leaves
        // categoryIds unchanged.
        List<Integer> catIds = orderInfoBean.catgIdList;
        if (catIds != null) {
            categoryIds = catIds.toArray(new Integer[catIds.size()]);
        }

        // From here on payAmount is the unpaid amount, which later pay, month-pay and
        // success-routing calls send.
        payAmount = orderInfo.orderInfo.noPayed;

        // Study card is turned on only when the remaining balance is above 0, the order allows it
        // and the goods are not under fund supervision; otherwise the flag keeps its earlier
        // value.
        if (orderInfo.leftBalPayed > 0 && orderInfo.orderInfo.canUseStudyCardPay()
                && !funSupervisionDelegate.isFundSuperVisionGoods()) {
            studyCardAvailable = true;
        }

        source = orderInfo.orderInfo.name;
        goodsNameView.setText(source);
        // The pattern always prints two decimals and at least one integer digit: 1234.5 becomes
        // 1234.50 and 0.5 becomes 0.50.
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        priceView.setText("\u00a5" + decimalFormat.format(orderInfo.orderInfo.money));
        noPayView.setText("\u00a5" + decimalFormat.format(orderInfo.orderInfo.noPayed));
        payedView.setText("\u00a5" + decimalFormat.format(orderInfo.orderInfo.payed));
        // The right title-bar button opens MultiplePayActivity, so it is shown only for orders
        // that allow many payments.
        titleBar.setRightVisibility(orderInfo.isManyPay() ? View.VISIBLE : View.GONE);
        payGroup.setVisibility(orderInfo.orderInfo.payed > 0 ? View.VISIBLE : View.GONE);
        if (orderInfo.getGroupInfo() != null) {
            physicalGoods = orderInfo.getGroupInfo().isPhysicalGoods();
        }
        // Pay-type info is requested for the unpaid amount only after the order fields above are
        // set.
        payPresenter.getPayTypeInfo(ServiceFactory.getAccountService().getToken(), orderInfo.orderInfo.noPayed, 6, goodsName);
    }

    private static void dismissAuthDialog(CommonDialog it, int which) {
        it.dismiss();
    }

    private static void dismissReauthDialog(CommonDialog it, int which) {
        it.dismiss();
    }

    /**
     * 启动支付页面
     * @param goodsId 订单ID
     * @param goodsName 订单号
     * @param payAmount 支付金额
     */
    public static void start(Context context, long goodsId, String goodsName, double payAmount) {
        // Passes no jump flag and -1 stages, so the extra is left out and no method is
        // preselected.
        startWithJumpFlag(context, goodsId, goodsName, false, payAmount);
    }

    public static void startWithJumpFlag(Context context, long goodsId, String goodsName, boolean jumpToOrderDetailList, double payAmount) {
        startPayActivity(context, goodsId, goodsName, jumpToOrderDetailList, payAmount, -1);
    }

    @Override
    public void onAlipayAuthFailed() {
        ToastUtil.showMessage(this, "\u83b7\u53d6\u652f\u4ed8\u5b9d\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
    }

    @Override
    public void onPayFailure(Throwable ignored) {
        super.onPayFailure(ignored);

    }

    @Override
    public void onAlipayAuthError() {
        ToastUtil.showMessage(this, "\u652f\u4ed8\u5b9d\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
    }

    @Override
    public boolean isActive() {
        // Reports the view as active until finish has been called.
        return !isFinishing();
    }

    @Override
    public void onMonthPayPermissionFailed() {
        ToastUtil.showMessage(this, "\u83b7\u53d6\u82b1\u5457\u6708\u6708\u4ed8\u4f7f\u7528\u6743\u9650\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
    }

    @Override
    public void onNeedReauthorize() {
        showReauthorizeDialog();
    }
}
