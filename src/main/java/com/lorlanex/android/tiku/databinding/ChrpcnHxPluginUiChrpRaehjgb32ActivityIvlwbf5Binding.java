/*
 * Binds one layout to typed fields by inflating it, or taking a view already inflated, then
 * finding the TextView with id tv_text beneath the root and keeping the root as a LinearLayout.
 * Only bind calls the private constructor, so both inflate overloads end in bind and each instance
 * holds views checked there.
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

public final class ChrpcnHxPluginUiChrpRaehjgb32ActivityIvlwbf5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and assigned only from bind, so it always points at the view found at bind time.
   */
  @NonNull
  public final TextView tvText;

  private ChrpcnHxPluginUiChrpRaehjgb32ActivityIvlwbf5Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChrpcnHxPluginUiChrpRaehjgb32ActivityIvlwbf5Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChrpcnHxPluginUiChrpRaehjgb32ActivityIvlwbf5Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout's own root instead of the parent, and the parent
    // only supplies layout params; attaching happens below when asked.
    View root = inflater.inflate(R.layout.chrpcn_hx_plugin_ui_chrp_raehjgb32_activity_ivlwbf5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChrpcnHxPluginUiChrpRaehjgb32ActivityIvlwbf5Binding bind(@NonNull View rootView) {
    // Leaves the block when the required view is missing, falling through to the error.
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ChrpcnHxPluginUiChrpRaehjgb32ActivityIvlwbf5Binding((LinearLayout) rootView,
          tvText);
    }
    // Looks up the resource name for the numeric id so the thrown message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
