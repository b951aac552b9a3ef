package com.zaltenex.newclass.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.AreaBean;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;

import java.util.List;

/** Address management: loads the areas an address is picked from (GetAreaPresenter) and lists the provinces. */
public class UserAddressManListActivity extends OrderBaseActivity implements IGetAreaContract.View {
    private final GetAreaPresenter<IGetAreaContract.View> presenter =
            new GetAreaPresenter<>(DataApiFactory.getInstance().getOtherjApi());
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserAddressManListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_address_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.address_list_view)).setAdapter(adapter);
        presenter.onAttach(this);
        presenter.getSystemArea(this);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetSystemAreaSuccess(List<AreaBean> provinces, List<List<AreaBean>> cities,
                                       List<List<List<AreaBean>>> areas) {
        adapter.clear();
        for (AreaBean province : provinces) {
            adapter.add(province.name);
        }
    }

    @Override
    public void onGetSystemAreaFailure(Throwable throwable) {
        ToastUtil.showMessage(this, throwable.getMessage());
    }
}
