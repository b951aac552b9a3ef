/*
 * Vertical container that adds one OrderSimplePackageView per goods bean, each at full width.
 * bindGoodsView is the protected hook that fills each view, and it receives the item's position
 * and the list size.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltenex.newclass.pay.data.entity.CartGroupInfo;

import java.util.List;

public class OrderSimplePackageLayout extends LinearLayout {
    public OrderSimplePackageLayout(Context context) {
        this(context, null);
    }

    public OrderSimplePackageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderSimplePackageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setGoodsList(List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsBeans) {
        // A null list is ignored and existing children stay; a non-null list is appended after
        // them and never replaces them.
        if (goodsBeans == null) {
            return;
        }
        int size = goodsBeans.size();
        for (int i = 0; i < size; i++) {
            CartGroupInfo.CartInfoBean.CartListBean.GoodsBean itemBean = goodsBeans.get(i);
            OrderSimplePackageView simplePackageView = new OrderSimplePackageView(getContext());
            bindGoodsView(i, size, itemBean, simplePackageView);
            addView(simplePackageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Receives index and size so an override can treat a single item or the last item differently;
     * in this class, every item is bound only through setGoodsBean, whatever its position.
     */
    protected void bindGoodsView(int index, int size, CartGroupInfo.CartInfoBean.CartListBean.GoodsBean itemBean, OrderSimplePackageView simplePackageView) {
        if (size != 1) {
            if (index == size - 1) {
                // 最后一个 item
            } else {

            }
        }
        simplePackageView.setGoodsBean(itemBean);
    }
}
