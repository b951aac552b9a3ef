/*
 * Fills BaseHisRealActivity's hooks with a cached HistoryRealAdapter built with the box ID, a
 * fixed detail title, and the paper type code "2".
 */
package com.android.tiku.architect.activity;

import com.lorlanex.android.tiku.activity.BaseHisRealActivity;

import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.lorlanex.android.tiku.adapter.HistoryRealAdapter;
import com.android.tiku.architect.model.PaperInfo;

import java.util.List;

public class HistoryRealActivity extends BaseHisRealActivity {

    private HistoryRealAdapter adapter;

    @Override
    @NonNull
    protected BaseAdapter createAdapter(boolean isBought) {
        if (adapter != null) {
            return adapter;
        }
        // getBoxId() is read only once, here. Later calls return the cached adapter, so a
        // different box ID or isBought value is not picked up.
        adapter = new HistoryRealAdapter(HistoryRealActivity.this, isBought, getBoxId());
        return adapter;
    }

    @Override
    protected void showPapers(List<PaperInfo> result) {
        // Replaces the paper list and refreshes the view. adapter is non-null only after
        // createAdapter has run.
        adapter.setPapers(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getDetailTitle() {
        return "历年真题";
    }

    @Override
    @NonNull
    protected String getPaperType() {
        return "2";
    }
}
