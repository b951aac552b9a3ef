/*
 * Base screen for a paged list of past exam papers of one type in one question box. On view
 * creation it resolves the box id, works out from PermissionStorage whether the user has activated
 * the box, builds the subclass adapter and loads the first page from offset "0". Pulling the
 * footer loads the next page from loadedCount, with a timeout that ends the footer spinner if no
 * answer comes. Each response is appended to paperList and the whole list is passed to showPapers.
 * Clicking a paper resumes a saved exercise, opens its brief page or asks the user to activate the
 * box; pay messages reread the permission and reload the list.
 */
package com.android.tiku.architect.frg;


import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ptr.PtrDefaultHandler;
import com.android.tiku.architect.common.ui.ptr.PtrFrameLayout;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.PaperExerciseRecord;
import com.android.tiku.architect.model.PaperInfo;
import com.android.tiku.architect.storage.PermissionStorage;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历年真题页面基类
 */
public abstract class BaseHisRealFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {
    /**
     * Read by initTitle during onCreateView, so it must be set before the view is created.
     */
    protected String title;// title名称

    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    @BindView(R.id.ptr_flyt_top)
    protected PtrFrameLayout ptrFrameLayout;

    @BindView(R.id.title_view)
    View titleView;

    /**
     * Eight seconds after a footer load starts, timeoutRunnable runs unless handleData or
     * handleLoadFail removed it first.
     */
    private final int timeoutMillis = 8000;
    protected Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the footer load with code 1, which differs from the 0 used for success and the
            // 2 used for failure and null data.
            ptrFrameLayout.upLoadComplete(1);
            if (getActivity() != null) {
                ToastUtils.showShort(getActivity(), "网络连接超时");
            }
        }
    };

    /**
     * May be set with setBoxId before view creation; otherwise the current question box id is
     * used. It must be numeric text wherever Long.valueOf parses it.
     */
    private String boxId;

    /**
     * Offset for the next page request, set to the size of paperList after each response.
     */
    private int loadedCount = 0;
    private List<PaperInfo> paperList = new ArrayList<PaperInfo>();
    /**
     * Passed to createAdapter and used by onItemClick to decide whether a locked paper opens.
     */
    private boolean hasPermission = false;// 激活状态
    private boolean autoLoad = true;
    private String defaultPaperType = "775";

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_history_real, null);
        ButterKnife.bind(this, view);
        // These run after ButterKnife.bind because they use the bound views; onViewReady gives
        // subclasses a hook before the first load.
        initTitle();
        setupRefresh();
        onViewReady();
        if (TextUtils.isEmpty(boxId)) {
            boxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(getActivity());
        }
        Permission permission = null;
        if (!TextUtils.isEmpty(boxId)) {
            // The storage key combines the user id and box id, the same key refreshPermission
            // builds.
            String uinque = StringUtils.intToString(UserHelper.getUserId(getActivity()).intValue(), Long.valueOf(boxId));
            permission = PermissionStorage.getInstance().findFirstByKey(uinque);
        }
        // Permission is settled before initList because the adapter is created with it.
        updatePermission(permission);
        initList();
        if (NetUtils.isNetConnected(getActivity())) {
            // With network but no box id nothing is requested and no loading state is shown.
            if (!TextUtils.isEmpty(boxId)) {
                showLoading();
                loadPapers("0");
            }
        } else {
            showError(getString(R.string.common_no_net));
        }

        // Registered on every view creation and unregistered in onDestroyView, so the two calls
        // stay paired.
        getActivity().registerReceiver(updateReceiver, new IntentFilter("com.android.tiku.action.UPDATE_PAPER_LIST"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(updateReceiver);
    }

    protected void setupRefresh() {
        ptrFrameLayout.setFooterEnable(true);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUpLoadBegin(PtrFrameLayout frame) {
                // Load the next page
                loadPapers(String.valueOf(loadedCount));
                // The timeout is posted only for footer loads; the first load relies on the
                // loading dialog instead.
                ptrFrameLayout.postDelayed(timeoutRunnable, timeoutMillis);
            }

            @Override
            public void onContentScroll(AbsListView view, int firstVisibleItem,
                                        int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initList() {
        listview.setOnItemClickListener(this);
        listview.setAdapter(createAdapter(hasPermission));
        mErrorPage.setImageRes(getErrorIcon());
    }

    private void initTitle() {
        mTvMiddleTitle.setText(title == null ? "" : title);
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().onBackPressed();
            }
        });
        titleView.setVisibility(View.GONE);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        PaperInfo paper;
        try {
            // Header rows shift positions; a position outside the list, such as a footer row,
            // throws here and the click is ignored.
            paper = paperList.get(position - listview.getHeaderViewsCount());
        } catch (IndexOutOfBoundsException ole) {
            return;
        }
        if (paper == null) {
            return;
        }
        //如果是not open
        if (paper.isUnOpen()) {
            return;
        }
        // A locked paper (is_lock 1) opens only with permission and network, and without
        // permission shows the activation dialog; an unlocked paper needs only network.
        if (1 == paper.is_lock) {
            if (hasPermission) {
                if (!NetUtils.isNetConnected(getActivity())) {
                    ToastUtils.showShort(getContext(), getString(R.string.common_no_net));
                    return;
                }
                openPaper(paper);
            } else {
                showActivateDialog();
            }
        } else {
            if (!NetUtils.isNetConnected(getContext())) {
                ToastUtils.showShort(getContext(), getString(R.string.common_no_net));
                return;
            }
            openPaper(paper);
        }
    }

    private void openPaper(PaperInfo paper) {
        //如果上次没有做完.那么直接拉上次练习的情况 否则直接打开简介
        if (EduPrefStore.getPaperExerciseRecordPaperId(getContext(), Long.valueOf(boxId), paper.type)
                == Long.valueOf(paper.id)) {
            PaperExerciseRecord record = EduPrefStore.getPaperExerciseRecord(getContext(), Long.valueOf(boxId), paper.type);
            ActUtils.toPaperAct(getActivity(), false, Long.parseLong(paper.id),
                    paper.type, paper.sch_id, record.exerciseMode, getPaperType().equals("7"), record
            );
        } else {
            ActUtils.toPaperBriefAct(getActivity(), false, paper, getPaperType().equals("7"), getDefaultTitle());
        }
    }

    private void showActivateDialog() {
        GlobalUtils.onEventProxy(getContext(), "Other_BUY_Active");
        EduPrefStore.getInstance().getSecondCategoryValue(getContext());

        // Confirming logs analytics events and opens the pay web page; cancelling only logs an
        // event.
        DialogUtil.showAlertDialog(getActivity(), "提示", "该题库未激活,确定激活吗？", "确定", "取消", new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(getContext(), "Activate_4");
                //hiido
                HiidoUtil.onEvent(getContext(), "Activate_4");
                GlobalUtils.onEventProxy(getContext(), "POP_BUY_Activate");
                ActUtils.toPayWebAct(getActivity(), false);
            }
        }, new Runnable() {
            @Override
            public void run() {
                GlobalUtils.onEventProxy(getContext(), "POP_BUY_Cancel");
            }
        });
    }

    /**
     * A payment success only shows loading; the list is reloaded when the permission update
     * finishes, so the new permission is read before papers are requested.
     */
    public void onEventMainThread(PayMessage msg) {
        switch (msg.type) {
            case PAY_SUCCESS:
            case WX_PAY_SUCCESS:
                showLoading();
                LogUtils.d(this, "onEventMainThread, PAY_SUCCESS");
                break;
            case PAY_FAIL:
            case WX_PAY_FAIL:
                LogUtils.d(this, "onEventMainThread, PAY_FAIL");
                break;
            case PAY_SUCCESS_PERMISSION_UPDATE_DONE:
                LogUtils.d(this, "onEventMainThread, PAY_SUCCESS_PERMISSION_UPDATE_DONE");
                refreshPermission();
                break;
            default:
                break;
        }
    }

    private void refreshPermission() {
        // Any exception, for example NumberFormatException from Long.valueOf when boxId is null,
        // is printed and the refresh is abandoned.
        try {
            String uinque = StringUtils.intToString(UserHelper.getUserId(getActivity()).intValue(), Long.valueOf(boxId));
            Permission permission = PermissionStorage.getInstance().findFirstByKey(uinque);
            updatePermission(permission);
            if (NetUtils.isNetConnected(getActivity())) {
                if (!TextUtils.isEmpty(boxId)) {
                    showLoading();
                    paperList.clear();
                    loadPapers("0");
                } else {
                    hideLoading();
                }
            } else {
                showError(getString(R.string.common_no_net));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePermission(Permission permission) {
        if (permission != null) {
            // A non-null primary permission grants access without looking at the secondary list.
            if (permission.getPermisson() != null) {
                hasPermission = true;
            } else {
                List<PermissionTwo> permissionTwos = permission.getPermissionTwos();
                // Only the first two entries are checked; an empty list gives no permission.
                if (permissionTwos.size() > 1) {
                    // Either of the first two entries grants permission
                    if (permissionTwos.get(0).getPermission() || permissionTwos.get(1).getPermission()) {
                        hasPermission = true;
                    } else {
                        hasPermission = false;
                    }
                } else {
                    // One entry: [true] grants access and [false] does not.
                    if (permissionTwos.size() == 1 && permissionTwos.get(0).getPermission()) {
                        hasPermission = true;
                    } else {
                        hasPermission = false;
                    }
                }
            }
        } else {
            // No permission record means the box is not activated
            hasPermission = false;
        }
    }

    /**
     * Requests 15 papers starting at offset from; "0" starts a fresh list, any other value asks
     * for the next page.
     */
    protected void loadPapers(String from) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", UserHelper.getUser(getContext()).getPassport());
        map.put("boxId", boxId);
        map.put("paper_type", getPaperType());
        map.put("from", from);
        map.put("rows", String.valueOf(15));
        // The list is emptied when the request is sent, not when the answer comes back.
        if (from.equals("0")) {
            paperList.clear();
        }
        CourseDataLoader.getInstance().loadPaperList(getContext(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                // Results arriving after the fragment is detached are dropped; failures are still
                // handled.
                if (isAdded()) {
                    handleData(data);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                handleLoadFail(failType);
            }
        }, map);
    }

    /**
     * Null data leaves the list as it is and ends the footer with code 2. After two full pages
     * loadedCount is 30, so the next footer load asks from "30". An empty list afterwards shows
     * the empty error page.
     */
    protected void handleData(Object data) {
        dismissDialog(BaseFullLoadingFragment.class);
        ptrFrameLayout.removeCallbacks(timeoutRunnable);
        if (data != null) {
            List<PaperInfo> papers = (List<PaperInfo>) data;
            paperList.addAll(papers);
            showPapers(paperList);
            ptrFrameLayout.upLoadComplete(0);
        } else {
            ptrFrameLayout.upLoadComplete(2);
        }
        //方便加载更多
        loadedCount = paperList.size();
        if (paperList.size() == 0) {
            showError(getEmptyText());
        }
    }

    /**
     * Papers already loaded stay on screen; the error page appears only when nothing has loaded.
     */
    protected void handleLoadFail(DataFailType failType) {
        hideLoading();
        ptrFrameLayout.removeCallbacks(timeoutRunnable);
        ptrFrameLayout.upLoadComplete(2);
        if (paperList.size() == 0) {
            showError(getEmptyText());
        }
    }

    private void showError(CharSequence message) {
        // The pull frame holding the list is hidden so the error page takes its place.
        ptrFrameLayout.setVisibility(View.GONE);
        mErrorPage.setErrorDest(message).show(true);
    }

    /**
     * Falls back to an empty string when the fragment has no context.
     */
    protected CharSequence getEmptyText() {
        if (getContext() != null) {
            return getContext().getString(R.string.common_no_content);
        } else {
            return "";
        }
    }

    /**
     * Throws NumberFormatException if boxId is null or not numeric.
     */
    protected long getBoxIdLong() {
        return Long.valueOf(boxId);
    }

    /**
     * Sent as the paper_type request parameter; the value "7" also switches a flag passed when
     * opening a paper.
     */
    @NonNull
    protected abstract String getPaperType();

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.android.tiku.action.UPDATE_PAPER_LIST")) {
                // Asks createAdapter for an adapter with the current permission and tells it its
                // data changed.
                createAdapter(hasPermission).notifyDataSetChanged();
            }
        }
    };

    /**
     * Receives the whole accumulated paperList each time, not only the newest page.
     */
    protected abstract void showPapers(List<PaperInfo> list);

    /**
     * Called by initList and again by the update receiver, each time with the current permission.
     */
    @NonNull
    protected abstract BaseAdapter createAdapter(boolean hasPermission);

    protected String getDefaultTitle() {
        return "试卷详情";
    }

    protected int getErrorIcon() {
        return R.mipmap.common_error_icon;
    }

    protected void onViewReady() {
    }
}
