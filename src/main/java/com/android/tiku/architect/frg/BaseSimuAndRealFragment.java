/*
 * Abstract base fragment that loads a paged list of papers for one box and opens a paper when its
 * row is tapped, holding back locked papers when the stored permission is missing. Subclasses
 * supply the paper type and draw the list through showPapers. A payment message flow ends in
 * checkPermissionAndLoad, which sets hasPermission from storage and then requests the first page.
 * handleLoadResult or handleLoadFail then updates paperList, cancels timeoutTask on ptrFrameLayout
 * and ends the pull-to-refresh. When nothing has been loaded, the list is replaced by the error
 * page.
 */
package com.android.tiku.architect.frg;


import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.android.tiku.architect.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.android.tiku.architect.common.ui.WanrenErrorPage;
import com.android.tiku.architect.common.ui.ptr.PtrFrameLayout;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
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
 * 模考真题试卷列表父类：加载数据处理、点击进详情、状态提示处理等。
 */
public abstract class BaseSimuAndRealFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Error view that showErrorPage fills with a message while hiding ptrFrameLayout.
     */
    @BindView(R.id.error_page)
    WanrenErrorPage mErrorPage;
    @BindView(R.id.ptr_flyt_top)
    protected PtrFrameLayout ptrFrameLayout;

    /**
     * Removed from ptrFrameLayout's queue as soon as a load succeeds or fails, so it cannot run
     * after a result has arrived.
     */
    protected Runnable timeoutTask;

    /**
     * Set to paperList.size() after every successful or null result.
     */
    private int itemCount;
    /**
     * Holds every page loaded so far. It is cleared only when a reply for offset "0" arrives.
     * onItemClick indexes it by row position, so it must match what showPapers shows.
     */
    private List<PaperInfo> paperList = new ArrayList<PaperInfo>();
    private String boxId;
    /**
     * Starts false and is rewritten only by updatePermission, so locked papers open only after a
     * permission check has run.
     */
    private boolean hasPermission;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        PaperInfo fullPaper = paperList.get(position);
        // Locked with permission, or unlocked: check the network, then open. Locked without
        // permission: show the activation dialog with no network check.
        if (1 == fullPaper.is_lock) {
            if (hasPermission) {
                // 有权限
                if (!NetUtils.isNetConnected(getContext())) {
                    ToastUtils.showShort(getContext(), getString(R.string.common_no_net));
                    return;
                }
                openPaper(fullPaper);
            } else {
                showActivateDialog();
            }
        } else {
            if (!NetUtils.isNetConnected(getContext())) {
                ToastUtils.showShort(getContext(), getString(R.string.common_no_net));
                return;
            }
            openPaper(fullPaper);
        }
    }

    private void openPaper(PaperInfo paperInfo) {
        // getPaperType is @NonNull, so calling equals on it is safe. A type of "7" is passed to
        // the detail screen as a boolean flag.
        ActUtils.toPaperBriefAct(getActivity(), false, paperInfo, getPaperType().equals("7"), "试卷详情");
    }

    private void showActivateDialog() {
        GlobalUtils.onEventProxy(getContext(), "Other_BUY_Active");
        // The returned value is discarded; only the call itself happens here.
        EduPrefStore.getInstance().getSecondCategoryValue(getContext());
        DialogUtil.showAlertDialog(
                getContext(),
                "提示",
                "该题库未激活,确定激活吗？",
                "确定",
                "取消",
                new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(getContext(), "Activate_4");
                        HiidoUtil.onEvent(getContext(), "Activate_4");
                        GlobalUtils.onEventProxy(getContext(), "POP_BUY_Activate");
                        ActUtils.toPayWebAct(getActivity(), false);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        GlobalUtils.onEventProxy(getContext(), "POP_BUY_Cancel");
                    }
                });
    }


    /**
     * PAY_SUCCESS_PERMISSION_UPDATE_DONE is the only case that reloads. Payment success only shows
     * loading, and failure only logs.
     */
    public void onEventMainThread(PayMessage message) {
        switch (message.type) {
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
                //查看更新之后的权限
                checkPermissionAndLoad();
                break;
        }
    }

    private void checkPermissionAndLoad() {
        try {
            // The storage key combines the user id with boxId parsed as a long. A boxId that does
            // not parse throws here, and the catch below skips the whole reload.
            String userId = StringUtils.intToString(UserHelper.getUserId(getContext()), Long.valueOf(boxId));
            Permission permission = PermissionStorage.getInstance().findFirstByKey(userId);
            updatePermission(permission);
            if (NetUtils.isNetConnected(getContext())) {
                if (!TextUtils.isEmpty(boxId)) {
                    showLoading();
                    loadPapers("0");
                } else {
                    hideLoading();
                }
            } else {
                showErrorPage(R.string.common_no_net);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null record counts as permitted, as does a non-null getPermisson. Otherwise only the first
     * two PermissionTwo entries are checked, so [false, false, true] gives false and [false, true]
     * gives true.
     */
    private void updatePermission(Permission onlinePermission) {
        if (onlinePermission != null) {
            if (onlinePermission.getPermisson() != null) {
                hasPermission = true;
            } else {
                List<PermissionTwo> permissions = onlinePermission.getPermissionTwos();
                if (permissions.size() > 1) {
                    if (permissions.get(0).getPermission() || permissions.get(1).getPermission()) {
                        hasPermission = true;
                    } else {
                        hasPermission = false;
                    }
                } else {
                    if (permissions.size() == 1 && permissions.get(0).getPermission()) {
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

    @NonNull
    protected abstract String getPaperType();

    /**
     * position is the "from" offset sent to the server, and each request asks for 15 rows. Offset
     * "0" clears paperList only when the reply arrives, so the old rows stay on screen until then.
     */
    protected void loadPapers(final String position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserHelper.getUser(getContext()).getPassport());
        params.put("boxId", boxId);
        params.put("paper_type", getPaperType());
        params.put("from", position);
        params.put("rows", "15");
        CourseDataLoader.getInstance().loadPaperList(getContext(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object result) {
                if ("0".equals(position)) {
                    paperList.clear();
                }
                handleLoadResult(result);
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                handleLoadFail(dataFailType);
            }
        }, params);
    }

    protected void handleLoadResult(Object result) {
        // A result closes the loading dialog, while the failure path calls hideLoading instead.
        dismissDialog(BaseFullLoadingFragment.class);
        ptrFrameLayout.removeCallbacks(timeoutTask);
        if (result != null) {
            // Unchecked cast: the loader is expected to return a List of PaperInfo. New rows are
            // appended and the whole accumulated list is redrawn.
            List<PaperInfo> papers = (List<PaperInfo>) result;
            paperList.addAll(papers);
            showPapers(paperList);
            ptrFrameLayout.upLoadComplete(0);
        } else {
            ptrFrameLayout.upLoadComplete(2);
        }
        itemCount = paperList.size();
        // An empty list, including after a null first-page result, swaps the list for the "no
        // content" page.
        if (paperList.size() == 0) {
            showErrorPage(R.string.common_no_content);
        }
    }

    /**
     * Rows already loaded stay visible on failure. The error page appears only if nothing has been
     * loaded at all.
     */
    protected void handleLoadFail(DataFailType dataFailType) {
        hideLoading();
        ptrFrameLayout.removeCallbacks(timeoutTask);
        ptrFrameLayout.upLoadComplete(2);
        if (paperList.size() == 0) {
            showErrorPage(R.string.common_no_content);
        }
    }

    /**
     * Nothing in this class makes ptrFrameLayout visible again after this call.
     */
    private void showErrorPage(int resId) {
        ptrFrameLayout.setVisibility(View.GONE);
        mErrorPage.setErrorDest(getResources().getString(resId)).show(true);
    }

    /**
     * Receives the full accumulated list, not just the latest page.
     */
    protected abstract void showPapers(List<PaperInfo> papers);
}
