/*
 * The three lists run in parallel: cities.get(i) belongs to provinces.get(i), and
 * areas.get(i).get(j) to that province's j-th city, which is how UserAddressDetailActivity walks
 * them.
 */
package com.zaltenex.newclass.address;

import android.content.Context;

import com.velrono.data.server.entity.AreaBean;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

import java.util.List;

/** Loading the province / city / district lists for the address picker. */
public interface IGetAreaContract {
    interface View extends MvpView {
        void onGetSystemAreaSuccess(List<AreaBean> provinces, List<List<AreaBean>> cities,
                                    List<List<List<AreaBean>>> areas);

        void onGetSystemAreaFailure(Throwable throwable);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void getSystemArea(Context context);
    }
}
