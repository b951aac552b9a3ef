/*
 * Shows instalment options as rows of a RadioGroupAdapter. This class tells it how to reach each
 * row's HBFQPayItemInfo and how to read or set that item's checked flag, and it binds each row to
 * one text. Row models must be OrderHBFQDetailItemModel, as the cast assumes.
 */
package com.zaltenex.newclass.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.data.entity.HBFQPayUnitInfo;
import com.zaltenex.newclass.pay.entity.HBFQPayItemInfo;
import com.zaltenex.newclass.pay.model.OrderHBFQDetailItemModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.widgets.RadioGroupAdapter;

/** The instalment options, one checked at a time: what each stage costs and how many stages. */
public class OrderHBFQPriceAdapter extends RadioGroupAdapter<HBFQPayItemInfo> {
    private final Context context;

    public OrderHBFQPriceAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected HBFQPayItemInfo getItem(Visitable row) {
        // A row of any other model type throws ClassCastException here.
        return ((OrderHBFQDetailItemModel) row).getPayItemInfo();
    }

    @Override
    protected boolean isChecked(HBFQPayItemInfo item) {
        return item.isChecked();
    }

    @Override
    protected void setChecked(HBFQPayItemInfo item, boolean checked) {
        item.setChecked(checked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceHolder(LayoutInflater.from(context).inflate(R.layout.order_item_hbfq_price, parent, false));
    }

    static class PriceHolder extends BaseViewHolder<OrderHBFQDetailItemModel> {
        private final TextView textView;

        PriceHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_hbfq_price);
        }

        @Override
        public void onBindViewHolder(Context context, OrderHBFQDetailItemModel model, int position) {
            HBFQPayUnitInfo unit = model.getPayItemInfo().getPayUnitInfo();
            // Picks the free-interest format when the option is free of interest, then fills in
            // the formatted per-stage amount and the stage count. For example, an each-money of
            // 100 over 12 stages passes both numbers to the chosen format.
            textView.setText(context.getString(unit.isFreeInterest() ? R.string.order_hbfq_stage_price_free
                    : R.string.order_hbfq_stage_price, StringUtils.formatMoney(unit.getEachMoney()), unit.getStageCount()));
            // Selection mirrors the item's checked flag, so the row's selected look follows the
            // radio choice.
            textView.setSelected(model.getPayItemInfo().isChecked());
        }
    }
}
