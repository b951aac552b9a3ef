/*
 * Binds one inflated layout to typed fields: the inflate methods create the view tree from a
 * layout resource and delegate to bind, which resolves the tv_text child and stores it with the
 * root in final fields. The tree is read through getRoot and the text view through tvText.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlanex.android.tiku.R;

public final class ChrpcnHxPluginUiChrpRhfgojb35ActivityDxlhyh7Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvText;

  private ChrpcnHxPluginUiChrpRhfgojb35ActivityDxlhyh7Binding(@NonNull LinearLayout root,
      @NonNull TextView tvText) {
    this.root = root;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChrpcnHxPluginUiChrpRhfgojb35ActivityDxlhyh7Binding bind(@NonNull View rootView) {
    TextView tvText = ViewBindings.findChildViewById(rootView, R.id.tv_text);
    // Failing here, with the resource name in the message, keeps tvText non-null on every binding
    // that gets constructed.
    if (tvText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast succeeds only when rootView is a LinearLayout; otherwise ClassCastException is
    // thrown.
    return new ChrpcnHxPluginUiChrpRhfgojb35ActivityDxlhyh7Binding((LinearLayout) rootView, tvText);
  }

  @NonNull
  public static ChrpcnHxPluginUiChrpRhfgojb35ActivityDxlhyh7Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChrpcnHxPluginUiChrpRhfgojb35ActivityDxlhyh7Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so layout parameters are derived from it without attaching;
    // with attachToParent true, a null parent makes addView fail.
    View root = inflater.inflate(R.layout.chrpcn_hx_plugin_ui_chrp_rhfgojb35_activity_dxlhyh7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
