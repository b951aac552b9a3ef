/*
 * Wraps the fb_type_dialog layout, whose root must be a LinearLayout, and exposes a close view and
 * a RadioGroup found under that root. Both inflate overloads end in bind, and bind only casts the
 * root and builds the holder, so the lookups happen in the constructor.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.tiku.R;

/** Binds the fb_type_dialog layout: the feedback types and the close button. */
public final class FbTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final View fbCloseBtn;
  @NonNull
  public final RadioGroup fbTypeGroup;

  private FbTypeDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The close view is held as a plain View, so whatever widget carries that id fits here, and
    // callers can attach click handling to it.
    this.fbCloseBtn = rootView.findViewById(R.id.fb_close_btn);
    this.fbTypeGroup = rootView.findViewById(R.id.fb_type_group);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FbTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbTypeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fb_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbTypeDialogBinding bind(@NonNull View rootView) {
    return new FbTypeDialogBinding((LinearLayout) rootView);
  }
}
