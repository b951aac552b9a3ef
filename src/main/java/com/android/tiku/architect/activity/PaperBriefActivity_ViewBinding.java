/*
 * Connects PaperBriefActivity's annotated fields to the views in its layout, and clears them again
 * later. The constructor runs when the activity calls ButterKnife.bind; it looks up each id under
 * source and stores the view in the matching field of target. unbind nulls every field and drops
 * target, so a second unbind throws. Every lookup is required, so a missing id or a view of the
 * wrong class fails at bind time rather than on first use.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.chrp.R;

public class PaperBriefActivity_ViewBinding implements Unbinder {
  /**
   * Set between construction and unbind; null means the bindings were already cleared.
   */
  private PaperBriefActivity target;

  @UiThread
  public PaperBriefActivity_ViewBinding(PaperBriefActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class, and the quoted field name appears only in that message.
    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.mBtnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'mBtnTitleRight'", Button.class);
    target.mTvPaperTitle = Utils.findRequiredViewAsType(source, R.id.tv_paper_title, "field 'mTvPaperTitle'", TextView.class);
    target.mTvPaperYear = Utils.findRequiredViewAsType(source, R.id.tv_paper_year, "field 'mTvPaperYear'", TextView.class);
    target.mTvPaperDuration = Utils.findRequiredViewAsType(source, R.id.tv_paper_duration, "field 'mTvPaperDuration'", TextView.class);
    target.mTvPaperCount = Utils.findRequiredViewAsType(source, R.id.tv_paper_count, "field 'mTvPaperCount'", TextView.class);
    target.mTvPaperType = Utils.findRequiredViewAsType(source, R.id.tv_paper_type, "field 'mTvPaperType'", TextView.class);
    target.mTvPaperExerciseMode = Utils.findRequiredViewAsType(source, R.id.tv_paper_exercise_mode, "field 'mTvPaperExerciseMode'", TextView.class);
    target.mTvPaperReciteMode = Utils.findRequiredViewAsType(source, R.id.tv_paper_recite_mode, "field 'mTvPaperReciteMode'", TextView.class);
    target.mTvPaperExamMode = Utils.findRequiredViewAsType(source, R.id.tv_paper_exam_mode, "field 'mTvPaperExamMode'", TextView.class);
    target.mTvOpenPaper = Utils.findRequiredViewAsType(source, R.id.tv_open_paper, "field 'mTvOpenPaper'", TextView.class);
    target.mRlytPaperContainer = Utils.findRequiredViewAsType(source, R.id.rlyt_paper_container, "field 'mRlytPaperContainer'", RelativeLayout.class);
    target.mLlytIntroduceContainer = Utils.findRequiredViewAsType(source, R.id.llyt_type_introduce_container, "field 'mLlytIntroduceContainer'", LinearLayout.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperBriefActivity target = this.target;
    // Throws on a second call, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer holds the activity.
    this.target = null;

    // After these assignments the activity holds none of its bound views, and any later use of
    // them throws NullPointerException.
    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.mBtnTitleRight = null;
    target.mTvPaperTitle = null;
    target.mTvPaperYear = null;
    target.mTvPaperDuration = null;
    target.mTvPaperCount = null;
    target.mTvPaperType = null;
    target.mTvPaperExerciseMode = null;
    target.mTvPaperReciteMode = null;
    target.mTvPaperExamMode = null;
    target.mTvOpenPaper = null;
    target.mRlytPaperContainer = null;
    target.mLlytIntroduceContainer = null;
    target.mErrorPage = null;
  }
}
