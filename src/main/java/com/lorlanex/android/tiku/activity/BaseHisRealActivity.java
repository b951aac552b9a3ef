/*
 * Lists the exam papers of the current question box, loading them 15 at a time through
 * CourseDataLoader. Subclasses choose the paper type, build the adapter and draw the rows.
 * onCreate reads boxId and works out hasPermission from the stored Permission, then asks for the
 * first page at offset "0". Each pull-up asks for the next page from loadedCount and posts an
 * 8-second timeout, which handleData or handleLoadFail cancel. Clicking a paper opens it or, when
 * it is locked and there is no permission, offers activation. A PAY_SUCCESS_PERMISSION_UPDATE_DONE
 * event on EventBus re-reads the permission and reloads from the start; the other PayMessage types
 * only show loading or log.
 */
package com.lorlanex.android.tiku.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ptr.PtrDefaultHandler;
import com.android.tiku.architect.common.ui.ptr.PtrFrameLayout;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.lorlanex.android.tiku.model.PaperExerciseRecord;
import com.android.tiku.architect.model.PaperInfo;
import com.lorlanex.android.tiku.storage.PermissionStorage;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must give createAdapter, showPapers and getPaperType. They may override
 * initHeaderView, getEmptyText, getDetailTitle and getErrorPageImageRes.
 */
