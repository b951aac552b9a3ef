package com.android.tiku.architect.common.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

/**
 * Binds AnswerLayoutPanel's two view fields by id and clears them again. The one-argument
 * constructor searches inside the panel itself, while the two-argument form searches the given
 * root view. Each lookup fails if the view is missing or has the wrong type. unbind is valid once;
 * a second call throws.
 */
public class AnswerLayoutPanel_ViewBinding implements Unbinder {
  private AnswerLayoutPanel target;

  @UiThread
  public AnswerLayoutPanel_ViewBinding(AnswerLayoutPanel target) {
    this(target, target);
  }

  @UiThread
  public AnswerLayoutPanel_ViewBinding(AnswerLayoutPanel target, View source) {
    this.target = target;

    target.vpAnswerPanel = Utils.findRequiredViewAsType(source, R.id.vp_answer_panel, "field 'vpAnswerPanel'", ViewPager.class);
    target.answerPanel = Utils.findRequiredViewAsType(source, R.id.llyt_answer_panel, "field 'answerPanel'", AnswerPanel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerLayoutPanel target = this.target;
    // The target is cleared before the fields, so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpAnswerPanel = null;
    target.answerPanel = null;
  }
}
