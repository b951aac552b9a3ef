/*
 * Vertical container that stacks one OrderMaterialItem per delivery entry, each filling the width
 * and wrapping its height.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zaltenex.newclass.pay.data.entity.OrderDetail;

public class OrderMaterialLayout extends LinearLayout {

    public OrderMaterialLayout(Context context) {
        this(context, null);
    }

    public OrderMaterialLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderMaterialLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path ends in initLayout, so the layout is vertical before any item is
        // added.
        initLayout(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OrderMaterialLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context);
    }

    private void initLayout(Context context) {
        setOrientation(VERTICAL);
    }

    /**
     * Appends without clearing existing rows, so calling it twice with the same bean shows that
     * material twice; each row is filled before it is added.
     */
    public void addMaterial(OrderDetail.DeliveryListBean bean) {
        OrderMaterialItem item = new OrderMaterialItem(getContext());
        item.setMaterial(bean);
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
