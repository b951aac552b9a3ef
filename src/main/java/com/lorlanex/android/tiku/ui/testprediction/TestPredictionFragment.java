/*
 * Shows a list of papers chosen by id. newInstance stores a box id and the paper id list in the
 * fragment arguments, and initIntentParams reads the list back. getPresenter then passes those ids
 * to ArrayUtils.join with a comma separator and hands the resulting string to
 * TestPredictionPaperListPresenter.
 */
package com.lorlanex.android.tiku.ui.testprediction;

import android.os.Bundle;

import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.utils.ArrayUtils;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.frg.historyandsimulte.BaseHisRealFragmentV2;
import com.lorlanex.android.tiku.frg.historyandsimulte.TestPredictionPaperListPresenter;

import java.util.ArrayList;

public class TestPredictionFragment extends BaseHisRealFragmentV2 {

    private ArrayList<Long> paperInfos;

    /**
     * paperInfos may be null or empty; in that case refreshData shows the empty view instead of
     * loading.
     */
    public static TestPredictionFragment newInstance(long boxId,
                                                     ArrayList<Long> paperInfos) {
        TestPredictionFragment fragment = new TestPredictionFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("extra_box_id", boxId);
        bundle.putSerializable("extra_paper_infos", paperInfos);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getPaperType() {
        return 11;
    }

    @Override
    protected String getPaperBriefTitle() {
        return "考题预测";
    }


    @Override
    protected IGetPageDataPresenter getPresenter() {
        // Reads paperInfos, so it depends on initIntentParams having run first.
        String paperIds = ArrayUtils.join(",", paperInfos);
        return new TestPredictionPaperListPresenter(paperIds, getBoxIdString());
    }

    @Override
    protected void initIntentParams() {
        super.initIntentParams();
        if (getArguments() != null) {
            // The unchecked cast matches the list that newInstance stored under this key; without
            // arguments the field stays null.
            paperInfos = (ArrayList<Long>) getArguments().getSerializable("extra_paper_infos");
        }
    }

    @Override
    protected void refreshData() {
        // A null or empty list skips the base load entirely, so no request is made with an empty
        // id string.
        if (paperInfos != null && paperInfos.size() > 0) {
            super.refreshData();
        } else {
            binding.statusView.showEmptyView();
        }
    }

    @Override
    protected String getEmptyDataTips() {
        return "暂无内容";
    }

    @Override
    protected int getEmptyResourceId() {
        return R.mipmap.platform_ic_empty_content;
    }
}
