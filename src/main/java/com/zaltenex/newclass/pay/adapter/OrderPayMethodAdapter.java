/*
 * Lets RadioGroupAdapter work on pay methods. Rows must be OrderPayMethodItemModel, whose
 * PayMethod carries the checked flag read and written here. Every row, whatever its view type, is
 * drawn by OderPayMethodViewHolder from one layout.
 */
package com.zaltenex.newclass.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.entity.paymethod.PayMethod;
import com.zaltenex.newclass.pay.model.OrderPayMethodItemModel;
import com.zaltenex.newclass.pay.viewholder.OderPayMethodViewHolder;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.widgets.RadioGroupAdapter;

/** The payment methods of PayTypeLayout, one checked at a time. */
public class OrderPayMethodAdapter extends RadioGroupAdapter<PayMethod> {
    private final Context context;

    public OrderPayMethodAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected PayMethod getItem(Visitable row) {
        return ((OrderPayMethodItemModel) row).getPayMethod();
    }

    @Override
    protected boolean isChecked(PayMethod item) {
        return item.isChecked();
    }

    @Override
    protected void setChecked(PayMethod item, boolean checked) {
        item.setChecked(checked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, as RecyclerView expects, and
        // the holder also receives the context.
        return new OderPayMethodViewHolder(context,
                LayoutInflater.from(context).inflate(R.layout.order_item_pay_method, parent, false));
    }
}
