/*
 * Shows a paged list of the user's paper records for one paper type, and opens a report screen
 * when a row is tapped. Each load asks the data loader for ROWS records starting at mFrom. A map
 * answer holds network records, and a second request fetches their papers by id; the matched pairs
 * become items that go into an ordered, de-duplicating set, then to the adapter and to local
 * storage. A list answer is taken as stored items and is shown only while the list is empty.
 * Pull-up on the frame drives each later page, and the collected items decide whether the error
 * page appears.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.activity.ExerciseReportActivity;
import com.android.tiku.architect.adapter.PaperRecordAdapter;
import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ptr.PtrClassicFrameLayout;
import com.android.tiku.architect.common.ui.ptr.PtrDefaultHandler;
import com.android.tiku.architect.common.ui.ptr.PtrFrameLayout;
import com.android.tiku.architect.dataconverter.PaperRecordConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.PaperInfo;
import com.android.tiku.architect.model.PaperRecord;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.storage.PaperRecordItemStorage;
import com.android.tiku.architect.storage.bean.PaperRecordItem;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 真题模拟卷 与 模拟试卷
 * 有很多相似的逻辑
 */
public class RealAndSimulateFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * These fields are bound in onCreateView and nulled in onDestroyView, so code that can run
     * after the view is gone checks them for null.
     */
    @Bind(R.id.lv_record)
    ListView mLvRecord;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.error_page)
    CryErrorPage mErrorPage;

    private PaperRecordAdapter mAdapter;

    private List<PaperRecord> mPaperRecords;
    /**
     * Rebuilt from the item set on every adapter update and passed to the adapter; onItemClick
     * reads rows from it by position.
     */
    private List<PaperRecordItem> mPaperRecordItems;

    /**
     * These sets accumulate across pages: a LinkedHashSet keeps first-arrival order and drops any
     * element equal to one it already holds, so a record returned again on a later page is not
     * listed twice.
     */
    private LinkedHashSet<PaperRecord> mPaperRecordLinkedHashSet;
    private LinkedHashSet<PaperRecordItem> mPaperRecordItemLinkedHashSet;

    /**
     * Page size and step for mFrom: requests start at 0, then 10, then 20.
     */
    private final int ROWS = 10;

    private int mPaperType = 2;
    /**
     * Offset of the next page to request. It advances only after the papers for a page have been
     * matched, so a failed page is asked for again from the same offset on the next pull-up.
     */
    private int mFrom = 0;

    public static RealAndSimulateFragment newInstance(int paperType) {
        RealAndSimulateFragment fragment = new RealAndSimulateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("paperType", paperType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPaperType = arguments.getInt("paperType");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_real_and_simulate, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Looks up the loading view id by its resource name in the host activity's package at run
     * time; getIdentifier yields 0 when no such id exists.
     */
    @Override
    public int getLoadingViewId() {
        return getResources().getIdentifier("view_loading", "id", getActivity().getPackageName());
    }

    /**
     * 初始化View
     */
    private void initView() {
        mPtrFrame.setPullToRefresh(false);      // 禁止 '下拉刷新'
        // Pull-down never starts, because checkCanDoRefresh answers false; pulling up at the end
        // of the list is the only trigger, and it loads the next page from mFrom.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                /**
                 * 禁止 '下拉刷新'
                 */
            }

            @Override
            public void onUpLoadBegin(PtrFrameLayout frame) {
                initData();
            }

            @Override
            public void onContentScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtils.d("onContentScroll, f:" + firstVisibleItem + ", v:" + visibleItemCount + ", t:" + totalItemCount);
            }
        });
        mLvRecord.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The full loading view appears only while the list shows nothing; otherwise the request
        // runs behind the rows already shown.
        if (isListViewEmpty()) {
            showLoading();
        }
        initData();
    }

    /**
     * 动态请求数据
     */
    private void initData() {
        // First request: a map means records came from the network, a list means items read
        // locally, and null counts as an empty result.
        IBaseLoadHandler paperRecordsHandler = new IBaseLoadHandler() {

            @Override
            public void onDataBack(Object object) {
                if (object != null) {
                    /**
                     * 异步请求回后的
                     *
                     * 1.获取数据总量以及试卷记录
                     * 2.按试卷ID加载试卷
                     * 3.List<PaperInfo> --> List<PaperRecordItem>
                     */
                    if (object instanceof HashMap) {
                        HashMap<String, Object> resultMap = (HashMap<String, Object>) object;
                        final String total = (String) resultMap.get("total");
                        final List<PaperRecord> paperRecords = (List<PaperRecord>) resultMap.get("list");

                        LogUtils.d(this, "loadPaperRecord total=" + total + ", from=" + mFrom);

                        if (mPaperRecordLinkedHashSet == null) {
                            mPaperRecordLinkedHashSet = new LinkedHashSet<>();
                            mPaperRecordLinkedHashSet.addAll(paperRecords);
                        } else {
                            mPaperRecordLinkedHashSet.addAll(paperRecords);
                        }

                        // Second request: turns this page's records into display items by matching
                        // each record's paper id against the returned papers.
                        IBaseLoadHandler papersHandler = new IBaseLoadHandler() {
                            @Override
                            public void onDataBack(Object object) {
                                if (object != null) {
                                    List<PaperInfo> paperInfos = (List<PaperInfo>) object;
                                    LogUtils.d(this, "loadPapersByPaperIds size=" + paperInfos.size());

                                    if (mPaperRecordItemLinkedHashSet == null) {
                                        mPaperRecordItemLinkedHashSet = new LinkedHashSet<>();
                                    }

                                    PaperRecordItem paperRecordItem = null;
                                    // Only this page's records are converted, but the whole
                                    // accumulated set is shown, so earlier pages stay listed. A
                                    // record with no matching paper yields null and is skipped.
                                    for (PaperRecord pr : paperRecords) {
                                        paperRecordItem = PaperRecordConverter.findRecordItem(
                                                paperInfos,
                                                String.valueOf(pr.paper_id),
                                                pr.id,
                                                String.valueOf(UserHelper.getUserId(getActivity())),
                                                EduPrefStore.getInstance().getCurrentQuestionBoxId(getActivity()),
                                                pr.update_date);
                                        if (paperRecordItem != null) {
                                            LogUtils.d(RealAndSimulateFragment.this, paperRecordItem.toString());
                                            mPaperRecordItemLinkedHashSet.add(paperRecordItem);
                                        }
                                    }
                                    // The offset grows even when no item was matched, since the
                                    // records themselves were received.
                                    mFrom += ROWS;
                                    updateAdapter(mPaperRecordItemLinkedHashSet);
                                    showPtrComplete();
                                } else {
                                    showPtrError(DataFailType.DATA_EMPTY);
                                }
                            }

                            @Override
                            public void onDataFail(DataFailType dataFailType) {
                                showPtrError(dataFailType);
                            }
                        };
                        // The host activity must implement IEnvironment, or these casts throw
                        // ClassCastException.
                        CommonDataLoader.getInstance().loadPapersByIds(
                                PaperRecordConverter.joinPaperIds(paperRecords), getActivity(), (IEnvironment) getActivity(), papersHandler);
                    } else if (object instanceof List) {
                        /**
                         * 本地提取
                         */
                        if (isListViewEmpty()) {
                            // Stored items fill only an empty list. If rows are already shown, the
                            // local answer is dropped and the frame gets 2, the same code used for
                            // an empty result, and mFrom stays where it is.
                            updateAdapter((List<PaperRecordItem>) object);
                            showPtrComplete();
                        } else {
                            mPtrFrame.upLoadComplete(2);
                        }
                    }
                } else {
                    showPtrError(DataFailType.DATA_EMPTY);
                }
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                showPtrError(dataFailType);
            }
        };
        CommonDataLoader.getInstance().loadPaperRecords(
                mPaperType,
                EduPrefStore.getInstance().getCurrentQuestionBoxId(getActivity()),
                mFrom,
                ROWS,
                getActivity(),
                (IEnvironment) getActivity(),
                paperRecordsHandler);
    }

    /**
     * Stops the loading view, then reports the failure to the frame: 2 for an empty result, 1 for
     * no network or any other failure. The error page is shown only when no item has been
     * collected and it is not already visible, so a failed later page keeps the rows on screen.
     */
    private void showPtrError(DataFailType dataFailType) {
        hideLoading();
        // The unbinder nulls all view fields together, so this check also covers mErrorPage once
        // the view is destroyed.
        if (mPtrFrame == null) {
            return;
        }
        if (dataFailType.getValue() == DataFailType.DATA_EMPTY.getValue()) {
            mPtrFrame.upLoadComplete(2);
            if (!mErrorPage.isShown()
                    && (mPaperRecordItemLinkedHashSet == null || mPaperRecordItemLinkedHashSet.size() == 0)) {
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
            }
        } else if (dataFailType.getValue() == DataFailType.DATA_NO_NET.getValue()) {
            mPtrFrame.upLoadComplete(1);
            if (!mErrorPage.isShown()
                    && (mPaperRecordItemLinkedHashSet == null || mPaperRecordItemLinkedHashSet.size() == 0)) {
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
            }
        } else {
            mPtrFrame.upLoadComplete(1);
            if (!mErrorPage.isShown()
                    && (mPaperRecordItemLinkedHashSet == null || mPaperRecordItemLinkedHashSet.size() == 0)) {
                mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
            }
        }
    }

    /**
     * Code 0 tells the frame the load succeeded; the loading view is hidden even when the frame is
     * already gone.
     */
    private void showPtrComplete() {
        if (mPtrFrame != null) {
            mPtrFrame.upLoadComplete(0);
        }
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so callbacks that are still pending see null and skip the frame.
        new RealAndSimulateFragment$$ViewBinder<RealAndSimulateFragment>().unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With nothing listed, the next request starts again at the first page; otherwise paging
        // continues from where it stopped.
        if (isListViewEmpty()) {
            mFrom = 0;
        }
    }

    /**
     * True when the view is gone, no adapter is attached, or the adapter holds no rows.
     */
    private boolean isListViewEmpty() {
        return mLvRecord == null || mLvRecord.getAdapter() == null || mLvRecord.getAdapter().getCount() == 0;
    }

    /**
     * 设置ListView
     *
     * @param paperRecordItems
     */
    private void updateAdapter(Collection<PaperRecordItem> paperRecordItems) {
        // The adapter is created once and reused, and is attached to each newly inflated list;
        // later calls only swap its data.
        if (mAdapter == null) {
            mAdapter = new PaperRecordAdapter(getActivity());
        }
        if (mLvRecord != null && mLvRecord.getAdapter() != mAdapter) {
            mLvRecord.setAdapter(mAdapter);
        }
        // Refilled from the whole collection on each call, and that full list, not just the newest
        // page, is then written to storage; for example, after two pages of 10 distinct items it
        // holds 20 in set order.
        if (mPaperRecordItems == null) {
            mPaperRecordItems = new ArrayList<>();
        } else {
            mPaperRecordItems.clear();
        }

        paperRecordItems.iterator();
        for (PaperRecordItem pri : paperRecordItems) {
            mPaperRecordItems.add(pri);
        }
        /**
         * 保存在本地
         */
        saveUIModelsToDB(mPaperRecordItems);
        mAdapter.setRecords(mPaperRecordItems);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 保存 真题模拟 到本地
     *
     * @param paperRecordItems
     */
    private void saveUIModelsToDB(List<PaperRecordItem> paperRecordItems) {
        PaperRecordItemStorage.getInstance().saveAll(paperRecordItems);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(getActivity(), "Practice_report");
        Intent intent = new Intent(getActivity(), ExerciseReportActivity.class);
        intent.putExtra("isHomeWork", false);

        // Relies on the row position matching the index in mPaperRecordItems, which holds as long
        // as the adapter was given this same list.
        PaperRecordItem item = mPaperRecordItems.get(position);
        if (item != null) {
            intent.putExtra("paperId", item.getPaperId());
            intent.putExtra("userAnsId", String.valueOf(item.getUserAnsId()));
            intent.putExtra("updateTime", item.getUpdateTime());
            startActivity(intent);
        }
    }
}
