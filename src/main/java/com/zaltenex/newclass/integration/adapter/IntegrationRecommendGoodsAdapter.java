/*
 * Shows goods that points can be exchanged for as bare TextView rows of name and point cost. A
 * tapped goods is reported to an optional Action1 callback.
 */
package com.zaltenex.newclass.integration.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.integration.entity.IntegrationGoods;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/** Goods to exchange points for: each its name and the points it costs; a tap goes to the listener. */
public class IntegrationRecommendGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Starts empty so that getItemCount works before data arrives. setData swaps the reference and
     * leaves notifying to the caller.
     */
    private List<IntegrationGoods> data = new ArrayList<>();
    private Action1<IntegrationGoods> onGoodsClick;

    public IntegrationRecommendGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<IntegrationGoods> data) {
        this.data = data;
    }

    public void setOnGoodsClickListener(Action1<IntegrationGoods> onGoodsClick) {
        this.onGoodsClick = onGoodsClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the bare TextView row.
        return new RecyclerView.ViewHolder(new TextView(context)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The text is the name, a line break, then the credit followed by the points suffix. For
        // example, a goods costing 200 shows its name above "200" and the suffix.
        IntegrationGoods goods = data.get(position);
        ((TextView) holder.itemView).setText(goods.name + "\n" + goods.credit + "积分");
        holder.itemView.setOnClickListener(v -> {
            // The callback receives the goods bound at this position, and each rebind replaces the
            // click listener.
            if (onGoodsClick != null) onGoodsClick.call(goods);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
