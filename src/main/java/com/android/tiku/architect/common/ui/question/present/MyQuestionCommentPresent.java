/*
 * Fetches all of a question's comments in one request and reports the result to a
 * CommentEventListener. Both public entry points set from and rowsCount the same way as a paged
 * loader, but getCommentByPage does not read them. Instead it always asks the loader for offset 0
 * and Integer.MAX_VALUE rows. Returned rows are appended to dataList, and every non-empty delivery
 * is followed by onNoMoreData.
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

public class MyQuestionCommentPresent{

	private Context mContext;
	private List<QuestionComment> dataList = new ArrayList<>();
	private static final int ONE_PAGE_COUNT = 20;
	private CommentEventListener onRefreshViewEvent;
	private int from = 0;
	private int rowsCount = ONE_PAGE_COUNT;// 获取几条数据
	private boolean isLoading = false;

	public MyQuestionCommentPresent(Context mContext) {
		this.mContext = mContext;
	}

	public List<QuestionComment> getDataList() {
		return dataList;
	}

	public int getPage() {
		return dataList.size() / ONE_PAGE_COUNT + 1;
	}

	public void setOnRefreshViewEvent(CommentEventListener onRefreshViewEvent) {
		this.onRefreshViewEvent = onRefreshViewEvent;
	}

	public void getNextPageData(IEnvironment environment, long questionId) {
		from = dataList.size();
		rowsCount = ONE_PAGE_COUNT;
		int page = dataList.size() / ONE_PAGE_COUNT + 1;
		getCommentByPage(environment, questionId, false);
	}

	public void getRefrshData(IEnvironment environment, long questionId) {
		rowsCount = from + ONE_PAGE_COUNT;
		// The list is cleared before the request, so a refresh replaces the held rows instead of
		// adding to them.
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
				// A null response produces no callback at all.
				if (data != null) {
					if (list != null && list.size() > 0) {
						dataList.addAll(list);
						if(onRefreshViewEvent != null){
							if (refreshData) {
								onRefreshViewEvent.onRefreshListData(list);
							} else {
								onRefreshViewEvent.onGetListDataBack(list);
							}
							// The whole list comes back in one response, so the end-of-list signal
							// follows every delivery.
							onRefreshViewEvent.onNoMoreData();
						}
					} else {
						if(onRefreshViewEvent != null){
							onRefreshViewEvent.onNoMoreData();
						}
					}
				}
			}

			@Override
			public void onDataFail(DataFailType type) {
				isLoading = false;
				if(onRefreshViewEvent != null){
					// DATA_EMPTY is always reported as no data here, even when dataList already
					// holds rows.
					if(type == DataFailType.DATA_EMPTY){
						onRefreshViewEvent.onNoData();
					}else{
						onRefreshViewEvent.onError();
					}
				}
			}
		};
		QuestionDataLoader.getInstance().loadQuestionComments(mContext, environment, handler, questionId,
				2, 0, Integer.MAX_VALUE, 1);
	}

}
