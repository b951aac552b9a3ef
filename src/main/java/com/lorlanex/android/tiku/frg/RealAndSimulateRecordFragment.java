/*
 * Shows the user's practice records for one paper type as a paged list and opens a report activity
 * for a tapped row. Each load asks CommonDataLoader for pageSize records starting at loadOffset. A
 * HashMap reply holds raw records; their paper ids are then loaded and matched into
 * PaperRecordItems, which accumulate in an ordered set. A List reply is a ready item list and is
 * shown only while the list is empty. Loading starts in onActivityCreated, and each later page
 * comes from the pull-up handler. Every displayed list is also saved to PaperRecordItemStorage.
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
import com.android.tiku.architect.adapter.PaperRecordAdapter;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class RealAndSimulateRecordFragment extends AppBaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_record)
    ListView mLvRecord;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

    private PaperRecordAdapter paperAdapter;
    private List<PaperRecordItem> recordItems;

    private boolean destroyed;
    /**
     * Raw records from all pages collect here in arrival order, and duplicates are dropped
     * according to PaperRecord's equals.
     */
    private LinkedHashSet<PaperRecord> paperRecords;
    private int paperType;
    /**
     * Each request asks for this many records, and loadOffset advances by this amount after a page
     * is resolved.
     */
    private final int pageSize = 10;
    /**
     * Start index of the next page request.
     */
    private int loadOffset;

    /**
     * Items from every page loaded so far. The whole set is passed to showRecordItems each time,
     * so the list shows all pages, not only the newest one.
     */
    private LinkedHashSet<PaperRecordItem> recordItemSet;

    public static RealAndSimulateRecordFragment newInstance(int paperType) {
        RealAndSimulateRecordFragment instance = new RealAndSimulateRecordFragment();
        Bundle args = new Bundle();
        args.putInt("paperType", paperType);
        instance.setArguments(args);
        return instance;
    }

    public RealAndSimulateRecordFragment() {
        super();
        // Paper type 2 is used when no argument supplies another value.
        paperType = 2;
        loadOffset = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null && args.containsKey("paperType")) {
            paperType = args.getInt("paperType");
            // The arguments are kept so a recreated fragment reads the same paper type again.
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_real_and_simulate, null);
        ButterKnife.bind(this, view);
        // Cleared on each new view, so failure handling updates views again after the view is
        // recreated.
        destroyed = false;

        setupPullRefresh();
        // When the view is recreated, the kept adapter is reattached, so rows already loaded
        // appear at once.
        if (paperAdapter != null) {
            mLvRecord.setAdapter(paperAdapter);
        }
        return view;
    }

    private void setupPullRefresh() {
        // Pull-down refresh is disabled, and checkCanDoRefresh returns false, so only the pull-up
        // "load more" path starts requests.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUpLoadBegin(PtrFrameLayout frame) {
                // A pull-up requests the next page at the current loadOffset.
                loadPaperRecords();
            }

            @Override
            public void onContentScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtils.d("onContentScroll, f:" + firstVisibleItem + ", v:" + visibleItemCount + ", t:" + totalItemCount);
            }
        });

        mLvRecord.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading indicator appears only while no rows are shown; later loads add rows without
        // it.
        if (isRecordListEmpty()) {
            showLoading();
        }

        loadPaperRecords();
    }

    private void loadPaperRecords() {
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                if (object != null) {
                    // A HashMap reply carries a "total" string and a "list" of PaperRecord.
                    if(object instanceof HashMap) {
                        HashMap map = (HashMap) object;
                        String total = (String) map.get("total");
                        final List<PaperRecord> records = (List<PaperRecord>) map.get("list");

                        LogUtils.d(this, "loadPaperRecord total=" + total + ", from=" + loadOffset);
                        if (paperRecords == null) {
                            paperRecords = new LinkedHashSet<PaperRecord>();
                            paperRecords.addAll(records);
                        } else {
                            paperRecords.addAll(records);

                        }
                        // A second request resolves the papers for just this page's records before
                        // any items are built.
                        IBaseLoadHandler handler = new IBaseLoadHandler() {
                            @Override
                            public void onDataBack(Object object) {
                                if (object != null) {
                                    List papers = (List) object;
                                    LogUtils.d(this, "loadPapersByPaperIds size=" + papers.size());

                                    if (recordItemSet == null) {
                                        recordItemSet = new LinkedHashSet<PaperRecordItem>();
                                    }

                                    // Only this page's records are converted. Each is matched by
                                    // paper id, record id, user id, category id and update date,
                                    // and a record with no match is skipped.
                                    for (PaperRecord record : records) {
                                        PaperRecordItem recordItem = PaperRecordConverter.findRecordItem(papers,
                                                String.valueOf(record.paper_id),
                                                record.id,
                                                String.valueOf(UserHelper.getUserId(getActivity())),
                                                EduPrefStore.getInstance().getCurrentQuestionCategoryId(getActivity()),
                                                record.update_date);
                                        if (null != recordItem) {
                                            LogUtils.d(RealAndSimulateRecordFragment.this, recordItem.toString());
                                            recordItemSet.add(recordItem);
                                        }
                                    }

                                    // The offset advances only after the papers are resolved, for
                                    // example 0, then 10, then 20. A failed request leaves it
                                    // unchanged, so the next pull-up asks for the same page.
                                    loadOffset += pageSize;
                                    showRecordItems(recordItemSet);
                                    finishLoading();
                                } else {
                                    // 没有更多的论文了
                                    showLoadFailure(DataFailType.DATA_EMPTY);
                                }
                            }

                            @Override
                            public void onDataFail(DataFailType type) {
                                showLoadFailure(type);
                            }
                        };
                        // All paper ids of this page go in a single request.
                        CommonDataLoader.getInstance().loadPapersByIds(PaperRecordConverter.joinPaperIds(records), getActivity(), RealAndSimulateRecordFragment.this, handler);
                    } else if (object instanceof List) {
                        // A ready list is applied only when nothing is displayed. Otherwise it is
                        // ignored and the footer gets the same status 2 that showLoadFailure uses
                        // for empty data.
                        if (isRecordListEmpty()) {
                            showRecordItems((List<PaperRecordItem>) object);
                            mPtrFrame.upLoadComplete(0);
                            hideLoading();
                        } else {
                            mPtrFrame.upLoadComplete(2);
                        }
                    }
                } else {
                    // A null reply is handled as empty data.
                    showLoadFailure(DataFailType.DATA_EMPTY);
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                showLoadFailure(type);
            }
        };

        CommonDataLoader.getInstance()
                .loadPaperRecords(paperType, EduPrefStore.getInstance().getCurrentQuestionCategoryId(getActivity()), loadOffset, pageSize, getActivity(), this, handler);
    }

    private void showLoadFailure(DataFailType type) {
        // The loading indicator is hidden even after the view is destroyed; only the later view
        // updates are skipped.
        hideLoading();
        if (destroyed) {
            return;
        }

        // Types are compared by code. Empty data sets footer status 2, and no network or any other
        // failure sets 1. The error page appears only if it is not already shown and no item has
        // been loaded, so a failure on a later page keeps the rows on screen.
        if (type.getCode() == DataFailType.DATA_EMPTY.getCode()) {
            mPtrFrame.upLoadComplete(2);
            if (!mErrorPage.isShown()) {
                if (null == recordItemSet ||
                    recordItemSet.size() == 0) {
                    mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content))
                        .show(true);
                }
            }
        } else if (type.getCode() == DataFailType.DATA_NO_NET.getCode()) {
            mPtrFrame.upLoadComplete(1);
            if (!mErrorPage.isShown()) {
                if (null == recordItemSet ||
                    recordItemSet.size() == 0) {
                    mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net))
                        .show(true);
                }
            }
        } else {
            mPtrFrame.upLoadComplete(1);
            if (!mErrorPage.isShown()) {
                if (null == recordItemSet ||
                    recordItemSet.size() == 0) {
                    mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error))
                        .show(true);
                }
            }
        }
    }

    private void finishLoading() {
        mPtrFrame.upLoadComplete(0);
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Callbacks that arrive after this point return early from showLoadFailure.
        destroyed = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With nothing displayed, the next load starts again from the first page.
        if (isRecordListEmpty()) {
            loadOffset = 0;
        }
    }

    private boolean isRecordListEmpty() {
        // True when the view is not bound, no adapter is set, or the adapter has zero rows.
        return mLvRecord == null ||
                mLvRecord.getAdapter() == null ||
                mLvRecord.getAdapter().getCount() == 0;
    }

    private void showRecordItems(Collection<PaperRecordItem> items) {
        // The adapter is created on the first data and kept across view recreation.
        if (paperAdapter == null) {
            paperAdapter = new PaperRecordAdapter(getActivity());
            mLvRecord.setAdapter(paperAdapter);
        }

        // The list's contents are replaced with the given collection in its order. The adapter
        // receives this same list instance, and onItemClick indexes it.
        if (recordItems == null) {
            recordItems = new ArrayList<PaperRecordItem>();
        } else {
            recordItems.clear();
        }

        for (PaperRecordItem item : items) {
            recordItems.add(item);
        }

        // The whole current list is saved on every call, not only the new page.
        saveRecordItems(recordItems);

        paperAdapter.setRecords(recordItems);
        paperAdapter.notifyDataSetChanged();
    }

    private void saveRecordItems(List<PaperRecordItem> recordItems) {
        PaperRecordItemStorage.getInstance().saveAll(recordItems);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is logged to two analytics services before the report opens.
        MobclickAgent.onEvent(getActivity(), "Practice_report");
        HiidoUtil.onEvent(getActivity(), "Practice_report");

        Intent intent = new Intent(getActivity(), ExerciseReportActivity.class);
        intent.putExtra("isHomeWork", false);
        // position indexes recordItems directly, which matches because the adapter is given this same
        // list with no header rows.
        PaperRecordItem item = recordItems.get(position);
        if (item != null) {
            intent.putExtra("paperId", item.getPaperId());
            // The answer id is sent as a string.
            intent.putExtra("userAnsId", String.valueOf(item.getUserAnsId()));
            intent.putExtra("updateTime", item.getUpdateTime());
            startActivity(intent);
        }
        // The click is also reported to the Sensors Data helper.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public int getLoadingViewId() {
        // The loading view's id is looked up by the name "view_loading" in the app package at
        // runtime, and getIdentifier returns 0 if no such id exists.
        return getResources().getIdentifier("view_loading", "id", getActivity().getPackageName());
    }
}
