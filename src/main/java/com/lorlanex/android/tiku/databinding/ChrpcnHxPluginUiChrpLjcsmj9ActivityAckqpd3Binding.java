/*
 * Binds a layout with a LinearLayout root and exposes its TextView with id tv_text. Each inflate
 * overload passes the new root to bind, which finds the TextView once and stores both views in
 * final fields, so later access needs no search.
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

public final class ChrpcnHxPluginUiChrpLjcsmj9ActivityAckqpd3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView text;

  private ChrpcnHxPluginUiChrpLjcsmj9ActivityAckqpd3Binding(@NonNull LinearLayout root,
      @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChrpcnHxPluginUiChrpLjcsmj9ActivityAckqpd3Binding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no container and leaves the result detached, so the root
    // gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChrpcnHxPluginUiChrpLjcsmj9ActivityAckqpd3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned view is the inflated root, not the parent. The parent
    // is then added to by hand only when asked, which means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.chrpcn_hx_plugin_ui_chrp_ljcsmj9_activity_ackqpd3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChrpcnHxPluginUiChrpLjcsmj9ActivityAckqpd3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ChrpcnHxPluginUiChrpLjcsmj9ActivityAckqpd3Binding((LinearLayout) rootView, text);
    }
    // Reached only through the break above. The id is turned into its resource name so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
