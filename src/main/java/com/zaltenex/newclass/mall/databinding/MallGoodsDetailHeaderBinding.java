/*
 * Holds the pager and the page index text of the goods detail header, found once by id in the
 * inflated root. An instance is created only through inflate.
 */
package com.zaltenex.newclass.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zaltenex.newclass.mall.R;

/** Binds the mall_goods_detail_header layout: the goods' pictures and video, paged. */
public final class MallGoodsDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final ViewPager2 viewPager;
  public final TextView pageIndex;

  private MallGoodsDetailHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
    viewPager = rootView.findViewById(R.id.view_pager);
    pageIndex = rootView.findViewById(R.id.page_index);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MallGoodsDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, and the root is added to it only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.mall_goods_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MallGoodsDetailHeaderBinding(root);
  }
}
