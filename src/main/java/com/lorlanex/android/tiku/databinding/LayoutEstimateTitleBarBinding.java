/*
 * Holds the back and share icons of the title bar layout, both required when the binding is made.
 * inflate reads the layout and passes it to bind. bind searches for each icon in turn, and either
 * builds the binding or throws with the resource name of the first id that was not found.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorlanex.android.tiku.R;

/** Binds the layout_estimate_title_bar layout: its root and the views the code uses, found by id. */
public final class LayoutEstimateTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  private LayoutEstimateTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivShare) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEstimateTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEstimateTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so that the inflated view itself is returned. The parent only resolves the
    // root's layout params.
    View root = inflater.inflate(R.layout.layout_estimate_title_bar, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEstimateTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the constructor call and goes to the error path. id keeps
    // the last id tried, so the message matches the absent view.
    missingId: {
      id = R.id.iv_back;
      // The search covers the root's descendants only, not the root itself.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // Both icons were found. The root must be a RelativeLayout, or the cast throws
      // ClassCastException.
      return new LayoutEstimateTitleBarBinding((RelativeLayout) rootView, ivBack, ivShare);
    }
    // The resource name turns a missing iv_share into a message ending in ":id/iv_share" instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
