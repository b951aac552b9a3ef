/*
 * Row view for one delivery entry of an order. It shows a gift flag, the material name and a
 * status text colored by status code. A second text shows a fixed notice, becomes a tracking link,
 * or is hidden. The child views are looked up once in init, and setMaterial fills them from a
 * DeliveryListBean.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.pay.data.entity.OrderDetail;
import com.lorlanex.android.service.AppRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderMaterialItem extends ConstraintLayout {
    /**
     * These four fields are bound in init from the inflated layout; setMaterial relies on them
     * being set.
     */
    TextView giftFlag;
    TextView materialName;
    TextView publishStatus;
    TextView deliveryStatus;

    public OrderMaterialItem(Context context) {
        this(context, null);
    }

    public OrderMaterialItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderMaterialItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.order_widget_order_material_item, this);

        giftFlag = findViewById(R.id.tv_flag_gift);
        materialName = findViewById(R.id.tv_material_name);
        publishStatus = findViewById(R.id.tv_publish_status);
        deliveryStatus = findViewById(R.id.tv_delivery_status);
    }

    public void setMaterial(OrderDetail.DeliveryListBean bean) {
        giftFlag.setVisibility(bean.isGift ? VISIBLE : GONE);
        materialName.setText(bean.name);
        deliveryStatus.setText(bean.getStatus());
        // Status 200 is drawn in a fixed grey 0xff999999; any other status uses the
        // order_default_red color resource.
        if (bean.status == 200) {
            deliveryStatus.setTextColor(0xff999999);
        }else{
            deliveryStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.order_default_red));
        }
        // Status 0 takes precedence over a delivery number: the notice text is set and no tracking
        // link is attached, even when deliveryNo is present.
        if (bean.status == 0) {
            publishStatus.setText("由于教材未出版");
        } else if (!TextUtils.isEmpty(bean.deliveryNo)) {
            publishStatus.setVisibility(VISIBLE);
            publishStatus.setText("查看物流");
            publishStatus.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Opens a tracking page through AppRouter with deliveryNo appended to its
                    // query, then reports the click to Sensors analytics.
                    AppRouter.openUrl(v.getContext(), "http://m.kuaidi100.com/result.jsp?nu=" + bean.deliveryNo);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            publishStatus.setVisibility(GONE);
        }
    }


}
