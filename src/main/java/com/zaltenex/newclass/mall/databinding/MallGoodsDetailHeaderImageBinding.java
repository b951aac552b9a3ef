/*
 * Holds the one image view of a picture page, found once by id in the inflated root. An instance
 * is created only through inflate.
 */
package com.zaltenex.newclass.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.mall.R;

/** Binds the mall_goods_detail_header_image layout: a picture page of the goods detail header. */
public final class MallGoodsDetailHeaderImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final ImageView ivImage;

  private MallGoodsDetailHeaderImageBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivImage = rootView.findViewById(R.id.iv_image);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MallGoodsDetailHeaderImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root takes its layout parameters from parent but is attached only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.mall_goods_detail_header_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MallGoodsDetailHeaderImageBinding(root);
  }
}
