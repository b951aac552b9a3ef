/*
 * Holds the views of activity_base_report. inflate builds the tree, bind casts its root to
 * FrameLayout, and the constructor fills the nine fields by id. Every lookup is made once, when
 * the binding is created, and all of them start from the same root.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.R;

/** Binds the activity_base_report layout: the report frame (title bar, loading, the chapter-finished notice). */
public final class ActivityBaseReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final LinearLayout vUnAnwserCompletion;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final Button btnGotoNextName;

  @NonNull
  public final Button btnClose;

  /**
   * Each lookup searches the whole tree under the root, including the root itself, and the fields
   * stay fixed for the life of the binding.
   */
  private ActivityBaseReportBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    titleBar = rootView.findViewById(R.id.title_bar);
    tvShare = rootView.findViewById(R.id.tv_share);
    contentContainer = rootView.findViewById(R.id.content_container);
    progress = rootView.findViewById(R.id.progress);
    tvError = rootView.findViewById(R.id.tv_error);
    vUnAnwserCompletion = rootView.findViewById(R.id.v_un_anwser_completion);
    tvTips = rootView.findViewById(R.id.tv_tips);
    btnGotoNextName = rootView.findViewById(R.id.btn_goto_next_name);
    btnClose = rootView.findViewById(R.id.btn_close);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseReportBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent may be null. It is used only for layout params, and the root is added to it by hand
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_base_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseReportBinding bind(@NonNull View rootView) {
    // No lookup runs here beyond the constructor's; a root that is not a FrameLayout throws
    // ClassCastException.
    return new ActivityBaseReportBinding((FrameLayout) rootView);
  }
}
