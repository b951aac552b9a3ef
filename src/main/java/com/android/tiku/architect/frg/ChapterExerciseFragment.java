/*
 * Lists the user's chapter exercise records for the current question box, loading them page by
 * page on pull-up. When offline, it shows records cached in ChapterExerciseRecordDetailStorage
 * instead. Each page from CommonDataLoader is appended to records, saved to storage, and moves
 * currentItemIndex forward as the next request offset. All load failures go through
 * handleLoadFailure, which ends the pull-up and shows the error page only when no records are
 * listed. Tapping a row opens ExerciseReportActivity for that record.
 */
package com.android.tiku.architect.frg;


import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.activity.ExerciseReportActivity;
import com.android.tiku.architect.adapter.ChapterExerciseRecordAdapter;
import com.android.tiku.architect.common.base.BaseFragment;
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
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节练习历史记录(废弃)
 *
 */
@Deprecated
public class ChapterExerciseFragment extends BaseFragment {

    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.lv_record)
    ListView mLvRecord;

    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

    ChapterExerciseRecordAdapter adapter;
    List<ChapterExerciseRecordDetail> records = new ArrayList<>();
    /**
     * total is the record count reported by the server. It stays 0 until a non-empty page arrives.
     */
    private int total = 0;
    /**
     * This is the offset sent with the next request, and always equals the number of records
     * loaded so far.
     */
    private int currentItemIndex = 0;
    private final int pageSize = 10;

    /**
     * view是否已经销毁
     */
    private boolean viewDestroyed;
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // This resets the flag so callbacks from a recreated view are handled again.
        viewDestroyed = false;
        View contentView = inflater.inflate(R.layout.frg_chapter_exercise, null);
        ButterKnife.bind(this, contentView);
        // Only pull-up loading is used. checkCanDoRefresh also returns false.
        mPtrFrame.setPullToRefresh(false);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoading();
        // initList must run before either branch, because both use adapter.
        initList();
        // When offline, no request is made and the loading dialog is dismissed at once. Cached
        // records are shown, or the no-network error if there are none.
        if (!NetUtils.isNetConnected(getActivity())) {
            dismissDialog(BaseFullLoadingFragment.class);
            List<ChapterExerciseRecordDetail> temp =
                    ChapterExerciseRecordDetailStorage.getInstance().findRecordDetails(String.valueOf(UserHelper.getUserId(getActivity())),
                            EduPrefStore.getInstance().getCurrentQuestionBoxId(getActivity()));
            if (temp != null && temp.size() > 0) {
                adapter.setData(temp);
                adapter.notifyDataSetChanged();
            } else {
                handleLoadFailure(DataFailType.DATA_NO_NET);
            }
        } else {
            requestRecords();
        }
    }

    /**
     * This requests pageSize records starting at currentItemIndex. The callback may arrive after
     * the view is gone, so each path checks viewDestroyed before touching views.
     */
    private void requestRecords() {
        CommonDataLoader.getInstance().loadChapterExerciseRecord(EduPrefStore.getInstance().getCurrentQuestionBoxId(getActivity()),
                currentItemIndex, pageSize, getActivity(), this, new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(final Object object) {

                        if (viewDestroyed) {
                            return;
                        }
                        finishLoading();
                        ChapterExerciseRecord model = (ChapterExerciseRecord) object;
                        // A null or empty page is treated as no data. When records already holds
                        // rows, this only ends the pull-up and leaves the list as it is.
                        if (model != null && model.getList() != null && model.getList().size() > 0) {
                            records.addAll(model.getList());
                            ChapterExerciseRecordDetailStorage.getInstance().saveDetails(model.getList());
                            total = model.getTotal();
                            // For example, with total 25 and pages of 10, the offset moves from 0
                            // to 10, then 20, then 25.
                            currentItemIndex = records.size();
                            LogUtils.w("ChapterExerciseFragment", "currentItemIndex=" + currentItemIndex);
                            adapter.setData(records);
                            adapter.notifyDataSetChanged();

                        } else {
                            handleLoadFailure(DataFailType.DATA_EMPTY);
                        }
                    }

                    @Override
                    public void onDataFail(final DataFailType type) {
                        handleLoadFailure(type);
                    }
                });
    }

    private void initList() {
        // This resets all paging state so a new list starts from offset 0.
        records = new ArrayList<>();
        total = 0;
        currentItemIndex = 0;
        adapter = new ChapterExerciseRecordAdapter(getActivity(), records);
        mLvRecord.setAdapter(adapter);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
            }

            @Override
            public void onUpLoadBegin(final PtrFrameLayout frame) {
                // For example, with total 25 and currentItemIndex 25, nothing more is requested
                // and the DATA_EMPTY path ends the pull-up. Before any page has arrived, total is
                // 0 and a request is tried only when the network is up.
                if (total > 0) {
                    if (total > currentItemIndex) {
                        requestRecords();
                    } else {
                        handleLoadFailure(DataFailType.DATA_EMPTY);
                    }
                } else {
                    if (NetUtils.isNetConnected(getActivity())) {
                        requestRecords();
                    } else {
                        // Offline with nothing loaded, this just ends the pull-up, using the same
                        // status that handleLoadFailure uses for empty data.
                        mPtrFrame.upLoadComplete(2);
                    }
                }
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return false;
            }

            @Override
            public void onContentScroll(final AbsListView view, final int first, final int count, final int total) {

            }
        });
        mLvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Instrumented
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                MobclickAgent.onEvent(getActivity(), "Practice_report");
                HiidoUtil.onEvent(getActivity(), "Practice_report");
                Intent intent = new Intent(getActivity(), ExerciseReportActivity.class);
                // Each row's detail supplies the report extras. The numeric ids are passed as
                // strings.
                ChapterExerciseRecordDetail detail = (ChapterExerciseRecordDetail) adapter.getItem(position);
                intent.putExtra("homeworkId", String.valueOf(detail.getHomework_id()));
                intent.putExtra("userHomeworkId", String.valueOf(detail.getUser_homework_id()));
                intent.putExtra("updateTime", detail.getUpdate_date());
                startActivity(intent);
            }
        });
    }


    /**
     * 处理加载失败
     */
    private void handleLoadFailure(final DataFailType type) {
        // This can be reached from a late loader callback, so it must not touch views that are
        // destroyed or detached.
        if(viewDestroyed) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        dismissDialog(BaseFullLoadingFragment.class);
        // The failure types are compared by getValue(). Only DATA_EMPTY ends the pull-up with
        // status 2; every other type uses 1.
        if (type.getValue() == DataFailType.DATA_EMPTY.getValue()) {
            mPtrFrame.upLoadComplete(2);
            if (!mErrorPage.isShown() && (records == null || records.size() == 0)) {
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
            }
        } else if (type.getValue() == DataFailType.DATA_NO_NET.getValue()) {
            mPtrFrame.upLoadComplete(1);
            if (!mErrorPage.isShown() && (records == null || records.size() == 0)) {
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
            }
        } else {
            mPtrFrame.upLoadComplete(1);
            if (!mErrorPage.isShown() && (records == null || records.size() == 0)) {
                mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
            }
        }
    }


    private void finishLoading() {
        // This is the status for a successful page. It is distinct from the failure statuses used
        // in handleLoadFailure.
        mPtrFrame.upLoadComplete(0);
        dismissDialog(BaseFullLoadingFragment.class);
    }
}
