/*
 * Lists every product of one goods' schedule inside a scroll view built in code. `start` passes
 * the goods id as an extra, and `onCreate` builds the views and asks `GoodsAllSchedulePresenter`
 * for the schedules. The presenter answers through the `IGoodsAllScheduleView` callbacks, where
 * the success path inflates one product row per product into the shared vertical container. The
 * presenter reaches this activity's subscriptions and loading dialog through the interface methods
 * at the end.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velrono.data.server.entity.GoodsGroupProductList;
import com.velrono.data.server.goodsdetail.entity.GoodsSchedules;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseActivity;
import com.zaltenex.newclass.mall.databinding.MallGoodsDetailItemProductScheduleBinding;
import com.zaltenex.newclass.mall.goodsdetail.presenter.GoodsAllSchedulePresenter;
import com.zaltenex.newclass.mall.goodsdetail.presenter.IGoodsAllScheduleView;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.product.GoodsDetailProductHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.product.ProductScheduleModel;
import com.lorlanex.android.platform.utils.ToastUtil;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/** A goods' whole schedule: every product (course) of it; a tap opens the product's lessons. */
public class AllScheduleActivity extends MallBaseActivity implements IGoodsAllScheduleView {
    private LinearLayout content;

    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, AllScheduleActivity.class);
        intent.putExtra("extra_goods_id", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        setContentView(scrollView);
        // A missing extra gives goods id 0. The presenter is not kept in a field; it only holds
        // this activity as its view.
        new GoodsAllSchedulePresenter(this).loadAllSchedules(getIntent().getIntExtra("extra_goods_id", 0));
    }

    @Override
    public void onGetScheduleSuccess(List<GoodsSchedules> schedules) {
        // Clearing first means a repeated success callback replaces the rows rather than adding a
        // second copy.
        content.removeAllViews();
        if (schedules == null) {
            ToastUtil.showMessage(this, getString(R.string.mall_course_schedule_detail_empty_notice));
            return;
        }
        // The position counts across all schedules, not per schedule. For example, two schedules
        // with 2 and 3 products number their rows 0 to 4.
        int position = 0;
        for (GoodsSchedules schedule : schedules) {
            // A schedule without product info adds no rows and does not advance the position.
            if (schedule.getScheduleInfo() == null) continue;
            for (GoodsGroupProductList product : schedule.getScheduleInfo()) {
                // Inflating with attach set to true adds the row to `content` directly, so the
                // holder needs no reference kept after `bind`.
                new GoodsDetailProductHolder(MallGoodsDetailItemProductScheduleBinding.inflate(getLayoutInflater(), content, true))
                        .bind(new ProductScheduleModel(product, position++));
            }
        }
    }

    @Override
    public void onGetScheduleFailed(Throwable e) {
        ToastUtil.showMessage(this, getString(R.string.mall_goods_detail_load_failed));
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
