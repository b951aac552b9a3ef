/*
 * Binds the nine view fields of ExerciseRecordActivity from an inflated layout and clears them in
 * unbind. Each field is found by resource id under source and cast to its type, with ButterKnife's
 * Utils throwing if a view is missing. unbind nulls the same nine fields and can run only once.
 */
package com.android.tiku.architect.activity;

import com.lorlanex.android.tiku.activity.ExerciseRecordActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.PagerIndicator.UnderlinePageIndicator;
import com.android.tiku.chrp.R;

public class ExerciseRecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards means the binding is spent.
   */
  private ExerciseRecordActivity target;

  /**
   * Must run on the UI thread; the bound activity type is the one in the com.lorlanex package, as
   * the import shows.
   */
  @UiThread
  public ExerciseRecordActivity_ViewBinding(ExerciseRecordActivity target, View source) {
    this.target = target;

    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRbChapter = Utils.findRequiredViewAsType(source, R.id.rb_chapter, "field 'mRbChapter'", RadioButton.class);
    target.mRbReal = Utils.findRequiredViewAsType(source, R.id.rb_real, "field 'mRbReal'", RadioButton.class);
    target.mRbSimulate = Utils.findRequiredViewAsType(source, R.id.rb_simulate, "field 'mRbSimulate'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", UnderlinePageIndicator.class);
    target.mRbExcellent = Utils.findRequiredViewAsType(source, R.id.rb_excellent, "field 'mRbExcellent'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseRecordActivity target = this.target;
    // Calling unbind twice throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field, including mRbExcellent.
    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.mRadioGroup = null;
    target.mRbChapter = null;
    target.mRbReal = null;
    target.mRbSimulate = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mRbExcellent = null;
  }
}
