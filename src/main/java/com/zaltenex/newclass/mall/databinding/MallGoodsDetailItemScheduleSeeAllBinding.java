/*
 * Wraps the see-all row's inflated root. The binding exposes no child view, only the root from
 * getRoot.
 */
package com.zaltenex.newclass.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.mall.R;

/** Binds the mall_goods_detail_item_schedule_see_all layout: the row that opens a goods' whole schedule. */
public final class MallGoodsDetailItemScheduleSeeAllBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MallGoodsDetailItemScheduleSeeAllBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MallGoodsDetailItemScheduleSeeAllBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root takes its layout parameters from parent but is attached only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.mall_goods_detail_item_schedule_see_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MallGoodsDetailItemScheduleSeeAllBinding(root);
  }
}
