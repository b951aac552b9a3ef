/*
 * Connects ChapterExerciseFragmentV2's error page and tree list fields to views found by id in the
 * inflated layout; findRequiredViewAsType throws when an id is missing or the view has another
 * type. unbind nulls both fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.android.tiku.architect.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.chrp.R;

public class ChapterExerciseFragmentV2_ViewBinding implements Unbinder {
	private ChapterExerciseFragmentV2 target;

	@UiThread
	public ChapterExerciseFragmentV2_ViewBinding(ChapterExerciseFragmentV2 target, View source) {
		this.target = target;

		target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
		target.mTreeNodeView = Utils.findRequiredViewAsType(source, R.id.tnv_tree, "field 'mTreeNodeView'", ListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChapterExerciseFragmentV2 target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mErrorPage = null;
		target.mTreeNodeView = null;
	}
}
