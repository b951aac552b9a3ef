/*
 * Supplies BaseHisRealActivity with one cached HistoryRealAdapter and the fixed paper type code
 * "6".
 */
package com.android.tiku.architect.activity;

import com.lorlanex.android.tiku.activity.BaseHisRealActivity;

import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.lorlanex.android.tiku.adapter.HistoryRealAdapter;
import com.android.tiku.architect.model.PaperInfo;

import java.util.List;

@Deprecated
public class HighFrequencyActivity extends BaseHisRealActivity {

    private HistoryRealAdapter adapter;

    @Override
    @NonNull
    protected BaseAdapter createAdapter(boolean isBought) {
        // Returns the adapter made on the first call, so isBought only takes effect then.
        // showPapers depends on this having run, because it uses adapter directly.
        if (adapter != null) {
            return adapter;
        }
        adapter = new HistoryRealAdapter(HighFrequencyActivity.this, isBought);
        return adapter;
    }

    @Override
    protected void showPapers(List<PaperInfo> result) {
        adapter.setPapers(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    @NonNull
    protected String getPaperType() {
        return "6";
    }
}
