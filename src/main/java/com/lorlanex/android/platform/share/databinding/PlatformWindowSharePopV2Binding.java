/*
 * Holds the five child views of the share pop-up layout under field names. Both inflate overloads
 * end in bind, which finds each child by id, throws NullPointerException naming the layout if any
 * is missing, and casts the root to LinearLayout. Callers therefore get either a complete binding
 * or an exception.
 */
package com.lorlanex.android.platform.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.share.R;

/** Binds the platform_window_share_pop_v2 layout. */
public final class PlatformWindowSharePopV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutTop;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout shareHeaderContentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView cancelView;

  private PlatformWindowSharePopV2Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout layoutTop, @NonNull ScrollView scrollView, @NonNull LinearLayout shareHeaderContentLayout, @NonNull RecyclerView recyclerView, @NonNull TextView cancelView) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.scrollView = scrollView;
    this.shareHeaderContentLayout = shareHeaderContentLayout;
    this.recyclerView = recyclerView;
    this.cancelView = cancelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformWindowSharePopV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformWindowSharePopV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attach false and then added by hand, so the returned view
    // is the inflated root rather than the parent, while a given parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.platform_window_share_pop_v2, parent, false);
    // attachToParent needs a non-null parent; with null the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated copy of this layout; a root that is not a LinearLayout fails the
   * cast with ClassCastException after the null checks pass.
   */
  @NonNull
  public static PlatformWindowSharePopV2Binding bind(@NonNull View rootView) {
    FrameLayout layoutTop = rootView.findViewById(R.id.layout_top);
    ScrollView scrollView = rootView.findViewById(R.id.scroll_view);
    LinearLayout shareHeaderContentLayout = rootView.findViewById(R.id.share_header_content_layout);
    RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    TextView cancelView = rootView.findViewById(R.id.cancel_view);
    if (layoutTop == null || scrollView == null || shareHeaderContentLayout == null || recyclerView == null || cancelView == null) {
      throw new NullPointerException("Missing required view in platform_window_share_pop_v2");
    }
    return new PlatformWindowSharePopV2Binding((LinearLayout) rootView, layoutTop, scrollView, shareHeaderContentLayout, recyclerView, cancelView);
  }
}
