/*
 * Holds the name text of one product row in a goods' schedule, found once by id in the inflated
 * root. An instance is created only through inflate.
 */
package com.zaltenex.newclass.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.mall.R;

/** Binds the mall_goods_detail_item_product_schedule layout: a product row of a goods' schedule. */
public final class MallGoodsDetailItemProductScheduleBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final TextView tvProductName;

  private MallGoodsDetailItemProductScheduleBinding(@NonNull View rootView) {
    this.rootView = rootView;
    tvProductName = rootView.findViewById(R.id.tv_product_name);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MallGoodsDetailItemProductScheduleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root takes its layout parameters from parent but is attached only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.mall_goods_detail_item_product_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MallGoodsDetailItemProductScheduleBinding(root);
  }
}
