/*
 * Binds the activity_my_integration_task layout. inflate creates the layout without a parent, and
 * the private constructor looks up the title bar, refresh layout and loading status view once. It
 * exposes them as final fields and the root through getRoot.
 */
package com.zaltenex.newclass.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.zaltenex.newclass.integration.R;

/** Binds the activity_my_integration_task layout: the points tasks and rewards list. */
public final class ActivityMyIntegrationTaskBinding implements ViewBinding {
  private final View rootView;
  public final TitleBar titleBar;
  public final HqwxRefreshLayout refreshLayout;
  public final LoadingDataStatusView statusView;

  private ActivityMyIntegrationTaskBinding(View rootView) {
    this.rootView = rootView;
    titleBar = rootView.findViewById(R.id.title_bar);
    refreshLayout = rootView.findViewById(R.id.refresh_layout);
    statusView = rootView.findViewById(R.id.status_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyIntegrationTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller has to attach getRoot itself, for example through
    // setContentView.
    return new ActivityMyIntegrationTaskBinding(inflater.inflate(R.layout.activity_my_integration_task, null, false));
  }
}
