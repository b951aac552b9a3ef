/*
 * Appends each loaded page to the shared dataList and tells the view whether more pages remain. It
 * uses the total count when one has been set, and otherwise treats a page shorter than
 * onePageCount as the last one.
 */
package com.zaltenex.newclass.member.presenter;

import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;

import java.util.List;

public abstract class BaseGetPageDataPresenterV2<T, V extends IGetPageDataMvpView<T>> extends BaseGetPageDataPresenter<T, V> {

    /** 列表数据总长度 */
    protected int totalCount = -1;

    @Override
    public void handleCallBackWithDataList(List<T> list, boolean bNeedClean) {
        if(null != list && list.size() > 0) {// 有数据的情况
            // 添加数据到数据源
            dataList.addAll(list);

            boolean hasNoMoreData;

            if (getMvpView() != null) {
                if (totalCount >= 0) {
                    // With a total of 25, a list of 20 after adding means more pages remain, while
                    // 25 or more means none.
                    hasNoMoreData = dataList.size() >= totalCount;
                } else {
                    // With no total (the default of -1), a page of 7 against an onePageCount of 10
                    // is taken as the last page.
                    hasNoMoreData = list.size() < onePageCount;
                }

                if (bNeedClean) {
                    // Only the newly received page is handed to the view, not the whole dataList.
                    getMvpView().onRefreshListData(list, hasNoMoreData);
                } else {
                    getMvpView().onGetMoreListData(list, hasNoMoreData);
                }
            }
        } else {
            if(null != getMvpView()){
                // An empty or null page means no more data if earlier pages were loaded, or no
                // data at all if none were.
                if(dataList.size() > 0){// 已经有数据，则告知没有更多数据
                    getMvpView().onNoMoreData();
                }else{// 无任何数据
                    getMvpView().onNoData();
                }
            }
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
