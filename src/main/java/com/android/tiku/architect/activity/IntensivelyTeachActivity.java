/*
 * Paper list screen that requests papers of type "5" and shows them through a single
 * HistoryRealAdapter.
 */
package com.android.tiku.architect.activity;

import com.lorlanex.android.tiku.activity.BaseHisRealActivity;

import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.lorlanex.android.tiku.adapter.HistoryRealAdapter;
import com.android.tiku.architect.model.PaperInfo;

import java.util.List;

public class IntensivelyTeachActivity extends BaseHisRealActivity {
	
	private HistoryRealAdapter adapter;

    @Override
    @NonNull
    protected BaseAdapter createAdapter(boolean isMock) {
    	// The isMock value from the first call fixes the adapter; later calls return it unchanged.
    	if(adapter != null){
			return adapter;
		}
		adapter = new HistoryRealAdapter(this,isMock);
		return adapter;
    }

    @Override
    protected void showPapers(List<PaperInfo> papers) {
        // Needs createAdapter to have run first, since adapter is only set there.
        adapter.setPapers(papers);
        adapter.notifyDataSetChanged();
    }

    @Override
    @NonNull
    protected String getPaperType() {
        return "5";
    }
}
