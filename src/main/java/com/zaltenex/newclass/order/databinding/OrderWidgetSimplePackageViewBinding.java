/*
 * Inflates the package row layout and finds its name and price text views once, holding them for
 * callers. As in the other bindings, inflate attaches the root itself only when attachToParent is
 * true, and parent must not be null then.
 */
package com.zaltenex.newclass.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.order.R;

/** Binds the order_widget_simple_package_view layout: a package goods' name and price. */
public final class OrderWidgetSimplePackageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final TextView tvPackageName;
  public final TextView tvPackagePrice;

  private OrderWidgetSimplePackageViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Both lookups happen once; an id missing from the layout leaves its field null.
    tvPackageName = rootView.findViewById(R.id.tv_package_name);
    tvPackagePrice = rootView.findViewById(R.id.tv_package_price);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderWidgetSimplePackageViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_widget_simple_package_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new OrderWidgetSimplePackageViewBinding(root);
  }
}
