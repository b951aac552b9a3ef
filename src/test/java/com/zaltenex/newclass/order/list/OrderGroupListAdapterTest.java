/*
 * Binds four orders in different states through the order list adapter and checks, row by row,
 * which action buttons are visible and that each click reaches the listener with the right order.
 * Rows are made with onCreateViewHolder and filled with onBindViewHolder directly, without a
 * RecyclerView, so each bind gets a fresh holder. setData replaces the list, while addData appends
 * to it.
 */
package com.zaltenex.newclass.order.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.pay.data.entity.UserOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderGroupListAdapterTest {

    /**
     * Order with the given id, state and money; the name comes from the id so a row can be matched
     * to its order.
     */
    private static UserOrderBean order(long id, int state, double money) {
        UserOrderBean bean = new UserOrderBean();
        bean.id = id;
        bean.state = state;
        bean.money = money;
        bean.name = "order " + id;
        return bean;
    }

    @Test
    public void onlyUnpaidOrdersOfferPaymentAndClicksReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderGroupListAdapter adapter = new OrderGroupListAdapter(activity);
        List<UserOrderBean> paid = new ArrayList<>();
        List<UserOrderBean> clicked = new ArrayList<>();
        List<UserOrderBean> receipts = new ArrayList<>();
        adapter.setOnOrderGroupItemListener(new OrderGroupListAdapter.OnOrderGroupItemListener() {
            public void onOrderItemClick(UserOrderBean o) { clicked.add(o); }
            public void onAddAddressClick(UserOrderBean o) { }
            public void onOrderPayClick(UserOrderBean o) { paid.add(o); }
            public void onOrderReceiptClick(UserOrderBean o) { receipts.add(o); }
            public void refreshOrderPayRemain(long id) { }
            public void removeOrderPayRemain(long id) { }
        });
        UserOrderBean unpaid = order(1, 0, 99.5);
        UserOrderBean partPaid = order(2, 150, 10);
        UserOrderBean done = order(3, 200, 10);
        UserOrderBean cancelled = order(4, 50, 10);
        // setData then addData: two plus two gives four rows, in this order.
        adapter.setData(Arrays.asList(unpaid, partPaid));
        adapter.addData(Arrays.asList(done, cancelled));
        assertEquals(4, adapter.getItemCount());

        // Pay shows for states 0 and 150 and is gone for 200 and 50.
        int[] expected = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        // only a paid order offers its receipt
        int[] receipt = {View.GONE, View.GONE, View.VISIBLE, View.GONE};
        FrameLayout parent = new FrameLayout(activity);
        for (int i = 0; i < 4; i++) {
            // A new holder for each position, so nothing carries over from an earlier bind.
            OrderGroupListAdapter.Holder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(expected[i], holder.itemView.findViewById(R.id.order_item_pay).getVisibility());
            assertEquals(receipt[i], holder.itemView.findViewById(R.id.order_item_receipt).getVisibility());
            if (i == 2) holder.itemView.findViewById(R.id.order_item_receipt).performClick();
            if (i == 0) {
                assertEquals("order 1", ((TextView) holder.itemView.findViewById(R.id.order_item_name)).getText().toString());
                // 99.5 is shown with two decimals after the currency sign.
                assertEquals("¥99.50", ((TextView) holder.itemView.findViewById(R.id.order_item_money)).getText().toString());
                holder.itemView.findViewById(R.id.order_item_pay).performClick();
                // Clicking the row itself reports the same order through onOrderItemClick.
                holder.itemView.performClick();
            }
        }
        // Only one pay click was made, so the pay list holds one entry, the very object bound at
        // row 0.
        assertEquals(1, paid.size());
        assertSame(unpaid, paid.get(0));
        assertSame(unpaid, clicked.get(0));
        assertEquals(List.of(done), receipts);

        // setData replaces rather than appends: four rows become one.
        adapter.setData(Arrays.asList(done));
        assertEquals(1, adapter.getItemCount());
    }
}
