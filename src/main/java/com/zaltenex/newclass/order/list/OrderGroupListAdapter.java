/*
 * Binds UserOrderBean rows, held in the adapter's own ArrayList, to order rows and forwards clicks
 * on a row, its pay button and its receipt label to one OnOrderGroupItemListener. setData replaces
 * the held rows and addData appends to them. Neither notifies the RecyclerView, so the caller must
 * call a notify method after either one.
 */
package com.zaltenex.newclass.order.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.pay.data.entity.UserOrderBean;

import java.util.ArrayList;
import java.util.List;

/** Rows of the order list: name, amount, a pay button while the order is unpaid (state 0 or 150), and its receipt once paid (200). */
public class OrderGroupListAdapter extends RecyclerView.Adapter<OrderGroupListAdapter.Holder> {
    private final Context context;
    /**
     * getDatas returns this list itself, so changes a caller makes appear in the rows once the
     * adapter is notified.
     */
    private final ArrayList<UserOrderBean> datas = new ArrayList<>();
    private OnOrderGroupItemListener listener;

    public OrderGroupListAdapter(Context context) {
        this.context = context;
    }

    public void setOnOrderGroupItemListener(OnOrderGroupItemListener listener) {
        this.listener = listener;
    }

    public ArrayList<UserOrderBean> getDatas() {
        return datas;
    }

    public void setData(List<UserOrderBean> orderBeans) {
        datas.clear();
        datas.addAll(orderBeans);
    }

    public void addData(List<UserOrderBean> orderBeans) {
        datas.addAll(orderBeans);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.order_item_order_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        UserOrderBean bean = datas.get(position);
        holder.name.setText(bean.name);
        holder.money.setText(context.getString(R.string.order_money_format, bean.money));
        // Example: an order in state 150 shows the pay button and, since it is not 200, hides the
        // receipt label.
        boolean unpaid = bean.state == 0 || bean.state == 150;
        holder.pay.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind because holders are recycled. Each lambda keeps
        // the bean of this position, and reads listener at click time, so a listener set after
        // binding is still used.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onOrderItemClick(bean);
        });
        holder.pay.setOnClickListener(v -> {
            if (listener != null) listener.onOrderPayClick(bean);
        });
        holder.receipt.setVisibility(bean.state == 200 ? View.VISIBLE : View.GONE);
        // The label shows the invoice's state message when invoice info exists, else the apply
        // text; the text is set even while the label is hidden.
        holder.receipt.setText(bean.invoiceInfo != null ? bean.invoiceInfo.getStateMsg() : context.getString(R.string.order_receipt_apply));
        holder.receipt.setOnClickListener(v -> {
            if (listener != null) listener.onOrderReceiptClick(bean);
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Keeps the four text views found once per inflated row, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, money, pay, receipt;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.order_item_name);
            money = view.findViewById(R.id.order_item_money);
            pay = view.findViewById(R.id.order_item_pay);
            receipt = view.findViewById(R.id.order_item_receipt);
        }
    }

    public interface OnOrderGroupItemListener {
        void onOrderItemClick(UserOrderBean orderBean);

        void onAddAddressClick(UserOrderBean orderBean);

        void onOrderPayClick(UserOrderBean orderBean);

        void onOrderReceiptClick(UserOrderBean orderBean);

        void refreshOrderPayRemain(long orderId);

        void removeOrderPayRemain(long orderId);
    }
}
