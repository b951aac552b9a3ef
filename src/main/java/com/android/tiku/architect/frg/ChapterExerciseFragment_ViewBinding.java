/*
 * Connects the record list, pull-to-refresh frame and error page fields of ChapterExerciseFragment
 * to views found by id in the given layout. findRequiredViewAsType throws when an id is missing or
 * the view is of another type. unbind nulls all three fields and forgets the target, so calling it
 * again throws IllegalStateException instead of clearing fields twice.
 */
package com.android.tiku.architect.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ptr.PtrClassicFrameLayout;
import com.android.tiku.chrp.R;

public class ChapterExerciseFragment_ViewBinding implements Unbinder {
	private ChapterExerciseFragment target;

	@UiThread
	public ChapterExerciseFragment_ViewBinding(ChapterExerciseFragment target, View source) {
		this.target = target;

		target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'mLvRecord'", ListView.class);
		target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
		target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChapterExerciseFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mLvRecord = null;
		target.mPtrFrame = null;
		target.mErrorPage = null;
	}
}
