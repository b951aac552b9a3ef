/*
 * Shows the user's points tasks and rewards in one pull-to-refresh list, lets them claim credit,
 * and routes them to the screen where a task can be done. Both lists come from the same presenter
 * call: list type 1 fills the task list and type 2 fills the reward list, and the answers return
 * through the View callbacks into one adapter. A successful claim posts a credit-refresh message
 * on EventBus, and this activity receives that message itself, so both lists reload. Opening some
 * task screens sets a pending flag, and onResume uses it to reload only the affected list.
 */
package com.zaltenex.newclass.integration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.integration.entity.IntegrationTask;
import com.zaltenex.newclass.integration.adapter.MyIntegrationTaskAdapter;
import com.zaltenex.newclass.integration.databinding.ActivityMyIntegrationTaskBinding;
import com.zaltenex.newclass.integration.presenter.IntegrationTaskContract;
import com.zaltenex.newclass.integration.presenter.IntegrationTaskPresenter;
import com.zaltenex.newclass.mall.liveinfo.LiveAuditoriumGroupListActivity;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.lorlanex.android.account.ui.userinfo.UserInfoActivity;
import com.lorlanex.android.base.module.ModuleBaseActivity;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshLoadMoreListener;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;
import com.yy.android.educommon.utils.NetworkUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyIntegrationTaskActivity extends ModuleBaseActivity implements IntegrationTaskContract.View {

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private MyIntegrationTaskAdapter adapter;
    private IntegrationTaskPresenter<IntegrationTaskContract.View> presenter;
    /**
     * Set when a task button opened a screen whose action can change the task list; onResume
     * reloads list type 1 once and then clears the flag.
     */
    private boolean pendingFirstReload = false;
    /**
     * Same as pendingFirstReload but for the reward list, type 2; only category 8 sets it.
     */
    private boolean pendingSecondReload = false;
    ActivityMyIntegrationTaskBinding binding;
    private HqwxRefreshLayout refreshLayout;

    /**
     * Sends two separate presenter requests, and each answer reaches onTasksLoaded on its own, so
     * one list can update before the other.
     */
    private void loadAllData(boolean isFirst) {
        loadTaskList();
        loadRewardList();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyIntegrationTaskActivity.class);
        context.startActivity(intent);
    }



    @Override
    public void onTasksLoaded(int listType, List<IntegrationTask> data) {
        // Either list type's answer stops the refresh spinner, even if the other request is still
        // pending.
        refreshLayout.finishRefresh();
        // listType is the second argument given to presenter.getTaskList; any other value changes
        // no list and only triggers the redraw below.
        if (listType == 1) {
            // completed tasks (status 2) are not shown in the task list
            List<IntegrationTask> newData = new ArrayList<>(0);
            // Example: tasks with statuses 0, 2, 1 and 2 leave two entries, those with statuses 0
            // and 1.
            for (int i = 0; i < data.size(); i ++) {
                IntegrationTask task = data.get(i);
                if (task.status != 2) {
                    newData.add(task);
                }
            }

            adapter.setTaskList(newData);
        } else if (listType == 2) {
            adapter.setRewardList(data);
        }
        // The whole adapter is redrawn because it holds both lists in one RecyclerView.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmitTaskSuccess(IntegrationTask task) {
        String msg;
        // Chooses the toast text by creditCategoryId; ids 4, 8 and 9 share one message, 23 and 24
        // share another, and any unlisted id gets the default text.
        switch (task.creditCategoryId) {

            case 3:
                msg = "注册登录成功";
                break;
            case 5:
                msg = "好友邀请成功";
                break;
            case 6:
                msg = "直播预约成功";
                break;
            case 7:
                msg = "课程获取成功";
                break;
            case 20:
                msg = "创作成功";
                break;
            case 10:
                msg = "录播课学习成功";
                break;
            case 11:

                msg = "直播课学习成功";
                break;
            case 12:
                msg = "课后作业完成";
                break;
            case 13:
                msg = "课程评价完成";
                break;
            case 14:
                msg = "试卷测验完成";
                break;
            case 15:
                msg = "模考测验完成";
                break;
            case 18:
                msg = "阅读完成";
                break;
            case 19:
                msg = "评论成功";
                break;
            case 4:
            case 8:
            case 9:
                msg = "昵称修改成功";
                break;
            case 22:
                msg = "转发成功";
                break;
            case 23:
            case 24:
                msg = "分享成功";
                break;
            default:
                msg = "已领取";
                break;
        }

        // This activity receives the message in onEventMainThread, since it registered in
        // onCreate, and reloads both lists so the claimed task shows its new state.
        EventBus.getDefault().post(new LogicMessage(LogicType.ON_REFRESH_USER_CREDIT));
        // Example: unclaimedCount 3 and credit 10 shows 30; unclaimedCount 0 or negative shows the
        // single credit, 10.
        int total = task.unclaimedCount;
        if (total > 0) {
            total = total * task.credit;
        } else {
            total = task.credit;
        }
        ToastUtil.showCreditToast(this, msg, total);
    }

    private MyIntegrationTaskAdapter.EventListener eventListener = new MyIntegrationTaskAdapter.EventListener() {

        @Override
        public void onReceiveClick(IntegrationTask task) {
            StatAgent.onEvent(MyIntegrationTaskActivity.this, "MyPoints_clickReceivePoint");
            presenter.submitTask(task);
        }

        @Override
        public void onFulfilClick(IntegrationTask task) {
            // Status 2 is the value onTasksLoaded drops from the task list, so a click on such a
            // task does nothing and logs no stat event.
            if (task.status == 2) {
                return;
            }
            StatAgent.onEvent(MyIntegrationTaskActivity.this, "MyPoints_clickFulfilTask");
            // Only categories 4, 21, 5, 6 and 8 set a reload flag, so returning from the other
            // destinations does not refresh either list.
            switch (task.creditCategoryId) {
                case 4:
                case 21:
                    UserInfoActivity.start(MyIntegrationTaskActivity.this);
                    pendingFirstReload = true;
                    break;
                case 5:
                    AppRouter.startInviteFriendActivity(MyIntegrationTaskActivity.this);
                    pendingFirstReload = true;
                    break;
                case 6:
                    LiveAuditoriumGroupListActivity.start(MyIntegrationTaskActivity.this);
                    pendingFirstReload = true;
                    break;
                case 7:
                case 24:
                    AppRouter.startHomeActivity(MyIntegrationTaskActivity.this, 0);
                    break;
                case 8:
                    AppRouter.startVideoListActivity(MyIntegrationTaskActivity.this);
                    pendingSecondReload = true;
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    AppRouter.startHomeActivity(MyIntegrationTaskActivity.this, 3);
                    break;
                case 20:
                    AppRouter.startCreatePostActivity(MyIntegrationTaskActivity.this);
                    break;
                case 18:
                case 19:
                case 22:
                case 23:
                    // Started from the application context rather than the activity.
                    AppRouter.startCommunityActivity(getApplicationContext(), 2,0);
                    break;
                default:
                    break;
            }
        }
    };

    private void initViews() {

        titleBar = binding.titleBar;

        titleBar.setBottomViewVisibility(View.GONE);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view, TitleBar titleBar) {
                StatAgent.onEvent(MyIntegrationTaskActivity.this, "MyPoints_clickRule");
                AppRouter.startBrowser(MyIntegrationTaskActivity.this,"http://m.points.example/statics/m/jifen/jifen.html", "积分规则", false);
            }
        });
        titleBar.setBackgroundColor(Color.TRANSPARENT);

        mLoadingDataStatusView = binding.statusView;
        refreshLayout = binding.refreshLayout;
        recyclerView = refreshLayout.getRecyclerView();
        // Adds a 12dp gap below every item of view type 1 and below the last item; example: with 5
        // items, position 4 always gets the gap.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                RecyclerView.Adapter adapter = parent.getAdapter();
                // Layout can run before an adapter is set, so no offset is applied then.
                if (adapter == null) {
                    return;
                }
                int pos = parent.getChildAdapterPosition(view);
                if (adapter.getItemViewType(pos) == 1 || pos == (adapter.getItemCount() - 1)) {
                    outRect.bottom = DisplayUtils.dip2px(MyIntegrationTaskActivity.this, 12.0F);
                } else {
                    outRect.bottom = 0;
                }
            }
        });
        // Tapping the status view, for example the error view after a failed load, retries both
        // lists.
        mLoadingDataStatusView.setOnClickListener(view -> loadAllData(true));
        recyclerView = findViewById(R.id.recycler_view);
        // Load-more is turned off because each request fetches a list whole.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        adapter = new MyIntegrationTaskAdapter(this);
        adapter.setEventListener(eventListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSubmitTaskFailed(Throwable e) {
        // An HqException's own message is shown as is; any other failure gets a generic retry
        // text.
        ToastUtil.showMessage(this, e instanceof HqException ? e.getMessage() : "领取失败,请稍后重试");
        YLog.error(this, " MyIntegrationTaskActivity onSubmitTaskFailed ", e);
    }

    @Override
    public void onError(@NotNull Throwable e) {

    }

    @Override
    public void onLoadFailed(Throwable e) {
        refreshLayout.finishRefresh();
        // The status view picks which error view to show from the throwable.
        mLoadingDataStatusView.showErrorViewByThrowable(e);
    }

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {

        @Override
        public void onRefresh(HqwxRefreshLayout refreshLayout) {
            // When offline, the spinner is stopped here with a toast; otherwise it keeps spinning
            // until onTasksLoaded or onLoadFailed calls finishRefresh.
            if (NetworkUtil.isNetworkAvailable(MyIntegrationTaskActivity.this)) {
                loadAllData(false);
            } else {
                ToastUtil.showMessage(MyIntegrationTaskActivity.this, getString(R.string.network_not_available));
                refreshLayout.finishRefresh();
            }
        }

        @Override
        public void onLoadMore(HqwxRefreshLayout refreshLayout) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The binding must exist before initViews, which reads its fields. The presenter must be
        // attached before loadAllData, which calls it.
        binding = ActivityMyIntegrationTaskBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initViews();

        presenter = new IntegrationTaskPresenter<>();
        presenter.onAttach(this);

        loadAllData(true);

        // Registration comes after the first load starts, so the initial data does not depend on
        // any event.
        EventBus.getDefault().register(this);

        // The root view is handed to the base class as the status bar view, so the content can
        // extend under a transparent status bar and the title bar stays transparent.
        setStatusBarParamGetter(new DefaultStatusBarParamGetter() {
            @Override
            public View getStatusBarView() {
                return binding.getRoot();
            }
        });
        binding.getRoot().setBackgroundResource(R.drawable.integration_bg_task_activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if onCreate failed before creating it.
        if (presenter != null) {
            presenter.onDetach();
        }
        // Unregistering here stops credit-refresh messages from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus calls this on the main thread because of the onEventMainThread name. Any
     * credit-refresh message, including the one this activity posts, reloads both lists.
     */
    public void onEventMainThread(LogicMessage msg) {
        if (msg.type == LogicType.ON_REFRESH_USER_CREDIT) {
            loadAllData(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs just after onCreate, but both flags start false, so the first load is
        // not repeated.
        if (pendingFirstReload){
            loadTaskList();
            pendingFirstReload = false;
        }
        if (pendingSecondReload){
            loadRewardList();
            pendingSecondReload = false;
        }
    }

    @Override
    public void showLoadingView() {
        // The full-screen loading view appears only while the list is empty, so a pull refresh
        // over shown data keeps that data visible.
        if (adapter == null || adapter.getItemCount() == 0) {
            super.showLoadingView();
        }
    }

    private void loadRewardList() {
        // Each request sends the account service's current token along with the list type.
        presenter.getTaskList(ServiceFactory.getAccountService().getToken(), 2);
    }

    private void loadTaskList() {
        presenter.getTaskList(ServiceFactory.getAccountService().getToken(), 1);
    }
}
