/*
 * Lists goods that points can buy and exchanges one after a confirmation dialog. onCreateView
 * builds a RecyclerView, requests the goods list of the type given by goodsType, and fills the
 * adapter on the main thread. A subclass changes only that type to reuse the whole screen. A
 * confirmed exchange posts a refresh-credit message on the EventBus so that other screens can
 * update the user's points. Every request lives in one CompositeSubscription that is cleared when
 * the view is destroyed.
 */
package com.zaltenex.newclass.integration.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.service.ServiceFactory;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.zaltenex.newclass.integration.adapter.IntegrationRecommendGoodsAdapter;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/** The coupons that points buy: a tap, once confirmed, spends the points on one. */
public class IntegrationCouponFragment extends Fragment {
    /**
     * Cleared rather than unsubscribed in onDestroyView, so the same composite still accepts new
     * requests if the view is created again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private IntegrationRecommendGoodsAdapter adapter;

    public static IntegrationCouponFragment newInstance() {
        return new IntegrationCouponFragment();
    }

    /** 1 coupons, 2 courses. */
    protected int goodsType() {
        // Sent as the goods type to getGoodsList. IntegrationCourseFragment overrides it with 2.
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new IntegrationRecommendGoodsAdapter(inflater.getContext());
        adapter.setOnGoodsClickListener(this::confirmExchange);
        recyclerView.setAdapter(adapter);
        subscriptions.add(DataApiFactory.getInstance().getIntegrationApi().getGoodsList(token(), goodsType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A failed or empty response leaves the list as it is and shows nothing. Only
                    // a thrown error shows a toast.
                    if (res.isSuccessful() && res.data != null) {
                        adapter.setData(res.data);
                        adapter.notifyDataSetChanged();
                    }
                }, e -> ToastUtil.showMessage(getContext(), e.getMessage())));
        return recyclerView;
    }

    private void confirmExchange(IntegrationGoods goods) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setMessage("是否确认兑换该奖品？");
        dialog.setLeftButtonText("取消");
        dialog.setRightButtonText("确定");
        // The exchange request starts only from the right button. The left button only has its
        // text set here.
        dialog.setRightButtonListener((dlg, which) -> subscriptions.add(DataApiFactory.getInstance().getIntegrationApi()
                .exchangeGoods(token(), goods.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Success shows a fixed success message, and failure shows the server's
                    // message.
                    ToastUtil.showMessage(getContext(), res.isSuccessful() ? "兑换成功" : res.getMessage());
                    // The credit refresh is broadcast only on success, so a failed exchange leaves
                    // other screens' points untouched.
                    if (res.isSuccessful()) EventBus.getDefault().post(new LogicMessage(LogicType.ON_REFRESH_USER_CREDIT));
                }, e -> ToastUtil.showMessage(getContext(), e.getMessage()))));
        dialog.show();
    }

    private static String token() {
        // Both the goods list and the exchange are keyed by the account's getToken value.
        return ServiceFactory.getAccountService().getToken();
    }

    @Override
    public void onDestroyView() {
        // Clearing here stops callbacks that would touch the adapter or the context after the view
        // is gone.
        subscriptions.clear();
        super.onDestroyView();
    }
}
