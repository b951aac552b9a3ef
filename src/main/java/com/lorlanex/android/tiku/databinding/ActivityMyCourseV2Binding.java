/*
 * Wraps the activity_my_course_v2 layout, whose root must be a FrameLayout, and exposes a refresh
 * layout and a loading status view found under that root. There is no bind method. inflate always
 * inflates without a parent, so the root gets no layout params derived from a container, and the
 * caller must attach it.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.tiku.R;

/** Binds the activity_my_course_v2 layout: the study centre's course list over its status view. */
public final class ActivityMyCourseV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final HqwxRefreshLayout refreshLayout;
  @NonNull
  public final LoadingDataStatusView loadingStatusView;

  private ActivityMyCourseV2Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // Both views are found once, at construction, and each result is stored exactly as
    // findViewById returns it.
    refreshLayout = rootView.findViewById(R.id.refresh_layout);
    loadingStatusView = rootView.findViewById(R.id.loading_status_view);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCourseV2Binding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityMyCourseV2Binding((FrameLayout) inflater.inflate(R.layout.activity_my_course_v2, null, false));
  }
}
