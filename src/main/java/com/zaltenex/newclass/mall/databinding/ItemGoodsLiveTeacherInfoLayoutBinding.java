/*
 * Holds direct references to the views of one teacher entry, looked up once by id in the inflated
 * root so callers avoid repeated findViewById calls. An instance is created only through inflate.
 */
package com.zaltenex.newclass.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.mall.R;

/** Binds the item_goods_live_teacher_info_layout layout: one teacher of a live lesson. */
public final class ItemGoodsLiveTeacherInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final ImageView ivTeacherAvatar;
  public final TextView tvTeacherName;
  public final TextView tvTeacherDesc;
  public final View expandView;
  public final TextView tvFollow;

  private ItemGoodsLiveTeacherInfoLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Each lookup gives null if the layout has no view with that id.
    ivTeacherAvatar = rootView.findViewById(R.id.iv_teacher_avatar);
    tvTeacherName = rootView.findViewById(R.id.tv_teacher_name);
    tvTeacherDesc = rootView.findViewById(R.id.tv_teacher_desc);
    expandView = rootView.findViewById(R.id.expand_view);
    tvFollow = rootView.findViewById(R.id.tv_follow);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodsLiveTeacherInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for the root's layout parameters. The root is
    // then added by hand only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_goods_live_teacher_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemGoodsLiveTeacherInfoLayoutBinding(root);
  }
}
