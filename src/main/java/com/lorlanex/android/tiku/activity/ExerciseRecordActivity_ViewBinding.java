/*
 * Wires the exercise-record screen's views into an ExerciseRecordActivity and later releases them.
 * The constructor looks up each required view in the given root by id, casts it to the field's
 * type and assigns it to the target. unbind then nulls the same nine fields, so the two are used
 * once each, in that order.
 */
package com.lorlanex.android.tiku.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.android.tiku.architect.common.ui.PagerIndicator.UnderlinePageIndicator;

public class ExerciseRecordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; null marks that the bindings were
   * already released.
   */
  private ExerciseRecordActivity target;

  public ExerciseRecordActivity_ViewBinding(ExerciseRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from source or the view has
    // another type, so a layout change surfaces here rather than later as a null field.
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
  public void unbind() {
    ExerciseRecordActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later unbind call hits the null check
    // above.
    this.target = null;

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
