/*
 * Binds a title bar layout that contains two copies of the same item layout. Each copy gets its
 * own MallTitleBarItemBinding, so callers reach both sets of views separately.
 */
package com.zaltenex.newclass.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.mall.R;

/** Binds the mall_title_bar layout: the white and the transparent title bar. */
public final class MallTitleBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final MallTitleBarItemBinding titleBarWhite;
  public final MallTitleBarItemBinding titleBarTransparent;

  private MallTitleBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Each copy is bound from the view with its own id, so the two bindings never share views.
    titleBarWhite = MallTitleBarItemBinding.bind(rootView.findViewById(R.id.title_bar_white));
    titleBarTransparent = MallTitleBarItemBinding.bind(rootView.findViewById(R.id.title_bar_transparent));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MallTitleBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root takes its layout parameters from parent but is attached only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.mall_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MallTitleBarBinding(root);
  }
}
