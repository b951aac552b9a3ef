/*
 * Shows a paged list of the user's practice records for one paper type, where each upward "load
 * more" gesture fetches the next page. loadRecords makes a first loader call for the page at the
 * current offset. A HashMap result carries raw records, whose paper ids feed a second call,
 * paperHandler. That call matches each record to paper details and adds the match to
 * recordItemSet. The whole set is then saved and shown. A List result is shown as it is, and only
 * while the list is still empty. onItemClick opens the report screen for the tapped row, and the
 * destroyed flag stops failure handling from touching the views after teardown.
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
import com.android.tiku.architect.model.PaperRecord;
import com.android.tiku.architect.storage.PaperRecordItemStorage;
import com.android.tiku.architect.storage.bean.PaperRecordItem;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class RealAndSimulateRecordFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_record)
    ListView mLvRecord;

    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

    /**
     * Created lazily by showRecords and kept on the fragment, so initViews can reattach it when
     * the view is recreated.
     */
    private PaperRecordAdapter adapter;
    /**
     * Collects the raw records of every loaded page in arrival order; the LinkedHashSet drops
     * records that are equal by equals().
     */
    private LinkedHashSet<PaperRecord> records;
    /**
     * All matched items across every page so far; each successful page redisplays the whole set,
     * and showLoadFailure checks it to decide whether the error page may appear.
     */
    private LinkedHashSet<PaperRecordItem> recordItemSet;
    /**
     * Backs the adapter row for row, so onItemClick can index it by list position.
     */
    private List<PaperRecordItem> items;

    /**
     * True between onDestroyView and the next onCreateView; a load callback that arrives in that
     * window skips the view updates in showLoadFailure.
     */
    private boolean destroyed;

    /**
     * Page size for the first loader call; it is also the step by which offset advances.
     */
    private final int pageSize = 10;
    /**
     * Default used when no "paperType" argument was given.
     */
    private int paperType = 2; //试卷类型
    /**
     * Start index of the next page to fetch, for example 20 after two successful pages.
     */
    private int offset = 0;

    /**
     * Stores paperType under the same "paperType" key that onCreate reads back.
     */
    public static RealAndSimulateRecordFragment newInstance(int paperType) {
        RealAndSimulateRecordFragment fragment = new RealAndSimulateRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("paperType", paperType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The argument is read on every onCreate, so a recreated fragment keeps its paperType.
        if(bundle != null && bundle.containsKey("paperType")){
            paperType = bundle.getInt("paperType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_real_and_simulate, null);
        ButterKnife.bind(this , view);
        // Reset because a fresh view is being created, possibly after an earlier onDestroyView set
        // it.
        destroyed = false;
        initViews();
        return view;
    }

    private void initViews() {
        // 不允许下拉刷新
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // Returning false blocks pull-down refresh entirely, so upward loading is the only
                // user-triggered fetch.
                return false;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

            }

            @Override
            public void onUpLoadBegin(PtrFrameLayout frame) {
                // Each upward gesture requests the page at the current offset, which only advances
                // after a fully successful load.
                loadRecords();
            }

            @Override
            public void onContentScroll(AbsListView view, int f, int v, int t) {
                LogUtils.d("onContentScroll, f:" + f + ", v:" + v + ", t:" + t);
            }
        });
        mLvRecord.setOnItemClickListener(this);
        // On a recreated view, reattaching the kept adapter shows the earlier rows at once.
        if (adapter != null) {
            mLvRecord.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the spinner only when nothing is listed yet; the load itself always runs.
        if (isAdapterEmpty()) {
            showLoading();
        }
        loadRecords();
    }

    private void loadRecords() {
        IBaseLoadHandler rHandler = new IBaseLoadHandler() {

            @Override
            public void onDataBack(Object obj) {
                if (obj != null) {
                    if (obj instanceof HashMap) {
                        HashMap map = (HashMap) obj;
                        // The total is only logged and does not stop paging.
                        String total = (String) map.get("total");
                        final List<PaperRecord> recordList = (List<PaperRecord>) map.get("list");
                        LogUtils.d(this, "loadPaperRecord total=" + total + ", from=" + offset);
                        if (records == null) {
                            records = new LinkedHashSet<>();
                            records.addAll(recordList);
                        } else {
                            records.addAll(recordList);
                        }
                        //加载试卷
                        IBaseLoadHandler paperHandler = new IBaseLoadHandler() {
                            @Override
                            public void onDataBack(Object obj) {
                                if (obj != null) {
                                    List paperList = (List) obj;
                                    LogUtils.d(this, "loadPapersByPaperIds size=" + paperList.size());
                                    if (recordItemSet == null) {
                                        recordItemSet = new LinkedHashSet<>();
                                    }
                                    // Each record of this page is matched by paper id, record id,
                                    // user id, category id and update date; a record with no match
                                    // (null) is dropped from the display.
                                    for (PaperRecord record : recordList) {
                                        PaperRecordItem item = PaperRecordConverter.findRecordItem(paperList,
                                                String.valueOf(record.paper_id),
                                                record.id,
                                                String.valueOf(UserHelper.getUserId(getActivity())),
                                                EduPrefStore.getInstance().getCurrentQuestionCategoryId(getActivity()),
                                                record.update_date);
                                        if (item != null) {
                                            LogUtils.d(RealAndSimulateRecordFragment.this, item.toString());
                                            recordItemSet.add(item);
                                        }
                                    }
                                    // Advancing only here means a failed second call leaves offset
                                    // unchanged, so the next upward gesture retries the same page.
                                    offset = offset + pageSize;
                                    // Passes the accumulated set, so the adapter holds every page
                                    // so far, not just this one.
                                    showRecords(recordItemSet);
                                    finishRefresh();
                                } else {
                                    showLoadFailure(DataFailType.DATA_EMPTY);
                                }
                            }

                            @Override
                            public void onDataFail(DataFailType fail) {
                                showLoadFailure(fail);
                            }
                        };
                        CommonDataLoader.getInstance().loadPapersByIds(PaperRecordConverter.joinPaperIds(recordList), getActivity(), RealAndSimulateRecordFragment.this, paperHandler);
                    } else if (obj instanceof List) {
                        // The list is shown only if nothing is displayed yet; otherwise the
                        // gesture ends with code 2, the same code used for empty data.
                        if (isAdapterEmpty()) {
                            showRecords((List<PaperRecordItem>) obj);
                            mPtrFrame.upLoadComplete(0);
                            hideLoading();
                        } else {
                            mPtrFrame.upLoadComplete(2);
                        }
                    }
                } else {
                    showLoadFailure(DataFailType.DATA_EMPTY);
                }
            }

            @Override
            public void onDataFail(DataFailType fail) {
                showLoadFailure(fail);
            }
        };
        // First step: asks for one page of records for this paperType and the current question
        // category, starting at offset.
        CommonDataLoader.getInstance().loadPaperRecords(paperType, EduPrefStore.getInstance().getCurrentQuestionCategoryId(getActivity()), offset, pageSize, getActivity(), this , rHandler);
    }

    private void showLoadFailure(DataFailType type) {
        // Runs before the destroyed check, so the loading view is hidden even after teardown.
        hideLoading();
        if(destroyed){
            return;
        }
        // Types are compared by getValue(); codes: 2 for empty data, 1 for no network or any other
        // failure (success uses 0).
        if (type.getValue() == DataFailType.DATA_EMPTY.getValue()) {
            mPtrFrame.upLoadComplete(2);
            // The error page appears only when no item has ever been matched and it is not already
            // visible, so a failed later page keeps the existing rows.
            if (!mErrorPage.isShown() && (recordItemSet == null || recordItemSet.size() == 0)) {
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
            }
        } else if (type.getValue() == DataFailType.DATA_NO_NET.getValue()) {
            mPtrFrame.upLoadComplete(1);
            if (!mErrorPage.isShown() && (recordItemSet == null || recordItemSet.size() == 0)) {
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
            }
        } else {
            mPtrFrame.upLoadComplete(1);
            if (!mErrorPage.isShown() && (recordItemSet == null || recordItemSet.size() == 0)) {
                mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
            }
        }
    }

    private void finishRefresh() {
        mPtrFrame.upLoadComplete(0);
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdapterEmpty()) {
            // With nothing listed, the next load starts again from the first page.
            offset = 0;
        }
    }

    private boolean isAdapterEmpty() {
        // Also counts as empty before ButterKnife has bound the list or before any adapter is set.
        return mLvRecord == null || mLvRecord.getAdapter() == null || mLvRecord.getAdapter().getCount() == 0;
    }

    private void showRecords(Collection<PaperRecordItem> list) {
        // The adapter is created on first data and set on the list once; later calls only replace
        // its records.
        if (adapter == null) {
            adapter = new PaperRecordAdapter(getActivity());
            mLvRecord.setAdapter(adapter);
        }
        if (items == null) {
            items = new ArrayList<>();
        } else {
            // Cleared and refilled so items always equals the collection passed in, in its
            // iteration order.
            items.clear();
        }
        for (PaperRecordItem item : list) {
            items.add(item);
        }
        // Saves the full displayed list, including earlier pages, on every call.
        persistItems(items);
        adapter.setRecords(items);
        adapter.notifyDataSetChanged();
    }

    private void persistItems(List<PaperRecordItem> list) {
        //本地存储
        PaperRecordItemStorage.getInstance().saveAll(list);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Analytics hooks run before navigation on every tap, even if the item turns out null.
        VdsAgent.onItemClick(this, parent, view, position, id);
        MobclickAgent.onEvent(getActivity(), "Practice_report");
        HiidoUtil.onEvent(getActivity(), "Practice_report");
        Intent intent = new Intent(getActivity(), ExerciseReportActivity.class);
        intent.putExtra("isHomeWork", false);//不是作业
        // Position is used directly as the index into items, which mirrors the adapter's rows.
        PaperRecordItem item = items.get(position);
        if (item != null) {
            intent.putExtra("paperId", item.getPaperId());
            // The answer id is sent as a String, while paperId and updateTime go as returned by
            // the item.
            intent.putExtra("userAnsId", String.valueOf(item.getUserAnsId()));
            intent.putExtra("updateTime", item.getUpdateTime());
            startActivity(intent);
        }
    }

    @Override
    public int getLoadingViewId() {
        // Resolves the "view_loading" id by name at runtime from the activity's package.
        return getResources().getIdentifier("view_loading", "id", getActivity().getPackageName());
    }
}
