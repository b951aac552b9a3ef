/*
 * Three presenters, all started in `onCreate`, feed the page independently. `GoodsDetailPresenter`
 * fills the goods views and sets `goods`, the coupon presenter pages coupons into `couponsLayout`,
 * and the teacher presenter sets `teacher`. `buy` and `consult` do nothing until `goods` is set,
 * and `showTeacher` does nothing until `teacher` is set, so taps made before loading finishes are
 * ignored. The coupon and teacher presenters are attached in `onCreate` and detached in
 * `onDestroy`, while the goods presenter receives the view in its constructor. The coupon-taking
 * request shares the base activity's `compositeSubscription`.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.coupon.entity.CouponDetail;
import com.velrono.data.server.entity.EvaluateBean;
import com.velrono.data.server.entity.FreeGoodsOrderBean;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.velrono.data.server.goodsdetail.entity.ConsultTeacher;
import com.velrono.data.server.response.FreeGoodsOrderBeanRes;
import com.zaltenex.newclass.mall.MallConfig;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseActivity;
import com.zaltenex.newclass.mall.databinding.MallGoodsDetailItemProductScheduleBinding;
import com.zaltenex.newclass.mall.databinding.MallGoodsDetailItemScheduleSeeAllBinding;
import com.zaltenex.newclass.mall.goodsdetail.entity.GoodsDetailInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCouponInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.header.GoodsDetailHeaderLayout;
import com.zaltenex.newclass.mall.goodsdetail.presenter.CouponListPresenter;
import com.zaltenex.newclass.mall.goodsdetail.presenter.GoodsDetailPresenter;
import com.zaltenex.newclass.mall.goodsdetail.presenter.IGoodsDetailView;
import com.zaltenex.newclass.mall.goodsdetail.presenter.ITeacherConsultMVPView;
import com.zaltenex.newclass.mall.goodsdetail.presenter.TeacherConsultPresenter;
import com.zaltenex.newclass.mall.goodsdetail.stat.MallStat;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GoodsCouponInfoHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.product.GoodsDetailProductHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.product.GoodsDetailScheduleAllHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.product.ProductScheduleModel;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.product.ScheduleAllModel;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsDetailInfoLayout;
import com.zaltenex.newclass.mall.goodsdetail.widget.TeacherConsultDialog;
import com.zaltenex.newclass.order.activity.OrderConfirmActivity;
import com.zaltenex.newclass.order.paysuccess.EnrollSuccessActivity;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.WxShareUtil;
import com.lorlanex.android.playercontroller.CourseDetailMediaController;
import com.lorlanex.android.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A course's detail page: loads it through GoodsDetailPresenter and shows its pictures, name, price,
 * service/gift/coupon rows, introduction, schedule and evaluations; the goods' coupons
 * (CouponListPresenter) are taken on the page, and its teacher (TeacherConsultPresenter) is added
 * from a dialog. A paid course goes to the cart and its order's confirm page, a free one is enrolled
 * at once; "consult" opens the pre-sale customer service with the course's card.
 */
