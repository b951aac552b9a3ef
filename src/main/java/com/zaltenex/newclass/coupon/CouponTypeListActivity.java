/*
 * Lists the user's coupons in one state (unused, used or expired) chosen by a radio group, and
 * lets a typed code be exchanged for a coupon. The activity is the view half of a presenter.
 * reload resets the presenter and asks for the first page, and the presenter answers through
 * showCoupons, appendCoupons, showEmpty, showError and the load-more callbacks. The scroll
 * listener asks for the next page while hasMore holds. Rows are plain strings built by line, so
 * only text is kept for each coupon, and a successful exchange reloads the current type.
 */
package com.zaltenex.newclass.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.TypeUserCouponBeanList;
import com.velrono.data.server.entity.UserCouponBean;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;

import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * My coupons by type (unused, used, expired): the list UserCouponTypeFrgPresenter loads, one line a coupon;
 * scrolling to the end loads more. A code typed above the list is exchanged for its coupon.
 */
public class CouponTypeListActivity extends OrderBaseActivity implements IUserCouponTypeFrgPresenter.IUserCouponTypeFrgView {
    /**
     * Created after the scroll listener is set but before the radio group is checked, because
     * checking fires reload, which calls into the presenter.
     */
    private IUserCouponTypeFrgPresenter presenter;
    private ArrayAdapter<String> adapter;
    private TextView statusView;
    /**
     * Gates the scroll-triggered next page. It is set true on each reload and false by
     * showLoadMoreEmpty, or to whatever setHasMore reports.
     */
    private boolean hasMore = true;
    /**
     * Mirrors the checked radio button. reload passes it to the presenter twice: once through
     * setCouponType and once to loadCoupons.
     */
    private int couponType = UserCouponBean.STATE_UNUSED;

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
                // Loads only when scrolling stops with the last row visible. For example, with 10
                // rows a last visible position of 9 calls loadNextPage.
                if (state == SCROLL_STATE_IDLE && hasMore && view.getLastVisiblePosition() == adapter.getCount() - 1) {
                    presenter.loadNextPage();
                }
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
            }
        });
        presenter = new UserCouponTypeFrgPresenter(compositeSubscription, this);
        RadioGroup types = findViewById(R.id.coupon_type_group);
        types.setOnCheckedChangeListener((group, checkedId) -> {
            // Any id other than the used and expired buttons maps to unused, including -1 when the
            // group is cleared.
            couponType = checkedId == R.id.coupon_type_used ? UserCouponBean.STATE_USED
                    : checkedId == R.id.coupon_type_expired ? UserCouponBean.STATE_EXPIRED : UserCouponBean.STATE_UNUSED;
            reload();
        });
        // Checking the default button fires the listener, which makes the first load, so the
        // listener has to be set before this line.
        types.check(R.id.coupon_type_unused);
        EditText codeView = findViewById(R.id.coupon_code_view);
        // The code is trimmed before sending. An empty code is still sent, and the server's reply
        // decides the outcome.
        findViewById(R.id.coupon_exchange_view).setOnClickListener(v -> exchange(codeView.getText().toString().trim()));
    }

    private void reload() {
        hasMore = true;
        presenter.reset();
        presenter.setCouponType(couponType);
        presenter.loadCoupons(couponType, true);
    }

    private void exchange(String code) {
        // Uses the account's HqToken. On success the current type is reloaded, so a newly gained
        // coupon shows when its type is the one on screen.
        compositeSubscription.add(DataApiFactory.getInstance().getCouponApi()
                .exchangeCouponByCode(ServiceFactory.getAccountService().getHqToken(), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSuccessful()) {
                        ToastUtil.showMessage(this, getString(R.string.order_coupon_exchanged));
                        reload();
                    } else {
                        ToastUtil.showMessage(this, res.getMessage());
                    }
                }, e -> ToastUtil.showMessage(this, e.getMessage())));
    }

    /** A coupon's line: its offer, its condition, its remark and when it ends (a part the coupon lacks is left out). */
    private String line(UserCouponBean coupon) {
        StringBuilder line = new StringBuilder();
        // Non-empty parts are joined by single spaces with no leading space. For example, offer
        // "50 off", an empty condition and remark "new users" give "50 off new users".
        for (String part : new String[]{coupon.getOfferDesc(), coupon.getUseCondition(), coupon.useRemark}) {
            if (!TextUtils.isEmpty(part)) line.append(line.length() > 0 ? " " : "").append(part);
        }
        // endTime is read as epoch milliseconds and shown as a date, and zero or negative leaves
        // the date out. If every text part is empty, the line starts with the space before the
        // date.
        if (coupon.endTime > 0) {
            line.append(" ").append(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(coupon.endTime)));
        }
        return line.toString();
    }

    /**
     * A null couponInsts adds nothing, so an empty page leaves the adapter as it was.
     */
    private void add(TypeUserCouponBeanList list) {
        if (list.couponInsts != null) {
            for (UserCouponBean coupon : list.couponInsts) {
                adapter.add(line(coupon));
            }
        }
    }

    @Override
    public void showCoupons(TypeUserCouponBeanList list) {
        adapter.clear();
        add(list);
        // The empty text is set every time so that an earlier error message is replaced. The
        // status view shows only when the first page produced no rows.
        statusView.setText(R.string.order_coupon_empty);
        statusView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void appendCoupons(TypeUserCouponBeanList list) {
        // Appended pages leave the status view as it is.
        add(list);
    }

    @Override
    public void showError(String errorMsg) {
        // The error text shows over whatever rows are already listed, because the adapter is not
        // cleared.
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
        // Stops further scroll loads until the next reload sets hasMore back to true.
        hasMore = false;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * This screen has no load-more footer, so there is nothing to hide.
     */
    @Override
    public void hideLoadMore() {
    }
}
