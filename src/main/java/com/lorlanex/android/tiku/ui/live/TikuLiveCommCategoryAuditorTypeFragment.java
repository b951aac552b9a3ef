/*
 * Replaces the shared fragment's data source: newInstance packs the second category id and a
 * source value into the fragment arguments, and getPresenter builds
 * TikuLiveCommonCategoryFrgPresenterV2 from the inherited secondCategoryId and the live API.
 */
package com.lorlanex.android.tiku.ui.live;

import android.os.Bundle;

import com.velrono.data.DataApiFactory;
import com.zaltenex.newclass.mall.liveinfo.LiveCommCategoryAuditorTypeFragment;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.tiku.ui.live.presenter.TikuLiveCommonCategoryFrgPresenterV2;

public class TikuLiveCommCategoryAuditorTypeFragment extends
        LiveCommCategoryAuditorTypeFragment {

    public static TikuLiveCommCategoryAuditorTypeFragment newInstance(int secondCategoryId, int source) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_second_category_id", secondCategoryId);
        bundle.putInt("args_source", source);
        TikuLiveCommCategoryAuditorTypeFragment fragment = new TikuLiveCommCategoryAuditorTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected IGetPageDataPresenter getPresenter() {
        // A new presenter is built on each call and reads the inherited secondCategoryId, so that
        // field must already hold the category from the arguments when this runs.
        return new TikuLiveCommonCategoryFrgPresenterV2<>(secondCategoryId,
                DataApiFactory.getInstance().getLiveApi());
    }
}
