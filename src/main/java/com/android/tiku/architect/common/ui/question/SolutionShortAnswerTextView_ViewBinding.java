/*
 * Binds the title TextView and the ImageTextView answer of a SolutionShortAnswerTextView by
 * resource id, and nulls both on unbind. The target is non-null only while bound, so unbind can
 * run once and throws if it is called again.
 */
package com.android.tiku.architect.common.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class SolutionShortAnswerTextView_ViewBinding implements Unbinder {
  private SolutionShortAnswerTextView target;

  @UiThread
  public SolutionShortAnswerTextView_ViewBinding(SolutionShortAnswerTextView target) {
    this(target, target);
  }

  @UiThread
  public SolutionShortAnswerTextView_ViewBinding(SolutionShortAnswerTextView target, View source) {
    this.target = target;

    // The answer view in the layout must be an ImageTextView, not a plain TextView, or this typed
    // lookup fails.
    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvRightAnswer'", ImageTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolutionShortAnswerTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightAnswer = null;
    target.tvTitle = null;
  }
}
