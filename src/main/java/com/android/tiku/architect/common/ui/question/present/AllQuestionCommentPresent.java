/*
 * Loads a question's comments page by page into one growing list and reports each outcome to a
 * CommentEventListener. getNextPageData asks for the next 20 rows after those already held.
 * getRefrshData clears the list and asks again from row 0 for enough rows to cover what was shown.
 * Both go through getCommentByPage, whose handler appends the rows to dataList and chooses among
 * the list, no-more, no-data and error callbacks.
 */
package com.android.tiku.architect.common.ui.question.present;

import android.content.Context;

import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.QuestionComment;
import com.android.tiku.architect.net.request.base.IEnvironment;

import java.util.ArrayList;
import java.util.List;

public class AllQuestionCommentPresent{

	private Context mContext;
	private List<QuestionComment> dataList = new ArrayList<>();
	private static final int ONE_PAGE_COUNT = 20;
	private CommentEventListener onRefreshViewEvent;
	private int from = 0;
	private int rowsCount = ONE_PAGE_COUNT;// 获取几条数据
	private boolean isNoMoreData = true;
	private boolean isLoading = false;

	public boolean isNoMoreData() {
		return isNoMoreData;
	}

	public AllQuestionCommentPresent(Context mContext) {
		this.mContext = mContext;
	}

	public List<QuestionComment> getDataList() {
		return dataList;
	}

	/**
	 * One-based page number taken from the rows held, e.g. 45 rows gives 45 / 20 + 1 = 3.
	 */
	public int getPage() {
		return dataList.size() / ONE_PAGE_COUNT + 1;
	}

	public void setOnRefreshViewEvent(CommentEventListener onRefreshViewEvent) {
		this.onRefreshViewEvent = onRefreshViewEvent;
	}

	public void getNextPageData(IEnvironment environment, long questionId) {
		// The offset is the number of rows already held, so with 40 rows held the request covers
		// rows 40 to 59.
		from = dataList.size();
		rowsCount = ONE_PAGE_COUNT;
		int page = dataList.size() / ONE_PAGE_COUNT + 1;
		getCommentByPage(environment, questionId, false);
	}

	public void getRefrshData(IEnvironment environment, long questionId) {
		// Computed before from is reset, so it uses the offset of the last next-page request:
		// after pages at 0, 20 and 40, from is 40 and a refresh asks for 60 rows starting at 0.
		rowsCount = from + ONE_PAGE_COUNT;
		dataList.clear();
		from = dataList.size();
		getCommentByPage(environment, questionId, true);
	}

	private void getCommentByPage(final IEnvironment environment, long questionId, final boolean refreshData) {
		IBaseLoadHandler handler = new IBaseLoadHandler() {
			@Override
			public void onDataBack(Object data) {
				isLoading = false;
				List<QuestionComment> list = (List<QuestionComment>) data;
				// A null response triggers no callback, and no flag changes except isLoading.
				if (data != null) {
					if (list != null && list.size() > 0) {
						dataList.addAll(list);
						if(onRefreshViewEvent != null){
							if (refreshData) {
								onRefreshViewEvent.onRefreshListData(list);
							} else {
								onRefreshViewEvent.onGetListDataBack(list);
							}
							// A short page ends the list; the same 20-row threshold is also
							// applied to a refresh that asked for more rows. Because this sits
							// inside the listener check, isNoMoreData keeps its old value when no
							// listener is set.
							if(list.size() < ONE_PAGE_COUNT){
								onRefreshViewEvent.onNoMoreData();
								isNoMoreData = true;
							}else{
								isNoMoreData = false;
							}
						}
					} else {
						isNoMoreData = true;
						if(onRefreshViewEvent != null){
							// An empty page after any rows held means the end of the list;
							// otherwise the question is reported as having no comments.
							if(dataList.size() > 0){
								onRefreshViewEvent.onNoMoreData();
							}else{
								onRefreshViewEvent.onNoData();
							}
						}
					}
				}
			}

			@Override
			public void onDataFail(DataFailType type) {
				isLoading = false;
				isNoMoreData = true;
				if(onRefreshViewEvent != null){
					// DATA_EMPTY is handled like an empty page; any other failure type reports
					// onError.
					if(type == DataFailType.DATA_EMPTY){
						if(dataList.size() > 0){
							onRefreshViewEvent.onNoMoreData();
						}else{
							onRefreshViewEvent.onNoData();
						}
					}else{
						onRefreshViewEvent.onError();
					}
				}
			}
		};

		// Uses the offset and row count set by the public caller just before this call; the
		// handler updates dataList and the flags only when the loader answers.
		QuestionDataLoader.getInstance().loadQuestionComments(mContext, environment, handler, questionId,
				2, from, rowsCount, 2);

	}

}
