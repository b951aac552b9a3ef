/*
 * Holds the views of one payment method row, looked up by id once when the binding is made. The
 * row's adapter reads and sets these views for each PayMethod: its icons, name, description, tag,
 * check mark, the instalment and JD tips, and the instalment price list.
 */
package com.zaltenex.newclass.pay.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.widget.HBFQPriceDetailRecycleView;

/** Binds the order_item_pay_method layout: one payment method row. */
public final class OrderItemPayMethodBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final ImageView ivPayIcon;
  public final ImageView ivExtraIcon;
  public final TextView tvName;
  public final TextView tvDescription;
  public final View tagView;
  public final View checkView;
  public final TextView tvHbfqTips;
  public final TextView tvJdTips;
  public final HBFQPriceDetailRecycleView hbfqPriceDetailView;

  /**
   * Each view is found under the given root, so the root must already be the inflated
   * order_item_pay_method row.
   */
  private OrderItemPayMethodBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivPayIcon = rootView.findViewById(R.id.iv_pay_icon);
    ivExtraIcon = rootView.findViewById(R.id.iv_extra_icon);
    tvName = rootView.findViewById(R.id.tv_name);
    tvDescription = rootView.findViewById(R.id.tv_description);
    tagView = rootView.findViewById(R.id.tag_view);
    checkView = rootView.findViewById(R.id.check_view);
    tvHbfqTips = rootView.findViewById(R.id.tv_hbfq_tips);
    tvJdTips = rootView.findViewById(R.id.tv_jd_tips);
    hbfqPriceDetailView = rootView.findViewById(R.id.hbfq_price_detail_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This does not inflate anything; it only wraps a row view that was inflated elsewhere.
   */
  @NonNull
  public static OrderItemPayMethodBinding bind(@NonNull View rootView) {
    return new OrderItemPayMethodBinding(rootView);
  }
}
