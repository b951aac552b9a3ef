/*
 * Inflates the coupon card layout and looks up its views once, keeping them in final fields for
 * callers. inflate never lets the inflater attach the view; it adds the view to parent itself when
 * attachToParent is set, so parent must not be null then. The layout's root must be a
 * ForegroundStrokeConstraintLayout, since inflate casts it to one.
 */
package com.zaltenex.newclass.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.ForegroundStrokeConstraintLayout;
import com.zaltenex.newclass.order.R;

/** Binds the order_coupon_event_coupon_view layout: a special-event coupon card. */
public final class OrderCouponEventCouponViewBinding implements ViewBinding {
  @NonNull
  private final ForegroundStrokeConstraintLayout rootView;
  public final ImageView ivBackground;
  public final ImageView ivCouponType;
  public final TextView tvCouponValue;
  public final TextView tvUseRemark;
  public final TextView tvTime;
  public final ImageView ivState;
  public final TextView tvReceiveOrShow;

  private OrderCouponEventCouponViewBinding(@NonNull ForegroundStrokeConstraintLayout rootView) {
    this.rootView = rootView;
    // findViewById returns null for an id that is not in this layout, so a field can be null if
    // the layout lacks its view.
    ivBackground = rootView.findViewById(R.id.iv_background);
    ivCouponType = rootView.findViewById(R.id.iv_coupon_type);
    tvCouponValue = rootView.findViewById(R.id.tv_coupon_value);
    tvUseRemark = rootView.findViewById(R.id.tv_use_remark);
    tvTime = rootView.findViewById(R.id.tv_time);
    ivState = rootView.findViewById(R.id.iv_state);
    tvReceiveOrShow = rootView.findViewById(R.id.tv_receive_or_show);
  }

  @Override
  @NonNull
  public ForegroundStrokeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCouponEventCouponViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_coupon_event_coupon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new OrderCouponEventCouponViewBinding((ForegroundStrokeConstraintLayout) root);
  }
}
