/*
 * start packs an existing address into intent extras; onCreate fills the form from them, attaches
 * GetAreaPresenter and asks it for the area lists. When they arrive, onGetSystemAreaSuccess
 * flattens them into one spinner of "province city district" strings and preselects the saved
 * area; save sends the form with the original id through the data API and closes the screen only
 * on success.
 */
package com.zaltenex.newclass.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.AreaBean;
import com.velrono.data.server.entity.UserAddressDetailBean;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adding or changing one delivery address: consignee, phone, the area (picked from GetAreaPresenter's
 * provinces, cities and districts) and the street; its helper reads the area lists bundled with the app.
 */
public class UserAddressDetailActivity extends OrderBaseActivity implements IGetAreaContract.View {
    /**
     * Created with the activity, so it exists before onCreate attaches the view.
     */
    private final GetAreaPresenter<IGetAreaContract.View> presenter =
            new GetAreaPresenter<>(DataApiFactory.getInstance().getOtherjApi());
    private EditText nameView, mobileView, detailView;
    private Spinner areaView;
    private ArrayAdapter<String> areas;

    /** Opens the form for a new address (null) or to change the given one. */
    public static void start(Context context, UserAddressDetailBean address) {
        Intent intent = new Intent(context, UserAddressDetailActivity.class);
        if (address != null) {
            // extra_address holds the area text that onGetSystemAreaSuccess later looks up to
            // preselect the spinner; without an address no extras are put, so the form starts
            // empty and save sends id 0.
            intent.putExtra("extra_id", address.id).putExtra("extra_name", address.name).putExtra("extra_mobile", address.mobile)
                    .putExtra("extra_address", address.address).putExtra("extra_address_detail", address.addressDetail);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_address_detail);
        nameView = findViewById(R.id.address_name);
        mobileView = findViewById(R.id.address_mobile);
        areaView = findViewById(R.id.address_area);
        detailView = findViewById(R.id.address_detail);
        areas = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        areaView.setAdapter(areas);
        nameView.setText(getIntent().getStringExtra("extra_name"));
        mobileView.setText(getIntent().getStringExtra("extra_mobile"));
        detailView.setText(getIntent().getStringExtra("extra_address_detail"));
        findViewById(R.id.address_save).setOnClickListener(v -> save());
        // Attach before requesting, so the area lists requested next have a view to reach.
        presenter.onAttach(this);
        presenter.getSystemArea(this);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    private void save() {
        // null when the spinner is empty, as before the areas load or after they fail; an empty
        // area string is then sent.
        Object area = areaView.getSelectedItem();
        compositeSubscription.add(DataApiFactory.getInstance().getOtherjApi()
                .saveUserAddress(ServiceFactory.getAccountService().getPassport(), getIntent().getLongExtra("extra_id", 0),
                        nameView.getText().toString(), mobileView.getText().toString(),
                        area == null ? "" : area.toString(), detailView.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Only success closes the form; otherwise the server's message is shown and
                    // the entries stay for another try.
                    if (res.isSuccessful()) {
                        finish();
                    } else {
                        ToastUtil.showMessage(this, res.getMessage());
                    }
                }, e -> ToastUtil.showMessage(this, e.getMessage())));
    }

    @Override
    public void onGetSystemAreaSuccess(List<AreaBean> provinces, List<List<AreaBean>> cities,
                                       List<List<List<AreaBean>>> districts) {
        // Cleared first so a second delivery does not duplicate entries.
        areas.clear();
        for (int i = 0; i < provinces.size(); i++) {
            for (int j = 0; j < cities.get(i).size(); j++) {
                for (AreaBean district : districts.get(i).get(j)) {
                    // For province A, city B and district C the entry is "A B C"; a city with no
                    // districts adds nothing.
                    areas.add(provinces.get(i).name + " " + cities.get(i).get(j).name + " " + district.name);
                }
            }
        }
        // getPosition matches the whole string exactly; a new address has no extra, so nothing
        // matches and the spinner keeps its first entry.
        int current = areas.getPosition(getIntent().getStringExtra("extra_address"));
        if (current >= 0) {
            areaView.setSelection(current);
        }
    }

    @Override
    public void onGetSystemAreaFailure(Throwable throwable) {
        ToastUtil.showMessage(this, throwable.getMessage());
    }

    /** The text of an asset file, or null when it cannot be read. */
    public static String readAssetFile(Context context, String fileName) {
        // try-with-resources closes the asset stream on every path, including the IOException one.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4 KB at a time until read signals the end of the stream with -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever the platform default is.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
