/*
 * Lists the user's points history as one text line per record: remark, date and signed credit.
 * Records live in an internal list that setData replaces and addData extends for paging. None of
 * the mutators notify the adapter, so the caller must.
 */
package com.zaltenex.newclass.integration.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.integration.entity.IntegrationCoastInfo;

import java.util.ArrayList;
import java.util.List;

/** The points history: what for, when, and the points (+ earned, - spent). */
public class IntegrationUsedDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Owned by the adapter. Incoming lists are copied in with addAll, so later changes to the
     * caller's list do not reach the rows.
     */
    private final List<IntegrationCoastInfo> data = new ArrayList<>();

    public IntegrationUsedDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<IntegrationCoastInfo> list) {
        data.clear();
        addData(list);
    }

    public void addData(List<IntegrationCoastInfo> list) {
        // A null page is ignored rather than clearing the existing rows.
        if (list != null) data.addAll(list);
    }

    public void clearData() {
        data.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only positive credit gets a plus sign: 30 shows as +30, -15 keeps its own minus, and 0
        // shows as 0. The date is formatted as year-month-day.
        IntegrationCoastInfo info = data.get(position);
        ((TextView) holder.itemView).setText(info.remark + "  " + DateFormat.format("yyyy-MM-dd", info.createDate)
                + "  " + (info.credit > 0 ? "+" : "") + info.credit);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
