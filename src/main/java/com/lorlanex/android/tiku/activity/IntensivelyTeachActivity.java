/*
 * Lists papers of type "5" on the shared history-paper screen, supplying a HistoryRealAdapter and
 * refreshing it when papers arrive.
 */
package com.lorlanex.android.tiku.activity;

import android.widget.BaseAdapter;

import com.lorlanex.android.tiku.adapter.HistoryRealAdapter;
import com.android.tiku.architect.model.PaperInfo;

import java.util.List;

public class IntensivelyTeachActivity extends BaseHisRealActivity {

    private HistoryRealAdapter adapter;

    @Override
    protected BaseAdapter createAdapter(boolean isExamine) {
        // Later calls return the same adapter, so the isExamine flag from the first call is kept.
        if (adapter != null) {
            return adapter;
        }
        adapter = new HistoryRealAdapter(this, isExamine);
        return adapter;
    }

    @Override
    protected void showPapers(List<PaperInfo> papers) {
        // Relies on createAdapter having run first, since adapter is only assigned there.
        adapter.setPapers(papers);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getPaperType() {
        return "5";
    }

}
