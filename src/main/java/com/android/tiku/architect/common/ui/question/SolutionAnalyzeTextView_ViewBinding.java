/*
 * Binds the annotated view fields of SolutionAnalyzeTextView by id from a source view and clears
 * them on unbind, following the same pattern as the layout binding. It runs when
 * ButterKnife.bind(this) is called in the view's init.
 */
package com.android.tiku.architect.common.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class SolutionAnalyzeTextView_ViewBinding implements Unbinder {
  private SolutionAnalyzeTextView target;

  @UiThread
  public SolutionAnalyzeTextView_ViewBinding(SolutionAnalyzeTextView target) {
    this(target, target);
  }

  @UiThread
  public SolutionAnalyzeTextView_ViewBinding(SolutionAnalyzeTextView target, View source) {
    this.target = target;

    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvRightAnswer'", ImageTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The content and title area views are plain View fields, so these lookups check only that the
    // view is there, not its type.
    target.analyze_text_content = Utils.findRequiredView(source, R.id.view_content, "field 'analyze_text_content'");
    target.mIcon = Utils.findRequiredViewAsType(source, android.support.v4.R.id.icon, "field 'mIcon'", ImageView.class);
    target.view_title = Utils.findRequiredView(source, R.id.view_title, "field 'view_title'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SolutionAnalyzeTextView target = this.target;
    // The binding clears only once, and a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightAnswer = null;
    target.tvTitle = null;
    target.analyze_text_content = null;
    target.mIcon = null;
    target.view_title = null;
  }
}
