/*
 * Shows the signed-in user's delivery addresses as one text row each, and either returns a tapped
 * address's id or opens that address for editing. onResume fetches the list on an io thread and
 * hands it to show on the main thread. show rebuilds two parallel collections: addresses holds the
 * beans and adapter holds their display strings, so one row position indexes both. Pick mode is
 * read from the launching intent's extra_pick flag at every tap rather than stored. Because the
 * fetch runs on every resume, returning from the detail screen after adding or editing an address
 * shows the fresh list.
 */
package com.zaltenex.newclass.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.UserAddressDetailBean;
import com.velrono.data.server.response.UserAddressListRes;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Address management: the user's delivery addresses; one is added or changed in UserAddressDetailActivity.
 * Opened to pick (startForPick), a tapped address is handed back as "extra_address_id".
 */
public class UserAddressManListActivity extends OrderBaseActivity {
    /**
     * Kept in the same order as the adapter's rows, because the click listener treats row position
     * i as addresses.get(i).
     */
    private final List<UserAddressDetailBean> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserAddressManListActivity.class));
    }

    public static void startForPick(Activity activity, int requestCode) {
        // The extra_pick flag switches row taps from editing to returning a result. start leaves
        // the flag unset, so the tap handler reads false.
        activity.startActivityForResult(new Intent(activity, UserAddressManListActivity.class).putExtra("extra_pick", true), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_address_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.address_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UserAddressDetailBean address = addresses.get(position);
            if (getIntent().getBooleanExtra("extra_pick", false)) {
                setResult(RESULT_OK, new Intent().putExtra("extra_address_id", address.id));
                finish();
            } else {
                // The add button below passes null here in place of an address.
                UserAddressDetailActivity.start(this, address);
            }
        });
        findViewById(R.id.address_add).setOnClickListener(v -> UserAddressDetailActivity.start(this, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only once in onCreate, and the request is keyed by the account
        // passport. A network error only shows its message and leaves the previous rows in place.
        compositeSubscription.add(DataApiFactory.getInstance().getOtherjApi()
                .getUserAddressList(ServiceFactory.getAccountService().getPassport())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> ToastUtil.showMessage(this, e.getMessage())));
    }

    private void show(UserAddressListRes res) {
        // An unsuccessful response keeps the current rows rather than clearing them, so a failed
        // refresh does not blank the list.
        if (!res.isSuccessful()) {
            ToastUtil.showMessage(this, res.getMessage());
            return;
        }
        // Both collections are cleared together to keep positions aligned. With null data the list
        // ends up empty.
        addresses.clear();
        adapter.clear();
        if (res.data != null) {
            for (UserAddressDetailBean address : res.data) {
                addresses.add(address);
                // Each row is formatted through order_address_row with name, mobile, address and
                // addressDetail, in that argument order.
                adapter.add(getString(R.string.order_address_row, address.name, address.mobile, address.address, address.addressDetail));
            }
        }
    }
}
