package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrono.data.server.entity.FreeGoodsOrderBean;
import com.velrono.data.server.response.FreeGoodsOrderBeanRes;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseActivity;
import com.zaltenex.newclass.mall.databinding.MallGoodsDetailItemProductScheduleBinding;
import com.zaltenex.newclass.mall.databinding.MallGoodsDetailItemScheduleSeeAllBinding;
import com.zaltenex.newclass.mall.goodsdetail.entity.GoodsDetailInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.header.GoodsDetailHeaderLayout;
import com.zaltenex.newclass.mall.goodsdetail.presenter.GoodsDetailPresenter;
import com.zaltenex.newclass.mall.goodsdetail.presenter.IGoodsDetailView;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.product.GoodsDetailProductHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.product.GoodsDetailScheduleAllHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.product.ProductScheduleModel;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.product.ScheduleAllModel;
import com.zaltenex.newclass.order.activity.OrderConfirmActivity;
import com.lorlanex.android.playercontroller.CourseDetailMediaController;

import rx.subscriptions.CompositeSubscription;

/** A course's detail page: loads it through GoodsDetailPresenter and shows its pictures, name and schedule; buying opens its order's confirm page. */
public class GoodsDetailActivity extends MallBaseActivity implements IGoodsDetailView {
    private TextView nameView;

    public static void start(Context context, int goodsId, String belongPage, String belongSeat) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_belong_page", belongPage);
        intent.putExtra("extra_belong_seat", belongSeat);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_goods_detail);
        nameView = findViewById(R.id.goods_detail_name);
        int goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        findViewById(R.id.goods_detail_buy).setOnClickListener(v -> OrderConfirmActivity.start(this, goodsId, String.valueOf(goodsId)));
        new GoodsDetailPresenter(this).getGoodGroupDetail(goodsId, true, 0, 0, 0);
    }

    @Override
    public void onGetGoodsInfoSuccess(GoodsDetailInfoModel model) {
        nameView.setText(model.g.name);
        ((GoodsDetailHeaderLayout) findViewById(R.id.goods_detail_header)).bindGoodsGroup(model.g,
                new CourseDetailMediaController.OnCourseMediaControlClickListener() { });
        LinearLayout schedule = findViewById(R.id.goods_detail_schedule);
        schedule.removeAllViews();
        if (model.a == null || model.a.isEmpty()) return;
        for (int i = 0; i < model.a.size(); i++) {
            new GoodsDetailProductHolder(MallGoodsDetailItemProductScheduleBinding.inflate(getLayoutInflater(), schedule, true))
                    .bind(new ProductScheduleModel(model.a.get(i), i));
        }
        new GoodsDetailScheduleAllHolder(MallGoodsDetailItemScheduleSeeAllBinding.inflate(getLayoutInflater(), schedule, true))
                .bind(new ScheduleAllModel(model.g.id));
    }

    @Override
    public void onGetGoodsInfoFailed() {
        nameView.setText(R.string.mall_goods_detail_load_failed);
    }

    @Override
    public void onAddToCartSuccess(String classId) {
    }

    @Override
    public void onAddToCartSuccess(String classId, int couponId, long packageId) {
    }

    @Override
    public void onAddToCartFailure(Throwable e) {
    }

    @Override
    public void createFreeGoodsSuccess(FreeGoodsOrderBean order) {
    }

    @Override
    public void createFreeGoodsFailure(FreeGoodsOrderBeanRes order) {
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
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
