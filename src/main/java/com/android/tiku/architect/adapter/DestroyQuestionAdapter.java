/*
 * Reuses the wrong-question chapter list but counts each chapter or knowledge point by its
 * question_total, treating a null total as 0.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;

import com.android.tiku.architect.model.view.ExerciseTreeModel;

public class DestroyQuestionAdapter extends WrongQuestionChapterAdapter {
	public DestroyQuestionAdapter(Context context,int limitResId) {
		super(context,limitResId);
	}

	@Override protected int getErrorTotal(ExerciseTreeModel.ChapterOrKnowledge k) {
		return k.question_total == null ? 0 : k.question_total;
	}
}
