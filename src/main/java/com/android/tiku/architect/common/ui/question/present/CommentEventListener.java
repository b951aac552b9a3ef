/*
 * Callbacks that a comment presenter uses to deliver a fresh or appended list of comments, and to
 * signal the end of the list, no comments, or a failure.
 */
package com.android.tiku.architect.common.ui.question.present;

import com.android.tiku.architect.model.QuestionComment;

import java.util.List;

public interface CommentEventListener {

	public void onRefreshListData(List<QuestionComment> myCommentList);

	public void onGetListDataBack(List<QuestionComment> myCommentList);

	public void onNoMoreData();
	
	public void onNoData();
	
	public void onError();

}
