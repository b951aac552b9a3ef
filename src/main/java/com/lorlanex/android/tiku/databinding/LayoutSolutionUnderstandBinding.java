/*
 * Adds the understand layout's two checked views straight into a given parent and binds them there
 * by id.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/** Binds the layout_solution_understand layout, merged into its parent: "not understood" (cbUnderstandNo) and "understood" (cbUnderstandYes). */
public final class LayoutSolutionUnderstandBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final CheckedTextView cbUnderstandNo;

  @NonNull
  public final CheckedTextView cbUnderstandYes;

  private LayoutSolutionUnderstandBinding(@NonNull ViewGroup rootView) {
    this.rootView = rootView;
    cbUnderstandNo = rootView.findViewById(R.id.cb_understand_no);
    cbUnderstandYes = rootView.findViewById(R.id.cb_understand_yes);
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is the caller's parent, which also holds any other children it had.
    return rootView;
  }

  @NonNull
  public static LayoutSolutionUnderstandBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null parent, the views are attached to it. The return value is the parent and is
    // not used.
    inflater.inflate(R.layout.layout_solution_understand, parent);
    // Lookups run over the whole parent, so a second copy of this layout in the same parent would
    // make them find the first copy.
    return new LayoutSolutionUnderstandBinding(parent);
  }
}
