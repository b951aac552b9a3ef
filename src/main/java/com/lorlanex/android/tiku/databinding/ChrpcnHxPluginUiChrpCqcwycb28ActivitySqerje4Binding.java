/*
 * Binds a layout whose root is a LinearLayout to a typed holder that exposes its TextView with id
 * tv_text. The inflate overloads build the view tree and pass it to bind, which looks up the
 * TextView and fails at once if it is absent.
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

public final class ChrpcnHxPluginUiChrpCqcwycb28ActivitySqerje4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private ChrpcnHxPluginUiChrpCqcwycb28ActivitySqerje4Binding(@NonNull LinearLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChrpcnHxPluginUiChrpCqcwycb28ActivitySqerje4Binding bind(@NonNull View rootView) {

    int id;
    // The labeled block gives every failed lookup one exit, and id keeps the value that was
    // searched for so the error can name it.
    missingId: {
      id = R.id.tv_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException.
      return new ChrpcnHxPluginUiChrpCqcwycb28ActivitySqerje4Binding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChrpcnHxPluginUiChrpCqcwycb28ActivitySqerje4Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChrpcnHxPluginUiChrpCqcwycb28ActivitySqerje4Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root rather than parent, which bind
    // needs; parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.chrpcn_hx_plugin_ui_chrp_cqcwycb28_activity_sqerje4, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
