/*
 * Shows two text rows, built in code and stacked vertically: one for the count of services plus
 * gifts, one for the count of coupons. Each setter counts its lists, with a null list counting as
 * zero. It then shows its row only when the count is above zero and fills in the formatted text.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.zaltenex.newclass.mall.R;

import java.util.List;

/** The goods detail's service, gift and coupon rows: how many of each the goods comes with; none hides the row. */
public class GoodsDetailInfoLayout extends LinearLayout {
    private final TextView serviceGiftView;
    private final TextView couponView;

    public GoodsDetailInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        serviceGiftView = new TextView(context);
        couponView = new TextView(context);
        addView(serviceGiftView);
        addView(couponView);
        // Both rows stay hidden until a setter has been given something to count.
        serviceGiftView.setVisibility(GONE);
        couponView.setVisibility(GONE);
    }

    public void setServiceAndGiftList(List<GoodsServiceInfo> serviceList, List<GoodsGiftInfo> giftList) {
        int services = serviceList == null ? 0 : serviceList.size();
        int gifts = giftList == null ? 0 : giftList.size();
        serviceGiftView.setVisibility(services + gifts > 0 ? View.VISIBLE : View.GONE);
        // The text is set even while the row is hidden. For example, two services and no gifts
        // show the row, formatted with 2 and 0.
        serviceGiftView.setText(getContext().getString(R.string.mall_goods_detail_service_gift, services, gifts));
    }

    public void setCouponList(List<UserCouponBean> couponList) {
        int coupons = couponList == null ? 0 : couponList.size();
        couponView.setVisibility(coupons > 0 ? View.VISIBLE : View.GONE);
        couponView.setText(getContext().getString(R.string.mall_goods_detail_coupons, coupons));
    }
}
