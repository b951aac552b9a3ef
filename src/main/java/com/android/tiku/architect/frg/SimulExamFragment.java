/*
 * Exam-practice page that reuses BaseHisRealFragment's paper listing, adding its own adapter,
 * title and paper type "3".
 */
package com.android.tiku.architect.frg;

import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.lorlanex.android.tiku.adapter.HistoryRealAdapter;
import com.android.tiku.architect.model.PaperInfo;

import java.util.List;

/**
 * 模拟考试页
 */

public class SimulExamFragment extends BaseHisRealFragment {

    private HistoryRealAdapter historyAdapter;

    public static SimulExamFragment newInstance() {
        return new SimulExamFragment();
    }

    @Override
    @NonNull
    protected BaseAdapter createAdapter(boolean canStartSimulationTest) {
        // Caches the adapter, so later calls return the first instance along with the settings it
        // was built with.
        if (historyAdapter != null) {
            return historyAdapter;
        }
        historyAdapter = new HistoryRealAdapter(getContext(),
                canStartSimulationTest, getBoxIdLong());
        return historyAdapter;
    }

    @Override
    protected void showPapers(List<PaperInfo> data) {
        // Relies on createAdapter having run first, since historyAdapter is only assigned there.
        historyAdapter.setPapers(data);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getDefaultTitle() {
        return "模拟考试";
    }

    @NonNull
    @Override
    protected String getPaperType() {
        return "3";
    }
}