public class GoodsDetailActivity extends MallBaseActivity implements IGoodsDetailView, ITeacherConsultMVPView,
        IGetPageDataMvpView<CouponDetail> {
    private TextView nameView;
    private TextView priceView;
    private TextView originPriceView;
    private TextView introView;
    private TextView teacherView;
    private TextView evaluateTitleView;
    private Button buyView;
    private GoodsDetailInfoLayout infoLayout;
    private LinearLayout couponsLayout;
    private GoodsEvaluateListAdapter evaluateAdapter;

    private int goodsId;
    private GoodsGroupDetailBean goods;
    private ConsultTeacher teacher;
    private GoodsDetailPresenter presenter;
    private CouponListPresenter couponPresenter;
    private TeacherConsultPresenter teacherPresenter;

    public static void start(Context context, int goodsId, String belongPage, String belongSeat) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_belong_page", belongPage);
        intent.putExtra("extra_belong_seat", belongSeat);
        // `FLAG_ACTIVITY_NEW_TASK` lets this be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_goods_detail);
        nameView = findViewById(R.id.goods_detail_name);
        priceView = findViewById(R.id.goods_detail_price);
        originPriceView = findViewById(R.id.goods_detail_origin_price);
        // The flag is ORed in so the view's existing paint flags are kept.
        originPriceView.setPaintFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        introView = findViewById(R.id.goods_detail_intro);
        teacherView = findViewById(R.id.goods_detail_teacher);
        evaluateTitleView = findViewById(R.id.goods_detail_evaluate_title);
        infoLayout = findViewById(R.id.goods_detail_info);
        couponsLayout = findViewById(R.id.goods_detail_coupons);
        RecyclerView evaluations = findViewById(R.id.goods_detail_evaluations);
        evaluations.setLayoutManager(new LinearLayoutManager(this));
        evaluateAdapter = new GoodsEvaluateListAdapter(this);
        evaluations.setAdapter(evaluateAdapter);
        buyView = findViewById(R.id.goods_detail_buy);
        // Defaults to 0 when the extra is missing; this single id is used for all three requests
        // and for buying and consulting.
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);

        buyView.setOnClickListener(v -> buy());
        findViewById(R.id.goods_detail_consult).setOnClickListener(this::consult);
        teacherView.setOnClickListener(v -> showTeacher());

        presenter = new GoodsDetailPresenter(this);
        couponPresenter = new CouponListPresenter(goodsId);
        // Attaching both presenters before their first requests below means each answer has a view
        // to reach.
        couponPresenter.onAttach(this);
        teacherPresenter = new TeacherConsultPresenter();
        teacherPresenter.onAttach(this);
        // The goods answer arrives in `onGetGoodsInfoSuccess` or `onGetGoodsInfoFailed`.
        presenter.getGoodGroupDetail(goodsId, true, 0, 0, 0);
        // This is the same call that runs after a coupon is taken; its answer arrives in
        // `onRefreshListData`, `onNoData` or `onError`.
        couponPresenter.getData(false, true);
        teacherPresenter.getTeacherConsultData(goodsId);
    }

    @Override
    protected void onDestroy() {
        // Only the two presenters attached in `onCreate` are detached; the goods presenter was
        // never attached.
        couponPresenter.onDetach();
        teacherPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetGoodsInfoSuccess(GoodsDetailInfoModel model) {
        // Setting `goods` is what lets `buy` and `consult` act from now on.
        goods = model.goodsGroupDetail;
        nameView.setText(goods.name);
        // A free course shows the free text; otherwise the lowest price is shown through the money
        // format.
        priceView.setText(goods.isFree() ? getString(R.string.mall_goods_detail_free)
                : getString(R.string.order_money_format, goods.getMinPrice()));
        // The original price appears only when it exceeds the lowest price. For example, origin
        // 199 and lowest 99 shows a struck-through 199, while equal prices set null and show
        // nothing.
        originPriceView.setText(goods.getOriginPrice() > goods.getMinPrice()
                ? getString(R.string.order_money_format, goods.getOriginPrice()) : null);
        buyView.setText(goods.isFree() ? R.string.mall_goods_detail_free_enroll : R.string.mall_goods_detail_buy);
        // Empty or null content sets no text, so `Html.fromHtml` is only ever given real HTML.
        introView.setText(TextUtils.isEmpty(goods.content) ? null : Html.fromHtml(goods.content));
        ((GoodsDetailHeaderLayout) findViewById(R.id.goods_detail_header)).bindGoodsGroup(goods,
                new CourseDetailMediaController.OnCourseMediaControlClickListener() { });
        infoLayout.setServiceAndGiftList(model.services, model.gifts);
        infoLayout.setCouponList(model.coupons);

        // A null list is treated as empty, so 0 evaluations shows the no-evaluation text and 3
        // shows the count 3.
        List<EvaluateBean> evaluates = model.evaluateList == null ? new ArrayList<>() : model.evaluateList;
        evaluateTitleView.setText(evaluates.isEmpty() ? getString(R.string.mall_goods_detail_no_evaluation)
                : getString(R.string.mall_goods_detail_evaluations, evaluates.size()));
        evaluateAdapter.replaceAll(evaluates);
        // `replaceAll` only swaps the data, so the explicit notify is what redraws the list.
        evaluateAdapter.notifyDataSetChanged();

        LinearLayout schedule = findViewById(R.id.goods_detail_schedule);
        // The container is cleared before the empty check, so an empty schedule leaves no old rows
        // and no "see all" row.
        schedule.removeAllViews();
        if (model.scheduleList == null || model.scheduleList.isEmpty()) return;
        // Product rows are numbered by list index starting at 0, and the "see all" row, carrying
        // `goods.id`, is appended after them.
        for (int i = 0; i < model.scheduleList.size(); i++) {
            new GoodsDetailProductHolder(MallGoodsDetailItemProductScheduleBinding.inflate(getLayoutInflater(), schedule, true))
                    .bind(new ProductScheduleModel(model.scheduleList.get(i), i));
        }
        new GoodsDetailScheduleAllHolder(MallGoodsDetailItemScheduleSeeAllBinding.inflate(getLayoutInflater(), schedule, true))
                .bind(new ScheduleAllModel(goods.id));
    }

    @Override
    public void onGetGoodsInfoFailed() {
        // On failure `goods` is not set, so after a failed first load the buy and consult taps
        // stay inert.
        nameView.setText(R.string.mall_goods_detail_load_failed);
    }

    /** A free course is enrolled at once; a paid one goes to the cart, then to its order's confirm page. */
    private void buy() {
        if (goods == null) {
            return;
        }
        if (goods.isFree()) {
            // The free-order answer arrives in `createFreeGoodsSuccess` or
            // `createFreeGoodsFailure`.
            presenter.createFreeOrder(String.valueOf(goodsId), 0);
        } else {
            // The cart answer arrives in one of the `onAddToCartSuccess` overloads or
            // `onAddToCartFailure`.
            presenter.addToCart(String.valueOf(goodsId), String.valueOf(goodsId));
        }
    }

    @Override
    public void onAddToCartSuccess(String classId) {
        OrderConfirmActivity.start(this, goodsId, classId);
    }

    @Override
    public void onAddToCartSuccess(String classId, int couponId, long packageId) {
        // Both success overloads open the confirm page the same way; the coupon id and package id
        // are not passed on.
        OrderConfirmActivity.start(this, goodsId, classId);
    }

    @Override
    public void onAddToCartFailure(Throwable e) {
        ToastUtil.showMessage(this, e.getMessage());
    }

    @Override
    public void createFreeGoodsSuccess(FreeGoodsOrderBean order) {
        EnrollSuccessActivity.start(this);
    }

    @Override
    public void createFreeGoodsFailure(FreeGoodsOrderBeanRes order) {
        // A null response falls back to the network-unavailable text.
        ToastUtil.showMessage(this, order != null ? order.getMessage() : getString(R.string.network_not_available));
    }

    /** The pre-sale customer service, with this course's card. */
    private void consult(View v) {
        if (goods == null) {
            return;
        }
        // The price on the card is taken from `priceView`, so it matches what the page shows,
        // including the free text for a free course.
        ServiceFactory.getAppService().startPreSaleConsult(v, this, String.valueOf(ServiceFactory.getAccountService().getUid()),
                getString(R.string.mall_goods_detail_consult_title), 0, String.valueOf(goodsId), goods.name,
                priceView.getText().toString(), goods.goodsPic);
    }

    @Override
    public void onGetTeacherConsultSuccess(ConsultTeacher consultTeacher) {
        teacher = consultTeacher;
        // The teacher row appears only after a successful answer and is hidden on failure.
        teacherView.setText(getString(R.string.mall_goods_detail_teacher, consultTeacher.getName()));
        teacherView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetTeacherConsultFailed(Throwable throwable) {
        teacherView.setVisibility(View.GONE);
    }

    /** The teacher's card with its QR code; its button opens the teacher's mini program for this course. */
    private void showTeacher() {
        if (teacher == null) {
            return;
        }
        TeacherConsultDialog dialog = new TeacherConsultDialog(this);
        dialog.setConsultClickListener(v -> {
            // The stat event is sent before the mini program opens, with the path built from the
            // teacher for this goods id.
            MallStat.sendAddTeacher(this, "课程详情页", teacher.getName(), teacher.getId(), teacher.getSecondCategoryName());
            WxShareUtil.openMiniProgram(this, MallConfig.getInstance().getWxAppId(), "gh_placeholder",
                    teacher.getPllUpMiniPramaPath(goodsId, false));
        });
        dialog.showTeacherWithTips(teacher, true);
    }

    @Override
    public void onRefreshListData(List<CouponDetail> list, boolean noMoreData) {
        // A refresh clears the old rows and then reuses the append path below.
        couponsLayout.removeAllViews();
        onGetMoreListData(list, noMoreData);
    }

    @Override
    public void onGetMoreListData(List<CouponDetail> list, boolean noMoreData) {
        for (CouponDetail coupon : list) {
            // Each coupon row is inflated unattached, bound, and then added with `addView`.
            GoodsCouponInfoHolder holder = new GoodsCouponInfoHolder(getLayoutInflater()
                    .inflate(R.layout.mall_goods_detail_coupon_info_item, couponsLayout, false));
            GoodsCouponInfoModel model = new GoodsCouponInfoModel();
            model.coupon = coupon;
            // The tapped coupon is read from the clicked view's tag, not captured from the loop
            // variable.
            model.clickListener = v -> takeCoupon((CouponDetail) v.getTag());
            holder.onBind(this, model);
            couponsLayout.addView(holder.itemView);
        }
        couponsLayout.setVisibility(View.VISIBLE);
        // When more pages remain, the next page is requested immediately, so every page loads one
        // after another without scrolling, each answer appending here.
        if (!noMoreData) {
            couponPresenter.getData(false, false);
        }
    }

    @Override
    public void onNoData() {
        couponsLayout.removeAllViews();
        couponsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNoMoreData() {
        // After the last page, the layout stays visible only if at least one coupon row was added.
        couponsLayout.setVisibility(couponsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(boolean refreshData, Throwable throwable) {
        // Only a failed refresh empties the list; a failed later page keeps the rows already
        // shown.
        if (refreshData) {
            onNoData();
        }
    }

    /** Takes the coupon for the user; the list then shows it taken. */
    private void takeCoupon(CouponDetail coupon) {
        // The request is added to `compositeSubscription` alongside the page's other requests.
        compositeSubscription.add(DataApiFactory.getInstance().getCouponApi()
                .receiveCoupon(ServiceFactory.getAccountService().getToken(), coupon.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSuccessful()) {
                        ToastUtil.showMessage(this, R.string.mall_take_coupon_success);
                        // On success the coupon list reloads from its first page, so the rows are
                        // rebuilt from the server's answer.
                        couponPresenter.getData(false, true);
                    } else {
                        ToastUtil.showMessage(this, res.getMessage());
                    }
                }, e -> ToastUtil.showMessage(this, R.string.network_not_available)));
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        // The presenters add their requests to this same subscription set that `takeCoupon` uses.
        return compositeSubscription;
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }
}
