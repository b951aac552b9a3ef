/*
 * Binds the five view fields of a SolutionParagraphTextView by resource id and nulls them again on
 * unbind. The stored target shows whether the bindings are live, so unbind works once and throws
 * if it is called again.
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

public class SolutionParagraphTextView_ViewBinding implements Unbinder {
  private SolutionParagraphTextView target;

  @UiThread
  public SolutionParagraphTextView_ViewBinding(SolutionParagraphTextView target) {
    // The view serves as its own lookup root.
    this(target, target);
  }

  @UiThread
  public SolutionParagraphTextView_ViewBinding(SolutionParagraphTextView target, View source) {
    this.target = target;

    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvRightAnswer'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Unlike the other ids, the icon is looked up in the support library's resources, which
    // matches the field's annotation.
    target.mIcon = Utils.findRequiredViewAsType(source, android.support.v4.R.id.icon, "field 'mIcon'", ImageView.class);
    target.view_title = Utils.findRequiredView(source, R.id.view_title, "field 'view_title'");
    // view_title and view_content are plain View lookups, so they are not type-checked.
    target.view_content = Utils.findRequiredView(source, R.id.view_content, "field 'view_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SolutionParagraphTextView target = this.target;
    // A repeated unbind fails here rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightAnswer = null;
    target.tvTitle = null;
    target.mIcon = null;
    target.view_title = null;
    target.view_content = null;
  }
}
