/*
 * Gives the shared paper-list base class its adapter, its default title and paper type "2". The
 * adapter is created on the first createAdapter call and reused afterwards, so the permission flag
 * from that first call stays.
 */
package com.android.tiku.architect.frg;

import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.lorlanex.android.tiku.adapter.HistoryRealAdapter;
import com.android.tiku.architect.model.PaperInfo;

import java.util.List;

public class HistoryRealFragment extends BaseHisRealFragment {
    public static HistoryRealFragment newInstance() {
        return new HistoryRealFragment();
    }

    private HistoryRealAdapter adapter;

    @NonNull
    @Override
    protected BaseAdapter createAdapter(boolean hasPermission) {
        // Later calls ignore hasPermission and return the instance built first.
        if (adapter != null) {
            return adapter;
        }
        adapter = new HistoryRealAdapter(getContext(), hasPermission, getBoxIdLong());
        return adapter;
    }

    @Override
    protected void showPapers(List<PaperInfo> papers) {
        // Requires createAdapter to have run already, because adapter is only assigned there.
        adapter.setPapers(papers);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getDefaultTitle() {
        return "历年真题";
    }

    @NonNull
    @Override
    protected String getPaperType() {
        return "2";
    }
}
