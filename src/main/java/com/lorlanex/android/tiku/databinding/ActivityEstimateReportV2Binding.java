/*
 * Binds activity_estimate_report_v2 and keeps the root as a plain View, so any top element type is
 * accepted. inflate is the only entry point and passes no parent. The constructor finds each view
 * by id once, and the nested BottomBar groups the buttons of the bottom bar.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.platform.widgets.pullrefresh.CustomSmartRefreshLayout;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.widgets.CustomScrollView;

/** Binds the activity_estimate_report_v2 layout: the estimate report (score, score by question type, comments) and its bottom bar. */
public final class ActivityEstimateReportV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final CustomSmartRefreshLayout refreshLayout;
  @NonNull
  public final CustomScrollView scrollView;
  @NonNull
  public final View refreshHeader;
  @NonNull
  public final TextView tvPaperName;
  @NonNull
  public final TextView tvScore;
  @NonNull
  public final TextView tvJoinCount;
  @NonNull
  public final LinearLayout layoutQuestionTypeScore;
  @NonNull
  public final ImageView ivBanner;
  @NonNull
  public final RecyclerView recyclerView;
  /**
   * Not a view itself but a holder for the two buttons found inside the bottom_bar view.
   */
  @NonNull
  public final BottomBar bottomBar;

  /** The bottom bar: share, estimate again. */
  public static final class BottomBar {
    @NonNull
    public final View btnShare;
    @NonNull
    public final View btnReEstimate;

    /**
     * Searches only under the view it is given, so the buttons must sit inside bottom_bar; views
     * with the same ids elsewhere in the layout are not matched.
     */
    BottomBar(View root) {
      btnShare = root.findViewById(R.id.btn_share);
      btnReEstimate = root.findViewById(R.id.btn_re_estimate);
    }
  }

  private ActivityEstimateReportV2Binding(@NonNull View rootView) {
    this.rootView = rootView;
    refreshLayout = rootView.findViewById(R.id.refresh_layout);
    scrollView = rootView.findViewById(R.id.scroll_view);
    refreshHeader = rootView.findViewById(R.id.refresh_header);
    tvPaperName = rootView.findViewById(R.id.tv_paper_name);
    tvScore = rootView.findViewById(R.id.tv_score);
    tvJoinCount = rootView.findViewById(R.id.tv_join_count);
    layoutQuestionTypeScore = rootView.findViewById(R.id.layout_question_type_score);
    ivBanner = rootView.findViewById(R.id.iv_banner);
    recyclerView = rootView.findViewById(R.id.recycler_view);
    bottomBar = new BottomBar(rootView.findViewById(R.id.bottom_bar));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEstimateReportV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout_ attributes on the top element are dropped and the caller
    // attaches the root itself.
    return new ActivityEstimateReportV2Binding(inflater.inflate(R.layout.activity_estimate_report_v2, null, false));
  }
}
