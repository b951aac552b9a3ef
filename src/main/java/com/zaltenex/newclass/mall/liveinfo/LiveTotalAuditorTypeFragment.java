/*
 * Fetches the live lessons of one exam page by page. newInstance turns the target id into the int
 * argument that the base fragment reads. getPresenter supplies a paging presenter whose getData
 * sends one list request per call.
 */
package com.zaltenex.newclass.mall.liveinfo;

import android.os.Bundle;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** All live lessons, or those of the exam the list was opened for. */
public class LiveTotalAuditorTypeFragment extends LiveCommCategoryAuditorTypeFragment {

    public static LiveTotalAuditorTypeFragment newInstance(String targetIntentId) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_second_category_id", LiveAuditoriumGroupListActivity.categoryIdOf(targetIntentId));
        LiveTotalAuditorTypeFragment fragment = new LiveTotalAuditorTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected IGetPageDataPresenter getPresenter() {
        return new BaseGetPageDataPresenter<GoodsLiveDetailBean, IGetPageDataMvpView<GoodsLiveDetailBean>>() {
            @Override
            public void getData(boolean isShowLoadingDialog, boolean refreshData) {
                // A refresh starts at offset 0, and a later page starts after the items already
                // held. For example, 20 lessons loaded give offset 20, with onePageCount more
                // asked for.
                getCompositeSubscription().add(DataApiFactory.getInstance().getOtherjApi()
                        .getHomeLiveList("android", secondCategoryId, refreshData ? 0 : dataList.size(), onePageCount, null, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(res -> {
                            // Replies are handed on only while isActive() holds, so a removed
                            // fragment gets no callbacks.
                            if (isActive()) handleCallBackWithDataList(res.data, refreshData);
                        }, e -> {
                            if (isActive()) getMvpView().onError(refreshData, e);
                        }));
            }
        };
    }
}
