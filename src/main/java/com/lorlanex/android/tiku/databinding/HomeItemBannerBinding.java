/*
 * Wraps the home_item_banner layout, whose root must be a FrameLayout, and exposes a LoopViewPager
 * and an UnderlinePageIndicator found under that root. The one inflate overload inflates the
 * layout, attaches it to parent if asked, and passes the root to bind. bind checks both views
 * before it builds the holder.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.viewpager.LoopViewPager;
import com.lorlanex.android.tiku.R;
import com.android.tiku.architect.common.ui.PagerIndicator.UnderlinePageIndicator;

/** Binds the home_item_banner layout: the home page's banner pager and its indicator. */
public final class HomeItemBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoopViewPager bannerViewPager;

  @NonNull
  public final UnderlinePageIndicator bannerIndicator;

  private HomeItemBannerBinding(@NonNull FrameLayout rootView, @NonNull LoopViewPager bannerViewPager,
      @NonNull UnderlinePageIndicator bannerIndicator) {
    this.rootView = rootView;
    this.bannerViewPager = bannerViewPager;
    this.bannerIndicator = bannerIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // During inflation parent only supplies layout params. The addView below does the attaching,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.home_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemBannerBinding bind(@NonNull View rootView) {
    LoopViewPager bannerViewPager = rootView.findViewById(R.id.banner_view_pager);
    UnderlinePageIndicator bannerIndicator = rootView.findViewById(R.id.banner_indicator);
    // Both lookups run first and are tested together. The message names banner_view_pager whenever
    // that view is missing, so when both are missing only the pager is reported.
    if (bannerViewPager == null || bannerIndicator == null) {
      throw new NullPointerException("Missing required view with ID: "
          + (bannerViewPager == null ? "banner_view_pager" : "banner_indicator"));
    }
    return new HomeItemBannerBinding((FrameLayout) rootView, bannerViewPager, bannerIndicator);
  }
}