public abstract class BaseHisRealActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;

    @BindView(R.id.listview)
    ListView listview;        // 列表
    @BindView(R.id.ptr_flyt_top)
    protected PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

    private String boxId;
    /**
     * 8000 ms, posted on ptrFrameLayout for each pull-up load.
     */
    private final int timeoutMillis = 1000 * 8;
    /**
     * Runs only if neither handleData nor handleLoadFail has removed it within timeoutMillis. It
     * passes 1 to upLoadComplete, while a page with data passes 0 and null data or a failure
     * passes 2.
     */
    protected Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            ptrFrameLayout.upLoadComplete(1);
            ToastUtils.showShort(BaseHisRealActivity.this, "网络连接超时");
        }
    };
    /**
     * Offset sent as "from" on the next pull-up. After each response that returns, it is set to
     * paperList.size(), so two full pages of 15 give 30.
     */
    private int loadedCount = 0;
    private List<PaperInfo> paperList = new ArrayList<PaperInfo>();

    /**
     * Set by applyPermission. createAdapter sees only the value it has when the list is built in
     * onCreate, but onItemClick reads the current value.
     */
    private boolean hasPermission = false;      // 当前题库是否有权限

    private boolean autoLoad = true;

    private String categoryCode = "775";

    /**
     * Hides the pull-to-refresh container so the error page with the given text takes its place.
     */
    private void showError(CharSequence html) {
        ptrFrameLayout.setVisibility(View.GONE);
        mErrorPage.setErrorDest(html).show(true);
    }

    /**
     * Hook for the text shown when the list has no papers after a load or a failure.
     */
    protected CharSequence getEmptyText() {
        return getString(R.string.common_no_content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must happen before the init
        // calls below touch the bound views.
        setContentView(R.layout.act_history_real);
        ButterKnife.bind(this);

        initTitleBar();
        setupPullRefresh();
        initHeaderView();

        // boxId may be empty; the permission lookup below is skipped then.
        boxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(this);

        // Permission is applied before initListView, so createAdapter gets the resolved
        // hasPermission rather than the false default.
        if (!TextUtils.isEmpty(boxId)) {
            String key = StringUtils.intToString(UserHelper.getUserId(this), Long.valueOf(boxId));
            Permission permission = PermissionStorage.getInstance().findFirstByKey(key);
            applyPermission(permission);
        }

        initListView();

        // The first page is requested only when there is a network and a boxId. With a network but
        // an empty boxId, nothing loads and no error page is shown.
        if (NetUtils.isNetConnected(this)) {
            if (!TextUtils.isEmpty(boxId)) {
                showLoading2();
                loadPapers("0");
            }
        } else {
            showError(getString(R.string.common_no_net));
        }

        // Needed for onEventMainThread to get PayMessage events; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        // Registered in every onCreate, which is what lets onDestroy unregister it without a
        // check.
        registerReceiver(paperListReceiver, new IntentFilter("com.android.tiku.action.UPDATE_PAPER_LIST"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(paperListReceiver);

        EventBus.getDefault().unregister(this);
    }

    protected void setupPullRefresh() {
        ptrFrameLayout.setFooterEnable(true);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUpLoadBegin(PtrFrameLayout frame) {
                // Requests the next page starting after the rows already held, then arms the
                // timeout.
                loadPapers(String.valueOf(loadedCount));
                ptrFrameLayout.postDelayed(timeoutRunnable, timeoutMillis);
            }

            @Override
            public void onContentScroll(AbsListView listView, int firstVisibleItem,
                                        int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initListView() {
        listview.setOnItemClickListener(this);
        listview.setAdapter(createAdapter(hasPermission));
        // The image comes from the overridable getErrorPageImageRes hook.
        mErrorPage.setImageRes(getErrorPageImageRes());
    }

    private void initTitleBar() {
        mTvMiddleTitle.setText(getIntent().getStringExtra("arrow_title"));
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Header rows added through initHeaderView come before the data. Clicking a header gives a
        // negative index, which the catch below turns into a return.
        final int i = position - listview.getHeaderViewsCount();
        PaperInfo info;
        try {
            info = paperList.get(i);
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        if (info == null) {
            return;
        }
        if (info.isUnOpen())
            return;

        // Locked papers with permission and unlocked papers both need a network before opening.
        // Locked papers without permission go to the activation dialog whether or not there is a
        // network.
        if (1 == info.is_lock) {        // 已锁定
            if (hasPermission) {
                if (!NetUtils.isNetConnected(this)) {
                    ToastUtils.showShort(getApplicationContext(), getString(R.string.common_no_net));
                    return;
                }
                openPaper(info);
            } else {
                showActivateDialog();
            }
        } else {        // 未锁定
            if (!NetUtils.isNetConnected(this)) {
                ToastUtils.showShort(getApplicationContext(), getString(R.string.common_no_net));
                return;
            }
            openPaper(info);
        }
    }

    /**
     * Looks up the paper id stored for this box and paper type. If it matches info.id, the paper
     * screen opens straight away with the saved record and its exercise mode. Otherwise the brief
     * screen opens. Paper type "7" sets the boolean flag passed on both paths.
     */
    private void openPaper(PaperInfo info) {
        long paperRecordId = EduPrefStore.getPaperExerciseRecordPaperId(
                this, Long.valueOf(boxId), info.type);
        if (paperRecordId == Long.valueOf(info.id)) {
            PaperExerciseRecord record = EduPrefStore.getPaperExerciseRecord(
                    this, Long.valueOf(boxId), info.type);
            ActUtils.toPaperAct(
                    this, false, Long.parseLong(info.id), info.type,
                    info.sch_id, record.exerciseMode, getPaperType().equals("7"), record
            );
        } else {
            ActUtils.toPaperBriefAct(this, false, info, getPaperType().equals("7"), getDetailTitle());
        }
    }

    /**
     * Both buttons log analytics events. Only confirming opens the payment web page.
     */
    private void showActivateDialog() {
        GlobalUtils.onEventProxy(getApplicationContext(), "Other_BUY_Active");

        EduPrefStore.getInstance().getCurrentQuestionCategoryId(this);

        DialogUtil.showAlertDialog(this, "提示", "该题库未激活,确定激活吗？",
                "确定", "取消", new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(BaseHisRealActivity.this, "Activate_4");
                        HiidoUtil.onEvent(BaseHisRealActivity.this, "Activate_4");
                        GlobalUtils.onEventProxy(getApplicationContext(), "POP_BUY_Activate");
                        ActUtils.toPayWebAct(BaseHisRealActivity.this, false);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        GlobalUtils.onEventProxy(getApplicationContext(), "POP_BUY_Cancel");
                    }
                });
    }

    /**
     * A payment success shows loading but starts no load. The reload waits for
     * PAY_SUCCESS_PERMISSION_UPDATE_DONE, which runs refreshPermission and so ends in handleData
     * or handleLoadFail.
     */
    public void onEventMainThread(PayMessage message) {
        switch (message.type) {
            case PAY_SUCCESS:
            case WX_PAY_SUCCESS:
                showLoading2();
                LogUtils.d(this, "onEventMainThread, PAY_SUCCESS");
                break;
            case PAY_FAIL:
            case WX_PAY_FAIL:
                LogUtils.d(this, "onEventMainThread, PAY_FAIL");
                break;
            case PAY_SUCCESS_PERMISSION_UPDATE_DONE: {
                LogUtils.d(this, "onEventMainThread, PAY_SUCCESS_PERMISSION_UPDATE_DONE");
                // 更新全部权限
                refreshPermission();
                break;
            }
        }
    }

    private void refreshPermission() {
        // An empty or non-numeric boxId makes Long.valueOf throw before anything else happens. The
        // catch swallows it, leaving the current state unchanged.
        try {
            String key = StringUtils.intToString(UserHelper.getUserId(this), Long.valueOf(boxId));
            Permission permission = PermissionStorage.getInstance().findFirstByKey(key);
            applyPermission(permission);

            if (NetUtils.isNetConnected(this)) {
                if (!TextUtils.isEmpty(boxId)) {
                    showLoading2();
                    // Reloads from offset "0"; the returned first page replaces the rows already
                    // in paperList.
                    loadPapers("0");
                } else hideLoading();
            } else {
                showError(getString(R.string.common_no_net));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null Permission or a non-null getPermisson() grants access. Otherwise only the first two
     * PermissionTwo entries count: [false, true, x] gives true, [false] gives false.
     */
    private void applyPermission(Permission permission) {
        if (permission != null) {
            if (permission.getPermisson() != null) {
                hasPermission = true;
            } else {
                List<PermissionTwo> list = permission.getPermissionTwos();
                // An empty PermissionTwo list gives no permission.
                if (list.size() > 1) {
                    hasPermission = list.get(0).getPermission() || list.get(1).getPermission();
                } else {
                    hasPermission = list.size() == 1 && list.get(0).getPermission();
                }
            }
        } else {
            // 默认目前都默认有权限
            hasPermission = true;
        }
    }

    /**
     * The "from" offset is sent as a string, and "rows" fixes the page size at 15.
     */
    protected void loadPapers(final String from) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserHelper.getUser(this).getPassport());
        params.put("boxId", boxId);
        params.put("paper_type", getPaperType());
        params.put("from", from);
        params.put("rows", "15");

        CourseDataLoader.getInstance().loadPaperList(getApplicationContext(), this,
                new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        // Rows are cleared only when a first page actually comes back, so a failed
                        // reload keeps the rows already shown.
                        if (data != null && "0".equals(from)) {
                            paperList.clear();
                        }
                        handleData(data);
                    }

                    @Override
                    public void onDataFail(DataFailType dataFailType) {
                        handleLoadFail(dataFailType);
                    }
                }, params);
    }

    /**
     * Closes the loading dialog and cancels the timeout before updating the list. The cast assumes
     * the loader returns a List of PaperInfo.
     */
    protected void handleData(Object data) {
        dismissDialog(BaseFullLoadingFragment.class);
        ptrFrameLayout.removeCallbacks(timeoutRunnable);

        if (data != null) {
            List<PaperInfo> list = (List<PaperInfo>) data;
            paperList.addAll(list);
            // Subclasses get the whole accumulated list after each page, not just the new rows.
            showPapers(paperList);
            ptrFrameLayout.upLoadComplete(0);
        } else {
            ptrFrameLayout.upLoadComplete(2);
        }
        // Updated on both the data and null-data paths. A null response leaves it unchanged in
        // value.
        loadedCount = (paperList.size());
        if (paperList.size() == 0) {
            showError(getEmptyText());
        }
    }

    /**
     * Keeps the rows already loaded, and shows the error page only when none exist.
     */
    protected void handleLoadFail(DataFailType dataFailType) {
        hideLoading();
        ptrFrameLayout.removeCallbacks(timeoutRunnable);
        ptrFrameLayout.upLoadComplete(2);
        if (paperList.size() == 0) {
            showError(getEmptyText());
        }
    }

    private BroadcastReceiver paperListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Acts only on the action this receiver was registered for in onCreate.
            if (TextUtils.equals(action, "com.android.tiku.action.UPDATE_PAPER_LIST")) {
                BaseAdapter adapter = createAdapter(hasPermission);
                adapter.notifyDataSetChanged();
            }
        }
    };

    protected void initHeaderView() {
    }

    /**
     * Parses boxId on each call, so callers need a numeric boxId.
     */
    protected long getBoxId() {
        return Long.valueOf(boxId);
    }

    /**
     * Called once, from initListView, with hasPermission as resolved in onCreate.
     */
    @NonNull
    protected abstract BaseAdapter createAdapter(boolean hasPermission);

    protected abstract void showPapers(List<PaperInfo> paperList);

    protected String getDetailTitle() {
        return "试卷详情";
    }

    /**
     * Sent as "paper_type" in loadPapers. openPaper compares it with "7".
     */
    @NonNull
    protected abstract String getPaperType();

    protected int getErrorPageImageRes() {
        return R.mipmap.common_error_icon;
    }
}
