/*
 * Lists papers of type "5" for one question box, 15 at a time, with pull-up paging, a permission
 * gate on locked papers, and an error page when there is no network or no content. onCreateView
 * settles the box id (falling back to the stored current box), works out hasPermission from the
 * stored permission record, attaches the single adapter and requests offset "0". loadPapers hands
 * results to handleLoadResult, which appends to paperList and stores the size in loadedCount as
 * the next offset. A pull-up load arms a timeout runnable that every response cancels. After a
 * payment, permissions are read again and the list reloads from offset 0; a broadcast redraws the
 * list while the view exists.
 */
package com.lorlanex.android.tiku.frg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import com.lorlanex.android.tiku.adapter.HistoryRealAdapter;
import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ptr.PtrDefaultHandler;
import com.android.tiku.architect.common.ui.ptr.PtrFrameLayout;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EssenceChapterFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ptr_flyt_top)
    protected PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

    /**
     * Delay in milliseconds before timeoutRunnable ends the footer and shows the timeout toast.
     */
    private final int timeoutDelay = 8000;
    /**
     * Posted only by onUpLoadBegin and removed by both load callbacks, so it runs only when a page
     * request gets no answer within timeoutDelay.
     */
    protected Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            ptrFrameLayout.upLoadComplete(1);
            ToastUtils.showShort(activity, "网络连接超时");
        }
    };

    /**
     * Stored in onAttach and used as the Context for every call here, including registering and
     * unregistering the receiver.
     */
    private Activity activity;

    private HistoryRealAdapter adapter;

    public static EssenceChapterFragment newInstance() {
        final Bundle args = new Bundle();
        final EssenceChapterFragment fragment = new EssenceChapterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Builds the adapter once; later calls ignore their argument and return the same instance.
     * boxId must already hold a numeric string, or Long.valueOf throws.
     */
    protected BaseAdapter applyThemeIf(boolean hasPermission) {
        if (adapter != null) {
            return adapter;
        }
        adapter = new HistoryRealAdapter(activity, hasPermission, Long.valueOf(boxId));
        return adapter;
    }

    /**
     * Needs the adapter to exist already, which initListView ensures during onCreateView.
     */
    protected void setPapers(List<PaperInfo> papers) {
        adapter.setPapers(papers);
        adapter.notifyDataSetChanged();
    }

    /**
     * Optional: if it is empty when the view is created, the stored current question box id
     * replaces it. It is parsed with Long.valueOf in several places, so it must be numeric.
     */
    private String boxId;

    /**
     * Only takes effect for the first load if called before onCreateView runs.
     */
    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frg_essence_chapter, container, false);
        ButterKnife.bind(this, contentView);

        initDefaults();
        initPullRefresh();
        initViews();

        if (TextUtils.isEmpty(boxId)) {
            boxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(activity);
        }
        // The permission record is looked up by a key built from the user id and the box id;
        // refreshPermissions uses the same key.
        String permissionKey = StringUtils.intToString(UserHelper.getUserId(activity), Long.valueOf(boxId));
        Permission permission = PermissionStorage.getInstance().findFirstByKey(permissionKey);
        // Must come before initListView, because the adapter is built only once, with the
        // hasPermission value set here.
        updatePermission(permission);
        initListView();

        // With no network only the error page is shown and no request is made.
        if (!NetUtils.isNetConnected(activity)) {
            showErrorPage(R.string.common_no_net);
        } else {
            if (!TextUtils.isEmpty(boxId)) {
                // loadedCount is still 0 here, so handleLoadResult replaces the list instead of
                // appending to it.
                showLoading();
                //默认查看第一页
                loadPapers("0");
            }
        }

        // Registered on each view creation and paired with the unregister in onDestroyView.
        activity.registerReceiver(updateReceiver, new IntentFilter("com.android.tiku.action.UPDATE_PAPER_LIST"));
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.unregisterReceiver(updateReceiver);
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.android.tiku.action.UPDATE_PAPER_LIST")) {
                // Only redraws the rows of the list already loaded; no new request is made.
                applyThemeIf(hasPermission).notifyDataSetChanged();
            }
        }
    };

    /**
     * Pull-down refresh does nothing; loads start only from the footer.
     */
    protected void initPullRefresh() {
        ptrFrameLayout.setFooterEnable(true);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onContentScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                        int totalItemCount) {
            }

            @Override
            public void onUpLoadBegin(PtrFrameLayout frame) {
                // loadedCount serves as the offset: with 15 papers held, the next request asks
                // from "15".
                loadPapers(String.valueOf(loadedCount));

                // The timeout is armed after the request starts; a response that arrives within
                // 8000 ms removes it.
                ptrFrameLayout.postDelayed(timeoutRunnable, timeoutDelay);
            }
        });
    }

    /**
     * Set to paperList.size() after every handled result, including a null one, and reset to 0
     * only by refreshPermissions.
     */
    private int loadedCount = 0;

    private void initListView() {
        listview.setOnItemClickListener(this);
        listview.setAdapter(applyThemeIf(hasPermission));
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        PaperInfo paper;
        // Header rows are subtracted from the position; a tap whose index falls outside paperList
        // is ignored.
        try {
            // 位置需减去列表头的数量
            paper = paperList.get(position - listview.getHeaderViewsCount());
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        // A paper with is_lock equal to 1 opens only with permission, and otherwise the activate
        // dialog appears; any other paper just needs a network.
        if (1 == paper.is_lock) {
            if (hasPermission) {
                if (!NetUtils.isNetConnected(activity)) {
                    ToastUtils.showShort(activity, getString(R.string.common_no_net));
                } else {
                    openPaper(paper);
                }
            } else {
                showActivateDialog();
            }
        } else {
            if (!NetUtils.isNetConnected(activity)) {
                ToastUtils.showShort(activity, getString(R.string.common_no_net));
            } else {
                openPaper(paper);
            }
        }

    }

    /**
     * If the last paper practised for this box and paper type is this one, it resumes with the
     * saved record and exercise mode; otherwise the brief page opens. getPaperType() gives "5"
     * here, so the flag compared with "7" is false unless a subclass overrides it.
     */
    private void openPaper(PaperInfo paperInfo) {
        long courseId = Long.valueOf(boxId);
        long lastTsid = EduPrefStore.getPaperExerciseRecordPaperId(activity, courseId, paperInfo.type);
        // 有历史记录，则进入历史记录详情
        if (lastTsid == Long.valueOf(paperInfo.id)) {
            PaperExerciseRecord exerciseRecord = EduPrefStore.getPaperExerciseRecord(activity, courseId,
                    paperInfo.type);
            ActUtils.toPaperAct(activity, false, Long.parseLong(paperInfo.id),
                    paperInfo.type, paperInfo.sch_id, exerciseRecord.exerciseMode,
                    getPaperType().equals("7"), exerciseRecord);
        } else {
            ActUtils.toPaperBriefAct(activity, false, paperInfo, getPaperType().equals("7"), "精讲章节");
        }
    }

    /**
     * Set only by updatePermission; read when the adapter is built, by the receiver, and on taps
     * of locked papers.
     */
    private boolean hasPermission = false;

    /**
     * Confirming opens the payment web page; the payment result is handled in onEventMainThread.
     */
    private void showActivateDialog() {
        GlobalUtils.onEventProxy(activity, "Other_BUY_Active");

        EduPrefStore.getInstance().getSecondCategoryValue(activity);
        DialogUtil.showAlertDialog(activity, "提示", "该题库未激活,确定激活吗？", "确定", "取消", new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(activity, "Activate_4");
                HiidoUtil.onEvent(activity, "Activate_4");
                GlobalUtils.onEventProxy(activity, "POP_BUY_Activate");
                ActUtils.toPayWebAct(activity, false);
            }
        }, new Runnable() {
            @Override
            public void run() {
                GlobalUtils.onEventProxy(activity, "POP_BUY_Cancel");

            }
        });
    }

    /**
     * 支付结果事件处理
     */
    public void onEventMainThread(PayMessage payMessage) {
        // Payment success only shows loading; the reload waits for
        // PAY_SUCCESS_PERMISSION_UPDATE_DONE, when permissions are read again. Failures are only
        // logged.
        switch (payMessage.type) {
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
                refreshPermissions();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the stored permission again and restarts from the first page; loadedCount is reset so
     * the old list is cleared, not appended to. The adapter keeps the flag it was built with, so
     * the new value affects taps. Any exception, such as a non-numeric boxId, is caught and
     * printed.
     */
    private void refreshPermissions() {
        try {
            String permissionKey = StringUtils
                    .intToString(UserHelper.getUserId(activity), Long.valueOf(boxId));
            Permission permission = PermissionStorage.getInstance().findFirstByKey(permissionKey);
            updatePermission(permission);
            if (!NetUtils.isNetConnected(activity)) {
                showErrorPage(R.string.common_no_net);
            } else {
                if (!TextUtils.isEmpty(boxId)) {
                    showLoading();
                    loadedCount = 0;
                    //默认查看第一页
                    loadPapers("0");
                } else {
                    hideLoading();
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * No stored record counts as permitted, and so does a record with a first-level permission.
     * Otherwise only the first two PermissionTwo entries are checked, and one true value grants
     * access: [false, true] gives true, while [false] or an empty list gives false.
     */
    private void updatePermission(Permission permission) {
        if (null != permission) {
            if (permission.getPermisson() != null) {
                hasPermission = true;
            } else {
                List<PermissionTwo> permissionTwo = permission.getPermissionTwos();
                if (permissionTwo.size() > 1) {
                    if (permissionTwo.get(0).getPermission() || permissionTwo.get(1).getPermission()) {
                        hasPermission = true;
                    } else {
                        hasPermission = false;
                    }
                } else {
                    if (permissionTwo.size() == 1 && permissionTwo.get(0).getPermission()) {
                        hasPermission = true;
                    } else {
                        hasPermission = false;
                    }
                }
            }
        } else {
            hasPermission = true;
        }
    }

    protected void initViews() {

    }

    private void initDefaults() {

    }

    /**
     * Subclasses may override this; the value is sent with the request and drives the comparison
     * with "7" in openPaper.
     */
    protected String getPaperType() {
        return "5";
    }


    /**
     * Asks for 15 rows starting at from. Both callbacks drop the result once the fragment is no
     * longer added, so no view is touched after it detaches.
     */
    protected void loadPapers(String from) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserHelper.getUser(activity).getPassport());
        params.put("boxId", boxId);
        params.put("paper_type", getPaperType());
        params.put("from", from);
        params.put("rows", "15");
        CourseDataLoader.getInstance().loadPaperList(activity, this, new IBaseLoadHandler() {

            @Override
            public void onDataFail(DataFailType failType) {
                if (isAdded()) {
                    handleLoadFailure(failType);
                }
            }

            @Override
            public void onDataBack(Object obj) {
                if (isAdded()) {
                    handleLoadResult(obj);
                }
            }
        }, params);
    }

    /**
     * Every paper loaded so far, across all pages; item taps index into it.
     */
    private List<PaperInfo> paperList = new ArrayList<PaperInfo>();

    /**
     * Closes the loading dialog and cancels the pending timeout first. A non-null result is
     * appended, or replaces the list when loadedCount is 0; a null result only ends the footer.
     * Example: with 15 papers held and a next page of 7, the list grows to 22 and loadedCount
     * becomes 22.
     */
    protected void handleLoadResult(Object obj) {
        dismissDialog(BaseFullLoadingFragment.class);

        ptrFrameLayout.removeCallbacks(timeoutRunnable);

        if (obj != null) {
            List<PaperInfo> revPaper = (List<PaperInfo>) obj;
            if (loadedCount == 0) {
                paperList.clear();
            }

            paperList.addAll(revPaper);
            setPapers(paperList);

            ptrFrameLayout.upLoadComplete(0);
        } else {
            ptrFrameLayout.upLoadComplete(2);
        }

        loadedCount = paperList.size();

        // If the list is still empty after any response, the error page shows the no-content
        // message.
        if (paperList.size() == 0) {
            showErrorPage(R.string.common_no_content);
        } else {
            ptrFrameLayout.setVisibility(View.VISIBLE);
            mErrorPage.setVisibility(View.GONE);
        }
    }

    /**
     * Rows already loaded stay on failure, and the error page appears only if nothing has loaded
     * yet. loadedCount is unchanged, so the next pull-up retries the same offset.
     */
    protected void handleLoadFailure(DataFailType failType) {
        hideLoading();
        ptrFrameLayout.removeCallbacks(timeoutRunnable);
        ptrFrameLayout.upLoadComplete(2);
        if (paperList.size() == 0) {
            showErrorPage(R.string.common_no_content);
        }
    }

    private void showErrorPage(int resourcesStringId) {
        // handleLoadResult makes the pull layout visible again once papers are loaded.
        ptrFrameLayout.setVisibility(View.GONE);
        mErrorPage.setErrorDest(getResources().getString(resourcesStringId)).show(true);
    }
}
