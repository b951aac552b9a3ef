/*
 * View binding for the common list-fragment layout. inflate builds the view tree without a parent,
 * and the constructor looks up the refresh layout and status view by id.
 */
package com.lorlanex.android.platform.page.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;

/** Binds the platform_common_fragment_list layout: a pull-to-refresh list under its status view. */
public final class PlatformCommonFragmentListBinding implements ViewBinding {
  private final View rootView;
  public final HqwxRefreshLayout refreshLayout;
  public final LoadingDataStatusView statusView;

  private PlatformCommonFragmentListBinding(View rootView) {
    this.rootView = rootView;
    refreshLayout = rootView.findViewById(R.id.refresh_layout);
    statusView = rootView.findViewById(R.id.status_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformCommonFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the caller adds the root itself, and the layout params
    // on the root in the XML are dropped.
    return new PlatformCommonFragmentListBinding(inflater.inflate(R.layout.platform_common_fragment_list, null, false));
  }
}
