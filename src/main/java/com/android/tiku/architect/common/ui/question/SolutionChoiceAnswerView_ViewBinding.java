/*
 * Connects SolutionChoiceAnswerView's three child views to its fields and releases them again. The
 * constructor looks each view up by id under source and casts it to the field's type. unbind nulls
 * the fields and may run only once per binding.
 */
package com.android.tiku.architect.common.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class SolutionChoiceAnswerView_ViewBinding implements Unbinder {
	private SolutionChoiceAnswerView target;

	@UiThread
	public SolutionChoiceAnswerView_ViewBinding(SolutionChoiceAnswerView target) {
		// The view serves as its own lookup root.
		this(target, target);
	}

	@UiThread
	public SolutionChoiceAnswerView_ViewBinding(SolutionChoiceAnswerView target, View source) {
		this.target = target;

		target.llytRightAnswer = Utils.findRequiredViewAsType(source, R.id.llyt_right_answer, "field 'llytRightAnswer'", SolutionChoiceTextView.class);
		target.llytUserAnswer = Utils.findRequiredViewAsType(source, R.id.llyt_user_answer, "field 'llytUserAnswer'", SolutionChoiceTextView.class);
		target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
	}

	@Override
  @CallSuper
	public void unbind() {
		SolutionChoiceAnswerView target = this.target;
		// A second unbind throws instead of clearing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.llytRightAnswer = null;
		target.llytUserAnswer = null;
		target.tvResult = null;
	}
}
