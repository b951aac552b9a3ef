package com.zaltenex.newclass.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velrono.data.server.entity.TypeUserCouponBeanList;
import com.velrono.data.server.entity.UserCouponBean;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;

import java.util.ArrayList;

/** My coupons: the list UserCouponTypeFrgPresenter loads, one line a coupon; scrolling to the end loads more. */
public class CouponTypeListActivity extends OrderBaseActivity implements IUserCouponTypeFrgPresenter.IUserCouponTypeFrgView {
    private IUserCouponTypeFrgPresenter presenter;
    private ArrayAdapter<String> adapter;
    private TextView statusView;
    private boolean hasMore = true;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponTypeListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_coupon_type_list);
        statusView = findViewById(R.id.coupon_status_view);
        ListView listView = findViewById(R.id.coupon_list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int state) {
                if (state == SCROLL_STATE_IDLE && hasMore && view.getLastVisiblePosition() == adapter.getCount() - 1) {
                    presenter.loadNextPage();
                }
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
            }
        });
        presenter = new UserCouponTypeFrgPresenter(compositeSubscription, this);
        presenter.setCouponType(0);
        presenter.loadCoupons(0, true);
    }

    private void add(TypeUserCouponBeanList list) {
        if (list.couponInsts != null) {
            for (UserCouponBean coupon : list.couponInsts) {
                adapter.add(coupon.useRemark);
            }
        }
    }

    @Override
    public void showCoupons(TypeUserCouponBeanList list) {
        adapter.clear();
        add(list);
        statusView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void appendCoupons(TypeUserCouponBeanList list) {
        add(list);
    }

    @Override
    public void showError(String errorMsg) {
        statusView.setText(errorMsg);
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        adapter.clear();
        statusView.setText(R.string.order_coupon_empty);
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreEmpty() {
        hasMore = false;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void hideLoadMore() {
    }
}
