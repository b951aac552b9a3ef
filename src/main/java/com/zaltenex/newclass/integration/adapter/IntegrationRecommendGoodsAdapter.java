package com.zaltenex.newclass.integration.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.integration.entity.IntegrationGoods;

import java.util.ArrayList;
import java.util.List;

/** Goods to exchange points for: each its name and the points it costs. */
public class IntegrationRecommendGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<IntegrationGoods> data = new ArrayList<>();

    public IntegrationRecommendGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<IntegrationGoods> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntegrationGoods goods = data.get(position);
        ((TextView) holder.itemView).setText(goods.name + "\n" + goods.credit + "积分");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
