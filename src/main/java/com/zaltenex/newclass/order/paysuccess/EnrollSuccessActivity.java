/*
 * Shows the result screen after an order is paid. onCreate reads the pay amount, order id and
 * order code from the intent, then calls loadOrderInfo. When a code is present, the order is
 * fetched on an IO thread and retried while it is not yet paid, with a consult teacher attached if
 * the server returns one. On the main thread the result opens a group-buy page, shows the teacher
 * panel, or shows success text with matching buttons. The plain-success path also reports the
 * payment and grants credit, and a failed lookup offers a retry dialog.
 */
package com.zaltenex.newclass.order.paysuccess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.OrderInfo;
import com.velrono.data.server.goodsdetail.entity.ConsultTeacher;
import com.velrono.data.server.goodsdetail.response.TeacherConsultRes;
import com.velrono.data.server.integration.IntegrationApi;
import com.velrono.data.server.integration.response.CreditRatioRes;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.zaltenex.newclass.order.stat.OrderStat;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.WxShareUtil;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.ReceiveCreditToast;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class EnrollSuccessActivity extends OrderBaseActivity implements View.OnClickListener {

    CircleImageView teacherAvatar;
    TextView addTeacherText;
    TextView lookOverCourseText;
    TextView teacherNameText;
    ImageView qrCodeView;
    ConstraintLayout teacherConsultLayout;
    ConstraintLayout enrollSuccessLayout;
    private TitleBar titleBar;
    private Button startToLearnButton;
    private Button downloadTikuButton;
    private TextView successMessageText;
    /**
     * Paid amount from the intent; 0 when the extra is absent, which skips the credit grant.
     */
    private double payMoney;
    /**
     * 0 when absent. It is used to bind the consult teacher, and the payment is reported only when
     * it is above zero.
     */
    private long orderId;
    /**
     * Null or empty means no server lookup, so only the generic success text is shown.
     */
    private String orderCode;

    /**
     * Set only by showConsultTeacher. While it is null, the add-teacher click records tracking and
     * nothing else.
     */
    ConsultTeacher consultTeacher;

    /**
     * Everything after subscribeOn runs on the IO scheduler and the subscriber runs on the main
     * thread; the subscription is added to the inherited compositeSubscription.
     */
    private void loadOrderInfo() {
        if (!TextUtils.isEmpty(orderCode)) {
            IServerApi appApi = DataApiFactory.getInstance().getServerApi();
            compositeSubscription.add(appApi.getOrderInfo(ServiceFactory.getAccountService().getHqToken(), orderCode)
                    .flatMap(res -> {
                        // An unpaid order becomes the error below, so only a paid order reaches
                        // the teacher lookup and onNext.
                        if (res.isPaySuccessful()) {
                            if (res.data != null) {
                                try {
                                    // Calling execute synchronously works here because this
                                    // flatMap runs on the IO scheduler. Any exception is caught,
                                    // so the order is still emitted without a teacher.
                                    TeacherConsultRes teacher = DataApiFactory.getInstance().getGoodsDetailApi().getTeacherAndBind(ServiceFactory.getAccountService().getHqToken(), orderId).execute().body();
                                    if (teacher != null && teacher.isSuccessful() && teacher.getData() != null) {
                                        res.data.setConsultTeacher(teacher.getData());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return Observable.just(res.data);
                        }

                        // This error makes retry(5) resubscribe, so getOrderInfo is asked up to
                        // six times in all before onError. The progress dialog shown on subscribe
                        // is closed in onNext or onError.
                        return Observable.error(new Exception("order nopayed"));
                    })
                    .retry(5)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> ProgressDialogUtil.show(this, false))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OrderInfo>() {
                        @Override
                        public void onNext(OrderInfo orderInfo) {
                            ProgressDialogUtil.dismissDialog();
                            // A positive group-buy id builds the group-buy page URL from that id,
                            // opens it and closes this screen, so no result view, report or credit
                            // grant happens.
                            if (orderInfo.getPintuanId() > 0) {
                                // 跳转到拼团详情
                                String url = getString(R.string.order_pintuan_url, orderInfo.getPintuanId());
                                AppRouter.openBrowse(EnrollSuccessActivity.this.getApplicationContext(), url);
                                finish();

                            } else {
                                showEnrollResult(orderInfo);
                            }

                            // Posted after either branch, so listeners learn a purchase happened
                            // whichever screen follows.
                            EventBus.getDefault().post(new LogicMessage(LogicType.ON_BUY_GOODS));

                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ProgressDialogUtil.dismissDialog();
                            // Reached once the retries are used up, or on any other request error.
                            showSyncFailedDialog();
                        }
                    }));

        } else {
            // Without an order code nothing is fetched, so the generic success view shows with no
            // payment report and no credit.
            showEnrollResult((OrderInfo) null);
        }

    }

    /**
     * 显示订单状态同步失败对话框
     */
    private void showSyncFailedDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("订单状态同步失败（若多次重试无效，请联系客服）");
        builder.setRightButton("重试", new CommonDialog.OnButtonClickListener() {
            @Override
            public void onClick(CommonDialog dialog, int which) {
                // Retry runs the whole lookup again, including a fresh progress dialog and another
                // five retries.
                loadOrderInfo();
            }
        });
        builder.setLeftButton("关闭", new CommonDialog.OnButtonClickListener() {
            @Override
            public void onClick(CommonDialog dialog, int which) {
                // Close goes to the home screen and ends this activity.
                AppRouter.openHome(dialog.getContext(), true);
                EnrollSuccessActivity.this.finish();
            }
        });
        builder.show();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Every path passes the view to trackViewOnClick. The early return below calls it itself
        // so the click is still tracked.
        int id = view.getId();
        if (id == R.id.tv_add_teacher) {
            // consultTeacher is null unless the teacher panel was shown.
            if (consultTeacher == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Records the add-teacher stat for this page, then opens the mini program using the
            // app id from OrderConfig and the path the teacher builds for the arguments 0 and
            // false.
            OrderStat.addTeacherStat(
                    this,
                    "报名成功页",
                    consultTeacher.getName(),
                    consultTeacher.getId(),
                    consultTeacher.getSecondCategoryName()
            );
            // 小程序一键加老师
            WxShareUtil.openMiniProgram(this,
                    OrderConfig.getInstance().getWxAppId(),
                    "YOUR_MINI_PROGRAM_ID",
                    consultTeacher.getPllUpMiniPramaPath(0, false));

        } else if (id == R.id.start_to_learn_view || id == R.id.tv_look_over_course) {
            // The start-to-learn button and the look-over-course text share this branch. Both go
            // home and close this screen.
            StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickBeginLearn");
            AppRouter.openHome(view.getContext(), true);
            finish();

        } else if (id == R.id.btn_download_tiku) {
            // Opens the tiku app list and closes this screen.
            AppRouter.openTikuAppList(view.getContext());
            finish();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.order_activity_enroll_success);
        teacherAvatar = (CircleImageView) this.findViewById(R.id.iv_teacher_avatar);
        addTeacherText = (TextView) this.findViewById(R.id.tv_add_teacher);
        lookOverCourseText = (TextView) this.findViewById(R.id.tv_look_over_course);
        teacherNameText = (TextView) this.findViewById(R.id.tv_teacher_name);
        TextView textTips = (TextView) this.findViewById(R.id.tv_tips);
        qrCodeView = (ImageView) this.findViewById(R.id.iv_qr_code);
        teacherConsultLayout = (ConstraintLayout) this.findViewById(R.id.constaint_layout_teacher_consult);
        enrollSuccessLayout = (ConstraintLayout) this.findViewById(R.id.constraint_layout_enroll_success);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        startToLearnButton = (Button) findViewById(R.id.start_to_learn_view);
        downloadTikuButton = (Button) findViewById(R.id.btn_download_tiku);
        successMessageText = (TextView) findViewById(R.id.tv_success_message);

        // The buttons and the success group start hidden, and showEnrollResult reveals the ones
        // that fit the order.
        startToLearnButton.setVisibility(View.GONE);
        downloadTikuButton.setVisibility(View.GONE);
        findViewById(R.id.g_pay_success_info).setVisibility(View.GONE);

        addTeacherText.setOnClickListener(this);
        lookOverCourseText.setOnClickListener(this);
        startToLearnButton.setOnClickListener(this);
        downloadTikuButton.setOnClickListener(this);
        // The extra keys must match those written in startWithPayInfo. Missing extras default to 0
        // or null.
        payMoney = getIntent().getDoubleExtra("extra_pay_money", 0);
        orderId = getIntent().getLongExtra("extra_order_id", 0);
        orderCode = getIntent().getStringExtra("extra_order_code");

        // Called last, after every view field above is bound, because the result callbacks use
        // those fields.
        loadOrderInfo();

    }


    /**
     * Starts the screen without extras, so orderCode is null and the generic success view appears
     * with no lookup.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, EnrollSuccessActivity.class);
        context.startActivity(starter);
    }

    /**
     * Puts the same three extra keys that onCreate reads back.
     */
    public static void startWithPayInfo(Context context, double payMoney, long orderId, String orderCode) {
        Intent starter = new Intent(context, EnrollSuccessActivity.class);
        starter.putExtra("extra_pay_money", payMoney);
        starter.putExtra("extra_order_id", orderId);
        starter.putExtra("extra_order_code", orderCode);
        context.startActivity(starter);
    }

    /**
     * Picks one of three views. A null order gets the generic text and the start button. An order
     * with a teacher gets the teacher panel. Any other order gets text chosen by its product
     * types.
     */
    private void showEnrollResult(OrderInfo orderInfo) {
        if (orderInfo == null) {
            findViewById(R.id.g_pay_success_info).setVisibility(View.VISIBLE);
            successMessageText.setText(R.string.order_enroll_success_notice_string);
            startToLearnButton.setVisibility(View.VISIBLE);
        } else if (orderInfo.getConsultTeacher() != null) {
            showConsultTeacher(orderInfo.getConsultTeacher());
        } else {
            boolean isTiku = false;
            boolean isStudy = false;
            findViewById(R.id.g_pay_success_info).setVisibility(View.VISIBLE);
            if (orderInfo != null) {
                isTiku = orderInfo.containsTikuProduct();
                isStudy = orderInfo.containsStudyProduct();
            }
            // Study plus tiku shows both buttons and tiku alone shows only the download button.
            // Anything else, including neither flag, shows the generic text with the start button.
            if (isStudy && isTiku) {
                successMessageText.setText(R.string.order_enroll_success_study_tiku);
                downloadTikuButton.setVisibility(View.VISIBLE);
                startToLearnButton.setVisibility(View.VISIBLE);
            } else if (isTiku) {
                successMessageText.setText(R.string.order_enroll_success_tiku);
                downloadTikuButton.setVisibility(View.VISIBLE);
            } else {
                successMessageText.setText(R.string.order_enroll_success_notice_string);
                startToLearnButton.setVisibility(View.VISIBLE);
            }

            // Each guard is checked on its own, so a screen launched without an id or amount skips
            // the matching request.
            if (orderId > 0) {
                reportPaySuccess(orderId);
            }

            if (payMoney > 0) {
                // 请求下积分兑换人民币换算关系
                grantEnrollCredit(payMoney);
            }
        }

    }

    /**
     * Sends the report once with a fixed channel string. The response only gets logged, and a
     * failure changes nothing on screen.
     */
    private void reportPaySuccess(long orderId) {
        if (orderId > 0) {
            IServerApi api = DataApiFactory.getInstance().getServerApi();
            String token = ServiceFactory.getAccountService().getHqToken();
            String appChannel = "terminal_app_android";

            compositeSubscription.add(api.reportPaySuccess(token, orderId, appChannel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseRes>() {
                        @Override
                        public void onNext(BaseRes res) {
                            YLog.info(this, "reportPaySuccess: " + res.isSuccessful());
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            YLog.error(this, "reportPaySuccess: ", e);
                        }
                    }));
        }
    }

    /**
     * Fetches the credit-to-money ratio and, when it is positive, converts the paid amount into
     * whole credits. A progress dialog shows while the ratio request runs.
     */
    private void grantEnrollCredit(double payMoney) {
        // 显示积分
        IntegrationApi integrationApi = DataApiFactory.getInstance().getIntegrationApi();
        compositeSubscription.add(integrationApi.getCreditRatio()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.showDialog(EnrollSuccessActivity.this);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreditRatioRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtil.dismissDialog();
                        YLog.error(this, "get credit radio error!", e);
                    }

                    @Override
                    public void onNext(CreditRatioRes creditRatioRes) {
                        ProgressDialogUtil.dismissDialog();
                        if (creditRatioRes.isSuccessful()) {
                            double ratio = creditRatioRes.data.getRatio();
                            if (ratio > 0) {
                                // The cast to int truncates. For example, 99.5 paid at ratio 2.0
                                // gives 199.0, so 199 credits. At 0.4 paid and ratio 2.0 it gives
                                // 0.8, which truncates to 0, so no toast and no refresh event.
                                int receivedCredit = (int) (payMoney * ratio);
                                if (receivedCredit >= 1) {
                                    new ReceiveCreditToast(EnrollSuccessActivity.this, "报名成功", receivedCredit).show();
                                    EventBus.getDefault().post(new LogicMessage(LogicType.ON_REFRESH_USER_CREDIT));
                                }
                                // The ratio is saved whenever it is positive, even when the
                                // computed credit is below 1.
                                ServiceFactory.getPrefService().savePref(getApplicationContext(), "key_credit_ratio", ratio);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Stores the teacher for the add-teacher click and swaps the success layout for the teacher
     * panel.
     */
    private void showConsultTeacher(ConsultTeacher consultTeacher) {
        this.consultTeacher = consultTeacher;
        teacherConsultLayout.setVisibility(View.VISIBLE);
        enrollSuccessLayout.setVisibility(View.GONE);

        // The avatar loads only when the teacher has an avatar URL. The default image is the
        // placeholder while it loads.
        if (!TextUtils.isEmpty(consultTeacher.getAvatar())) {
            RequestBuilder<Drawable> builder = Glide.with(this).load(consultTeacher.getAvatar());
            builder.placeholder(R.mipmap.default_ic_avatar);
            builder.into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> glideAnimation) {
                    // The field is checked before use because the image arrives later through
                    // Glide's callback.
                    if (teacherAvatar != null) {
                        teacherAvatar.setImageDrawable(drawable);
                    }
                }
            });
        }

        // Like the avatar, the QR code loads only when the teacher has a QR code URL.
        if (!TextUtils.isEmpty(consultTeacher.getQrCodeUrl())) {
            Glide.with(this)
                    .load(consultTeacher.getQrCodeUrl())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> glideAnimation) {
                            if (qrCodeView != null) {
                                qrCodeView.setImageDrawable(drawable);
                            }
                        }
                    });

        }

        teacherNameText.setText(consultTeacher.getName());
        // The title is set only on this path; the other result views keep the layout's title.
        titleBar.setTitle("报名成功");
    }

}
