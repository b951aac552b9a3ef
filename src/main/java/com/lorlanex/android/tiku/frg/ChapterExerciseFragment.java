/*
 * Shows the current user's chapter exercise records for the current question category as a list
 * loaded ten at a time. When offline at start, it fills the adapter from stored record details.
 * Otherwise loadRecords asks CommonDataLoader for a page at currentIndex, appends it to records,
 * saves it to storage and moves currentIndex to the list size. Pulling up at the list bottom loads
 * the next page until currentIndex reaches the server's total, while pull-down refresh stays
 * disabled. Empty or failed loads end the pull-up and show the error page only while no rows are
 * held, and tapping a row opens its exercise report.
 */
package com.lorlanex.android.tiku.frg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.android.tiku.architect.activity.ExerciseReportActivity;
import com.android.tiku.architect.adapter.ChapterExerciseRecordAdapter;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ptr.PtrClassicFrameLayout;
import com.android.tiku.architect.common.ui.ptr.PtrDefaultHandler;
import com.android.tiku.architect.common.ui.ptr.PtrFrameLayout;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.ChapterExerciseRecord;
import com.android.tiku.architect.storage.ChapterExerciseRecordDetailStorage;
import com.android.tiku.architect.storage.bean.ChapterExerciseRecordDetail;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ChapterExerciseFragment extends AppBaseFragment {

    @BindView(R.id.lv_record)
    ListView mLvRecord;

    /**
     * Pull container around the list, of which only the pull-up load-more path is used.
     * upLoadComplete ends a pull-up with 0 after data, with 2 after an empty or exhausted list or
     * offline with nothing loaded, and with 1 after no-network or other failures.
     */
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    /**
     * Shown only while no rows are held.
     */
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

    ChapterExerciseRecordAdapter adapter;

    /**
     * Rows loaded so far; the adapter is built on this list and each page is appended to it.
     */
    List<ChapterExerciseRecordDetail> records = new ArrayList<>();

    /**
     * Total reported with the last non-empty page; 0 means no page has arrived yet, which
     * onUpLoadBegin handles separately from a finished list.
     */
    private int totalCount = 0;

    /**
     * Offset for the next request, set to records.size() after each non-empty page, e.g. 20 after
     * two full pages.
     */
    private int currentIndex = 0;

    /**
     * Set once the view is destroyed so loader callbacks arriving later return before touching
     * views.
     */
    private boolean destroyed;

    private final int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout parameters are not applied from a
        // container.
        View root = inflater.inflate(R.layout.frg_chapter_exercise, null);
        ButterKnife.bind(this,root);
        // Reset on each view creation because the fragment instance can outlive an earlier
        // destroyed view.
        destroyed = false;
        mPtrFrame.setPullToRefresh(false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupList must come before both branches below, since they use adapter and the paging
        // fields it resets.
        showLoading();
        setupList();
        if (!NetUtils.isNetConnected(getActivity())) {
            removeFragment(BaseFullLoadingFragment.class);
            // This local list shadows the records field, so cached rows reach only the adapter
            // while records stays empty and totalCount and currentIndex stay 0; a later pull-up
            // while online therefore loads from offset 0.
            List<ChapterExerciseRecordDetail> records = ChapterExerciseRecordDetailStorage.getInstance().findRecordDetails(String.valueOf(UserHelper.getUserId(getActivity())), EduPrefStore.getInstance().getCurrentQuestionCategoryId(getActivity()));
            if (records != null && records.size() > 0) {
                adapter.setData(records);
                adapter.notifyDataSetChanged();
            } else {
                // No cached rows: records is empty, so showLoadFailure puts the no-network message
                // on the error page.
                showLoadFailure(DataFailType.DATA_NO_NET);
            }
        } else {
            // Online: the first page starts at offset 0 as set by setupList.
            loadRecords();
        }

    }

    /**
     * Requests pageSize records from offset currentIndex for the current category. Success appends
     * the page and failure goes to showLoadFailure. The offset moves only after a non-empty page,
     * so a failed request is retried at the same offset.
     */
    private void loadRecords() {
        CommonDataLoader.getInstance().loadChapterExerciseRecord(EduPrefStore.getInstance().getCurrentQuestionCategoryId(getActivity()), currentIndex, pageSize, getActivity(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                // Views may already be gone when the response arrives after onDestroyView.
                if (destroyed) {
                    return;
                }
                // Ends the pull-up with code 0 and removes the loading fragment before the result
                // is inspected, so even an empty result clears the overlay; the empty path below
                // then ends it again with code 2.
                completeLoading();
                ChapterExerciseRecord record = (ChapterExerciseRecord) data;
                if (record != null && record.getList() != null && record.getList().size() > 0) {
                    records.addAll(record.getList());
                    // Every received page is persisted so the offline path in onActivityCreated
                    // can show it later.
                    ChapterExerciseRecordDetailStorage.getInstance().saveDetails(record.getList());
                    totalCount = record.getTotal();
                    // Example: a total of 25 gives pages of 10, 10 and 5, leaving currentIndex at
                    // 25, so the next pull-up finds totalCount not above currentIndex and reports
                    // an empty list.
                    currentIndex = records.size();
                    LogUtils.w("ChapterExerciseFragment", "currentItemIndex=" + currentIndex);
                    // The same records list is passed each time, holding all pages so far.
                    adapter.setData(records);
                    adapter.notifyDataSetChanged();
                } else {
                    // A page with no rows only ends the pull-up if earlier rows are listed; with
                    // none, it shows the no-content page.
                    showLoadFailure(DataFailType.DATA_EMPTY);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                // The destroyed check for this path happens inside showLoadFailure.
                showLoadFailure(failType);
            }
        });
    }

    /**
     * Starts paging afresh with a new empty list bound to a new adapter, then installs the pull
     * handler and the row click listener.
     */
    private void setupList() {
        records = new ArrayList<>();
        totalCount = 0;
        currentIndex = 0;
        adapter = new ChapterExerciseRecordAdapter(getActivity(), records);
        mLvRecord.setAdapter(adapter);
        // Only onUpLoadBegin does work; the refresh and scroll callbacks are empty.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUpLoadBegin(PtrFrameLayout frame) {
                // A non-zero total means at least one page has loaded.
                if (totalCount > 0) {
                    //如果当前条目索引小于拉到的总条目数, 说明还有可以拉去的数据,否则提示用户数据为空
                    if (totalCount > currentIndex) {
                        loadRecords();
                    } else {
                        // All rows are loaded and some exist, so this only ends the pull-up with
                        // code 2.
                        showLoadFailure(DataFailType.DATA_EMPTY);
                    }
                } else {
                    // No page yet, after an empty or failed first load or an offline start: retry
                    // from the current offset when online, otherwise end the pull-up with code 2
                    // without touching the error page.
                    if (NetUtils.isNetConnected(getActivity())) {
                        loadRecords();
                    } else {
                        mPtrFrame.upLoadComplete(2);
                    }
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Always false, so a pull-down never starts a refresh.
                return false;
            }

            @Override
            public void onContentScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mLvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logs the same event name to two analytics services before opening the report.
                MobclickAgent.onEvent(getActivity(), "Practice_report");
                HiidoUtil.onEvent(getActivity(),"Practice_report");
                Intent intent = new Intent(getActivity(), ExerciseReportActivity.class);
                // Position is used as the adapter index directly; no header views are added to
                // this list.
                ChapterExerciseRecordDetail item = (ChapterExerciseRecordDetail) adapter.getItem(position);
                // Both ids are sent as strings and the update date as the record returns it.
                intent.putExtra("homeworkId", String.valueOf(item.getHomework_id()));
                intent.putExtra("userHomeworkId", String.valueOf(item.getUser_homework_id()));
                intent.putExtra("updateTime", item.getUpdate_date());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Does nothing once the view is destroyed or the fragment has no activity. Otherwise it
     * removes the loading fragment and ends the pull-up with 2 for an empty result or 1 for
     * anything else. It then picks the error page message, which is shown only if the page isn't
     * already visible and no rows are held.
     */
    private void showLoadFailure(DataFailType failType) {
        if (destroyed) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        removeFragment(BaseFullLoadingFragment.class);
        // Fail types are matched by getCode(), not by identity.
        if (failType.getCode() == DataFailType.DATA_EMPTY.getCode()) {
            mPtrFrame.upLoadComplete(2);
            if (!mErrorPage.isShown()) {
                if (records == null || records.size() == 0) {
                    mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                }
            }
        } else if (failType.getCode() == DataFailType.DATA_NO_NET.getCode()) {
            mPtrFrame.upLoadComplete(1);
            if (!mErrorPage.isShown()) {
                if (records == null || records.size() == 0) {
                    mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
                }
            }
        } else {
            // Any other fail type gets the generic unknown-error message.
            mPtrFrame.upLoadComplete(1);
            if (!mErrorPage.isShown()) {
                if (records == null || records.size() == 0) {
                    mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
                }
            }
        }

    }

    /**
     * Called only from a successful response, ending the pull-up with code 0.
     */
    private void completeLoading() {
        mPtrFrame.upLoadComplete(0);
        removeFragment(BaseFullLoadingFragment.class);
    }

}
