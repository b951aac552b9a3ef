/*
 * Gives callers direct field access to the four views of one title bar item. `bind` wraps a view
 * that has already been inflated, and the constructor looks up each child once.
 */
package com.zaltenex.newclass.mall.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.mall.R;

/** Binds the mall_title_bar_item layout: one theme of the mall's title bar. */
public final class MallTitleBarItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final ImageView ivBack;
  public final TextView tvTitle;
  public final TextView tvShareTip;
  public final ImageView ivShare;

  private MallTitleBarItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // `findViewById` returns null when the layout has no view with that id, so any of these fields
    // can be null for a layout that lacks one.
    ivBack = rootView.findViewById(R.id.iv_back);
    tvTitle = rootView.findViewById(R.id.tv_title);
    tvShareTip = rootView.findViewById(R.id.tv_share_tip);
    ivShare = rootView.findViewById(R.id.iv_share);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MallTitleBarItemBinding bind(@NonNull View rootView) {
    return new MallTitleBarItemBinding(rootView);
  }
}
