/*
 * Connects SolutionChoiceTextView's answer and title text views to its fields by id and clears
 * them again on unbind. A missing id, or a view of another type, makes the lookup fail with the
 * field name given.
 */
package com.android.tiku.architect.common.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class SolutionChoiceTextView_ViewBinding implements Unbinder {
	private SolutionChoiceTextView target;

	@UiThread
	public SolutionChoiceTextView_ViewBinding(SolutionChoiceTextView target) {
		this(target, target);
	}

	@UiThread
	public SolutionChoiceTextView_ViewBinding(SolutionChoiceTextView target, View source) {
		this.target = target;

		target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvRightAnswer'", TextView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
	}

	@Override
  @CallSuper
	public void unbind() {
		SolutionChoiceTextView target = this.target;
		// A second unbind throws, so each binding is released once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvRightAnswer = null;
		target.tvTitle = null;
	}
}
