/*
 * Wires the views of an ExerciseReportActivity into its fields and clears them again. The
 * constructor looks up each id in the given source view and stores the result straight into the
 * activity's fields, so those fields are usable only after it runs. unbind() drops the activity
 * reference first and then nulls the same fields, and it may be called only once per binding.
 * Utils.findRequiredViewAsType fails if an id is absent from the source or has another view type,
 * so any layout change must keep these ids and types.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.chrp.R;

public class ExerciseReportActivity_ViewBinding implements Unbinder {
  private ExerciseReportActivity target;

  @UiThread
  public ExerciseReportActivity_ViewBinding(ExerciseReportActivity target, View source) {
    this.target = target;

    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    // Uses the untyped lookup, so title_divider is held as a plain View and any view type with
    // that id is accepted.
    target.title_divider = Utils.findRequiredView(source, R.id.title_divider, "field 'title_divider'");
    // The field names do not follow the ids: mLltLeft comes from llt_feedback and mLltRight from
    // llt_setting, so renaming either side needs the other kept in step.
    target.mLltLeft = Utils.findRequiredViewAsType(source, R.id.llt_feedback, "field 'mLltLeft'", LinearLayout.class);
    target.mLltRight = Utils.findRequiredViewAsType(source, R.id.llt_setting, "field 'mLltRight'", LinearLayout.class);
    target.mLvTree = Utils.findRequiredViewAsType(source, R.id.lv_tree, "field 'mLvTree'", ListView.class);
    target.mBottomLlt = Utils.findRequiredViewAsType(source, R.id.bottom_llt, "field 'mBottomLlt'", LinearLayout.class);
    target.mRbWrongAnalysis = Utils.findRequiredViewAsType(source, R.id.rb_wrong_analysis, "field 'mRbWrongAnalysis'", RadioButton.class);
    target.mRbAllAnalysis = Utils.findRequiredViewAsType(source, R.id.rb_all_analysis, "field 'mRbAllAnalysis'", RadioButton.class);
    target.mReportHeaderBar = Utils.findRequiredViewAsType(source, R.id.include_header, "field 'mReportHeaderBar'", RelativeLayout.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseReportActivity target = this.target;
    // A second unbind() call finds target already null and throws, instead of silently nulling
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later call hit the check above.
    this.target = null;

    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.title_divider = null;
    target.mLltLeft = null;
    target.mLltRight = null;
    target.mLvTree = null;
    target.mBottomLlt = null;
    target.mRbWrongAnalysis = null;
    target.mRbAllAnalysis = null;
    target.mReportHeaderBar = null;
    target.mErrorPage = null;
  }
}
