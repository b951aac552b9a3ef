/*
 * Wraps the inflated act_estimate_paper tree and looks up its five views by id once, in the
 * constructor. Only inflate creates it, always with no parent, so layout_ attributes on the root
 * are dropped and the caller attaches the root itself.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.question.EstimateBottomLayout;
import com.lorlanex.android.tiku.common.ui.question.EstimateHeaderLayout;

/** Binds the act_estimate_paper layout: the estimate paper's header, question pager, status view, share button and marking bar. */
public final class ActEstimatePaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EstimateHeaderLayout headerLayout;

  @NonNull
  public final ViewPager practicesViewPager;

  @NonNull
  public final LoadingDataStatusView statusView;

  @NonNull
  public final View shareView;

  @NonNull
  public final EstimateBottomLayout bottomLayout;

  /**
   * Each lookup runs once here, and later changes to the tree are not reflected in these fields.
   */
  private ActEstimatePaperBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    headerLayout = rootView.findViewById(R.id.header_layout);
    practicesViewPager = rootView.findViewById(R.id.practices_view_pager);
    statusView = rootView.findViewById(R.id.status_view);
    shareView = rootView.findViewById(R.id.share_view);
    bottomLayout = rootView.findViewById(R.id.bottom_layout);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActEstimatePaperBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast requires the layout's top element to be a LinearLayout, or a ClassCastException is
    // thrown.
    return new ActEstimatePaperBinding((LinearLayout) inflater.inflate(R.layout.act_estimate_paper, null, false));
  }
}
