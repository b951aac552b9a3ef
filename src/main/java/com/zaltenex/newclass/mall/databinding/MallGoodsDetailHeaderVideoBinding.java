/*
 * Holds the video view and its cover image for the video page of the goods detail header, found
 * once by id in the inflated root. An instance is created only through inflate.
 */
package com.zaltenex.newclass.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.mall.R;

/** Binds the mall_goods_detail_header_video layout: the video page of the goods detail header. */
public final class MallGoodsDetailHeaderVideoBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final VideoView videoView;
  public final ImageView ivCover;

  private MallGoodsDetailHeaderVideoBinding(@NonNull View rootView) {
    this.rootView = rootView;
    videoView = rootView.findViewById(R.id.video_view);
    ivCover = rootView.findViewById(R.id.iv_cover);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MallGoodsDetailHeaderVideoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root takes its layout parameters from parent but is attached only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.mall_goods_detail_header_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MallGoodsDetailHeaderVideoBinding(root);
  }
}
