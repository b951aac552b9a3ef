/*
 * Binds activity_exercise_report_v2, whose top element is a CustomScrollView. inflate builds the
 * tree and calls bind, which only casts the root. The constructor then looks up each report view
 * by id once and wraps the included analysis view in LayoutReportAnalysisBinding. Chapter and
 * paper info, the answer card and knowledge lists, and the suggestion, sale and recommend views
 * are all read from the one root.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.report.widget.RecommendView;
import com.lorlanex.android.tiku.ui.report.widget.ReportSuggestView;
import com.lorlanex.android.tiku.ui.report.widget.WechatSaleLayout;
import com.lorlanex.android.tiku.widgets.CustomScrollView;

/** Binds the activity_exercise_report_v2 layout: an exercise report (accuracy, answer card, knowledge points, advice). */
public final class ActivityExerciseReportV2Binding implements ViewBinding {
  @NonNull
  private final CustomScrollView rootView;

  /**
   * The same object as rootView, kept as a named field so callers can use scrollView alongside the
   * other views.
   */
  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final TextView tvCurrentChapter;

  @NonNull
  public final LinearLayout exerciseInfoLayout;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final ProgressBar progressAccuracy;

  @NonNull
  public final TextView tvSubmitTime;

  @NonNull
  public final FrameLayout flStaticContainer;

  @NonNull
  public final LinearLayout paperInfoLayout;

  @NonNull
  public final TextView tvPaperTitle;

  @NonNull
  public final TextView tvPaperCorrectRate;

  @NonNull
  public final ProgressBar paperCorrectRateProgress;

  @NonNull
  public final TextView tvPaperScore;

  @NonNull
  public final ProgressBar paperScoreProgress;

  @NonNull
  public final TextView tvPaperSubmitTime;

  @NonNull
  public final TextView tvUseTime;

  /**
   * Binding for the included analysis layout; its inner views are reached through it rather than
   * from the root.
   */
  @NonNull
  public final LayoutReportAnalysisBinding layoutAnalysis;

  @NonNull
  public final RecyclerView rvAnswerCard;

  @NonNull
  public final LinearLayout layoutKnowledge;

  @NonNull
  public final RecyclerView rvKnowledge;

  @NonNull
  public final TextView tvKnowledgeMore;

  @NonNull
  public final ReportSuggestView suggestView;

  @NonNull
  public final WechatSaleLayout wechatSaleLayout;

  @NonNull
  public final RecommendView recommendView;

  private ActivityExerciseReportV2Binding(@NonNull CustomScrollView rootView) {
    this.rootView = rootView;
    // The root already is the scroll view, so it is reused instead of being searched for by id.
    scrollView = rootView;
    tvCurrentChapter = rootView.findViewById(R.id.tv_current_chapter);
    exerciseInfoLayout = rootView.findViewById(R.id.exercise_info_layout);
    tvAccuracy = rootView.findViewById(R.id.tv_accuracy);
    progressAccuracy = rootView.findViewById(R.id.progress_accuracy);
    tvSubmitTime = rootView.findViewById(R.id.tv_submit_time);
    flStaticContainer = rootView.findViewById(R.id.fl_static_container);
    paperInfoLayout = rootView.findViewById(R.id.paper_info_layout);
    tvPaperTitle = rootView.findViewById(R.id.tv_paper_title);
    tvPaperCorrectRate = rootView.findViewById(R.id.tv_paper_correct_rate);
    paperCorrectRateProgress = rootView.findViewById(R.id.paper_correct_rate_progress);
    tvPaperScore = rootView.findViewById(R.id.tv_paper_score);
    paperScoreProgress = rootView.findViewById(R.id.paper_score_progress);
    tvPaperSubmitTime = rootView.findViewById(R.id.tv_paper_submit_time);
    tvUseTime = rootView.findViewById(R.id.tv_use_time);
    // The included view is located under the root and then passed to its own binding, so its
    // children are looked up from that view.
    layoutAnalysis = LayoutReportAnalysisBinding.bind(rootView.findViewById(R.id.layout_analysis));
    rvAnswerCard = rootView.findViewById(R.id.rv_answer_card);
    layoutKnowledge = rootView.findViewById(R.id.layout_knowledge);
    rvKnowledge = rootView.findViewById(R.id.rv_knowledge);
    tvKnowledgeMore = rootView.findViewById(R.id.tv_knowledge_more);
    suggestView = rootView.findViewById(R.id.suggest_view);
    wechatSaleLayout = rootView.findViewById(R.id.wechat_sale_layout);
    recommendView = rootView.findViewById(R.id.recommend_view);
  }

  @Override
  @NonNull
  public CustomScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExerciseReportV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseReportV2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_exercise_report_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseReportV2Binding bind(@NonNull View rootView) {
    // bind only casts; a root that is not a CustomScrollView throws ClassCastException, and all
    // lookups run in the constructor.
    return new ActivityExerciseReportV2Binding((CustomScrollView) rootView);
  }
}
