/*
 * Simulated-exam list: gives the base history list screen a HistoryRealAdapter created once, the
 * title and paper type "3".
 */
package com.android.tiku.architect.activity;

import com.lorlanex.android.tiku.activity.BaseHisRealActivity;

import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.lorlanex.android.tiku.adapter.HistoryRealAdapter;
import com.android.tiku.architect.model.PaperInfo;

import java.util.List;

/**
 * Desc:模拟考试列表
 */

public class SimulExamActivity extends BaseHisRealActivity {

	private HistoryRealAdapter adapter;

	@NonNull
	@Override
	protected BaseAdapter createAdapter(boolean isEnterenceTestCount) {
		// After the first call the cached adapter is returned, so a later flag value has no
		// effect.
		if (adapter != null) {
			return adapter;
		}
		adapter = new HistoryRealAdapter(this, isEnterenceTestCount, getBoxId());
		return adapter;
	}

	@Override
	protected void showPapers(List<PaperInfo> papers) {
		// Requires createAdapter to have run first, since adapter is null until then.
		adapter.setPapers(papers);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected String getDetailTitle() {
		return "模拟考试";
	}

	@NonNull
	@Override
	protected String getPaperType() {
		return "3";
	}
}
