/*
 * Holds the input field, the count label and the cancel and save buttons of the input dialog
 * layout. All four must be present when the binding is made. inflate reads the layout and hands it
 * to bind, which finds each view, checks them together and passes them to the constructor.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.tiku.R;

/** Binds the layout_input_dialog layout. */
public final class LayoutInputDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView textCountLimitView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView saveView;

  private LayoutInputDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput, @NonNull TextView textCountLimitView, @NonNull TextView cancelView, @NonNull TextView saveView) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.textCountLimitView = textCountLimitView;
    this.cancelView = cancelView;
    this.saveView = saveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is kept false so that root is the inflated view. The parent only resolves its
    // layout params.
    View root = inflater.inflate(R.layout.layout_input_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputDialogBinding bind(@NonNull View rootView) {
    // findViewById searches the root and everything under it, and returns the first view with the
    // id.
    EditText etInput = rootView.findViewById(R.id.et_input);
    TextView textCountLimitView = rootView.findViewById(R.id.text_count_limit_view);
    TextView cancelView = rootView.findViewById(R.id.cancel_view);
    TextView saveView = rootView.findViewById(R.id.save_view);
    // All four lookups run before this single check, so the message does not say which view was
    // absent. It names only the layout.
    if (etInput == null || textCountLimitView == null || cancelView == null || saveView == null) {
      throw new NullPointerException("Missing required view in layout_input_dialog");
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new LayoutInputDialogBinding((LinearLayout) rootView, etInput, textCountLimitView, cancelView, saveView);
  }
}
