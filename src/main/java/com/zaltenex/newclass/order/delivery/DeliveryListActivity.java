package com.zaltenex.newclass.order.delivery;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** My deliveries: one line an order that ships goods, with the address it goes to. */
public class DeliveryListActivity extends OrderBaseActivity {
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DeliveryListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_delivery_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.delivery_list_view)).setAdapter(adapter);
        compositeSubscription.add(OrderRepository.getInstance().getOrderApi()
                .getUserBuyDeliveryList(ServiceFactory.getAccountService().getPassport(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> ToastUtil.showMessage(this, e.getMessage())));
    }

    private void show(UserBuyDeliveryListRes res) {
        adapter.clear();
        if (res.getData() != null) {
            for (UserBuyDeliveryListRes.DataBean bean : res.getData()) {
                adapter.add(bean.getOrderName() + "\n" + bean.getAddress() + " " + bean.getAddressDetail());
            }
        }
    }
}
