/*
 * Loads the user's delivery list with the account passport and shows one text row per entry in a
 * plain ArrayAdapter, keeping the entries in a list in the same order. A tap on a row whose
 * address confirm status is 0 asks in a dialog whether to confirm it. On yes, the entry's address
 * fields go to the confirm call, and a successful answer loads the whole list again so the row
 * shows its new state. Errors from either request are shown as a toast.
 */
package com.zaltenex.newclass.order.delivery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorlanex.android.order.data.OrderRepository;
import com.lorlanex.android.order.data.delivery.UserBuyDeliveryListRes;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * My deliveries: one row an order that ships goods, with its consignee, the address it goes to and whether
 * the user has confirmed them; tapping an unconfirmed one confirms them (OrderApi.userBuyDeliveryConfirm).
 */
public class DeliveryListActivity extends OrderBaseActivity {
    /**
     * Kept parallel to the adapter: the row at a position and the entry at the same index always
     * match, since show clears and fills both together.
     */
    private final List<UserBuyDeliveryListRes.DataBean> deliveries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DeliveryListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_delivery_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.delivery_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UserBuyDeliveryListRes.DataBean bean = deliveries.get(position);
            // Rows with any other status ignore the tap.
            if (bean.getAddressConfirmStatus() == 0) {
                // The dialog message is the row's own text, so the user sees what is being
                // confirmed.
                new AlertDialog.Builder(this).setMessage(adapter.getItem(position))
                        .setPositiveButton(R.string.order_delivery_confirm, (dialog, which) -> confirm(bean))
                        .setNegativeButton(android.R.string.cancel, null).show();
            }
        });
        load();
    }

    private void load() {
        compositeSubscription.add(OrderRepository.getInstance().getOrderApi()
                .getUserBuyDeliveryList(ServiceFactory.getAccountService().getPassport(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> ToastUtil.showMessage(this, e.getMessage())));
    }

    private void confirm(UserBuyDeliveryListRes.DataBean bean) {
        // The request sends the entry's own address, detail, mobile, name and order ids back
        // unchanged.
        compositeSubscription.add(OrderRepository.getInstance().getOrderApi()
                .userBuyDeliveryConfirm(bean.getAddress(), 1, bean.getAddressDetail(), bean.getMOrderId(),
                        bean.getMobile(), bean.getName(), bean.getOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSuccessful()) {
                        load();
                    } else {
                        ToastUtil.showMessage(this, res.getMessage());
                    }
                }, e -> ToastUtil.showMessage(this, e.getMessage())));
    }

    private void show(UserBuyDeliveryListRes res) {
        // Both are cleared first, so a reload replaces the rows instead of adding to them, and a
        // null data leaves the list empty.
        deliveries.clear();
        adapter.clear();
        if (res.getData() != null) {
            for (UserBuyDeliveryListRes.DataBean bean : res.getData()) {
                deliveries.add(bean);
                adapter.add(getString(R.string.order_delivery_row, bean.getOrderName(), bean.getName(), bean.getMobile(),
                        bean.getAddress(), bean.getAddressDetail(), getString(bean.getAddressConfirmStatus() == 0
                                ? R.string.order_delivery_unconfirmed : R.string.order_delivery_confirmed)));
            }
        }
    }
}
