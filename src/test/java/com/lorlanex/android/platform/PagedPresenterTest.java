/*
 * Checks how BaseGetPageDataPresenter routes each page of results to its view, and how BaseRes
 * decides success. View records every callback as a short string, so one list comparison checks
 * both order and arguments. Presenter has an empty getData because the test feeds pages straight
 * into handleCallBackWithDataList.
 */
package com.lorlanex.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.server.entity.Status;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PagedPresenterTest {

    static class View implements IGetPageDataMvpView<Integer> {
        /**
         * Each entry holds the callback name, and for list callbacks the list size and noMoreData
         * flag, such as "more 1 true".
         */
        final List<String> calls = new ArrayList<>();

        public boolean isActive() {
            return true;
        }

        public void onRefreshListData(List<Integer> list, boolean noMoreData) {
            calls.add("refresh " + list.size() + " " + noMoreData);
        }

        public void onGetMoreListData(List<Integer> list, boolean noMoreData) {
            calls.add("more " + list.size() + " " + noMoreData);
        }

        public void onNoData() {
            calls.add("no data");
        }

        public void onNoMoreData() {
            calls.add("no more data");
        }

        public void onError(boolean refreshData, Throwable throwable) {
            calls.add("error");
        }
    }

    static class Presenter extends BaseGetPageDataPresenter<Integer, View> {
        public void getData(boolean isShowLoadingDialog, boolean refreshData) {
        }
    }

    @Test
    public void aShortPageEndsTheListAndAnEmptyOneSaysSo() {
        View view = new View();
        Presenter presenter = new Presenter();
        presenter.onAttach(view);
        // The page size is the threshold: a full page of 3 may have more behind it, and anything
        // shorter means the end.
        presenter.setOnePageCount(3);

        // Traced: a refresh with 3 items gives "refresh 3 false"; a load-more with 1 item, short
        // of 3, gives "more 1 true"; an empty load-more gives "no more data"; an empty refresh
        // gives "no data".
        presenter.handleCallBackWithDataList(Arrays.asList(1, 2, 3), true);
        presenter.handleCallBackWithDataList(Arrays.asList(4), false);
        presenter.handleCallBackWithDataList(Collections.emptyList(), false);
        presenter.handleCallBackWithDataList(Collections.emptyList(), true);

        assertEquals(Arrays.asList("refresh 3 false", "more 1 true", "no more data", "no data"), view.calls);
    }

    @Test
    public void onlyStatusCodeZeroIsSuccess() {
        BaseRes res = new BaseRes();
        // A BaseRes with no status is not successful.
        assertFalse(res.isSuccessful());
        res.mStatus = new Status();
        res.mStatus.code = 40004;
        res.mStatus.msg = "登录已失效";
        assertFalse(res.isSuccessful());
        // A failed response turns its status into an exception carrying the same code, 40004 here.
        assertEquals(40004, res.getHqException().getCode());
        res.mStatus.code = 0;
        assertTrue(res.isSuccessful());
    }
}
