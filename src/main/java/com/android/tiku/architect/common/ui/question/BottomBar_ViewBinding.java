/*
 * Assigns BottomBar's eight bound views, four button text views and their four container layouts,
 * by looking up ids under a root view, and nulls them on unbind. BottomBar's tag and listener
 * setup uses these fields right after binding, so a missing id fails here first.
 */
package com.android.tiku.architect.common.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class BottomBar_ViewBinding implements Unbinder {
  private BottomBar target;

  @UiThread
  public BottomBar_ViewBinding(BottomBar target) {
    // The bar itself serves as the root, since its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public BottomBar_ViewBinding(BottomBar target, View view) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, with the field name
    // in the message.
    target.previousQuestion = Utils.findRequiredViewAsType(view, R.id.previous_question, "field 'previousQuestion'", CheckedTextView.class);
    target.rlytPreviousQuestion = Utils.findRequiredViewAsType(view, R.id.rlyt_previous_question, "field 'rlytPreviousQuestion'", RelativeLayout.class);
    target.answerCard = Utils.findRequiredViewAsType(view, R.id.answer_card, "field 'answerCard'", CheckedTextView.class);
    target.rlytAnswerCard = Utils.findRequiredViewAsType(view, R.id.rlyt_answer_card, "field 'rlytAnswerCard'", RelativeLayout.class);
    target.seeAnswer = Utils.findRequiredViewAsType(view, R.id.see_answer, "field 'seeAnswer'", CheckedTextView.class);
    target.rlytSeeAnswer = Utils.findRequiredViewAsType(view, R.id.rlyt_see_answer, "field 'rlytSeeAnswer'", RelativeLayout.class);
    target.nextQuestion = Utils.findRequiredViewAsType(view, R.id.next_question, "field 'nextQuestion'", CheckedTextView.class);
    target.rlytNextQuestion = Utils.findRequiredViewAsType(view, R.id.rlyt_next_question, "field 'rlytNextQuestion'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomBar target = this.target;
    // The target is cleared before the fields, so a repeat call fails at this check instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousQuestion = null;
    target.rlytPreviousQuestion = null;
    target.answerCard = null;
    target.rlytAnswerCard = null;
    target.seeAnswer = null;
    target.rlytSeeAnswer = null;
    target.nextQuestion = null;
    target.rlytNextQuestion = null;
  }
}
