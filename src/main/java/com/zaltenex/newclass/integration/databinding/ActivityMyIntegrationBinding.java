/*
 * Holds direct references to the views of the activity_my_integration layout so the points screen
 * reaches them without repeated lookups. inflate builds the layout with no parent and passes the
 * root to the private constructor, which looks up every view once by id. The caller then uses
 * getRoot as its content. The views cover the status and title bars, the collapsing header with
 * total and expiring credit, the entry points for details, tasks and awards, the banner pager with
 * its indicator, the recommended goods area, and the pull-to-refresh container.
 */
package com.zaltenex.newclass.integration.databinding;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.zaltenex.newclass.integration.R;

/** Binds the activity_my_integration layout: the points header, banners and recommended goods. */
public final class ActivityMyIntegrationBinding implements ViewBinding {
  /**
   * The view the layout was inflated into, returned by getRoot.
   */
  private final View rootView;
  public final View statusBarView;
  public final TitleBar titleBar;
  public final AppBarLayout appBarLayout;
  public final View collapsingToolbarLayout;
  public final View headerContentLayout;
  public final TextView creditTextView;
  public final View expiredCreditIcon;
  public final View expiredCreditLayout;
  public final TextView expiredCreditTextView;
  public final View pointsDetailView;
  public final View integrationTaskView;
  public final View allAwardView;
  public final View bannerLayout;
  public final ViewPager bannerViewPager;
  public final ViewPagerIndicator bannerIndicator;
  public final View recommendGoodsLayout;
  public final HqwxRefreshLayout refreshLayout;

  private ActivityMyIntegrationBinding(View rootView) {
    this.rootView = rootView;
    // Each lookup searches under the root by id. A view absent from the layout leaves its field
    // null.
    statusBarView = rootView.findViewById(R.id.status_bar_view);
    titleBar = rootView.findViewById(R.id.title_bar);
    appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    collapsingToolbarLayout = rootView.findViewById(R.id.collapsing_toolbar_layout);
    headerContentLayout = rootView.findViewById(R.id.header_content_layout);
    creditTextView = rootView.findViewById(R.id.credit_text_view);
    expiredCreditIcon = rootView.findViewById(R.id.expired_credit_icon);
    expiredCreditLayout = rootView.findViewById(R.id.expired_credit_layout);
    expiredCreditTextView = rootView.findViewById(R.id.expired_credit_text_view);
    pointsDetailView = rootView.findViewById(R.id.points_detail_view);
    integrationTaskView = rootView.findViewById(R.id.integration_task_view);
    allAwardView = rootView.findViewById(R.id.all_award_view);
    bannerLayout = rootView.findViewById(R.id.banner_layout);
    bannerViewPager = rootView.findViewById(R.id.banner_view_pager);
    bannerIndicator = rootView.findViewById(R.id.banner_indicator);
    recommendGoodsLayout = rootView.findViewById(R.id.recommend_goods_layout);
    refreshLayout = rootView.findViewById(R.id.refresh_layout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyIntegrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent and attachToRoot false, so the root's own layout attributes take
    // effect only once it is added to a parent.
    return new ActivityMyIntegrationBinding(inflater.inflate(R.layout.activity_my_integration, null, false));
  }
}
