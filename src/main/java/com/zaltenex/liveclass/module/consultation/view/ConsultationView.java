/*
 * Portrait consultation screen: a fragment that shows one chat between the current user and a
 * teacher, and talks to the rest of the app in two directions. The presenter drives it through the
 * ConsultationContract.View methods, such as IM state, conversation info and message updates. User
 * actions leave it as RxBus events: history queries, relogin, opening a conversation, opening the
 * text input or toggling the control bar. Message rows are built by ConsultationListAdapter, and a
 * lazily created UserListPopup with an externally supplied mask lets the user switch between
 * conversations. The presenter and popup mask are dereferenced during onCreateView, and the Glide
 * manager is handed to the adapter there, so all three setters belong before it runs.
 */
package com.zaltenex.liveclass.module.consultation.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.utils.ListUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.im.Message;
import com.zaltenex.im.User;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.im.message.OpenConversationEvent;
import com.zaltenex.liveclass.component.im.message.QueryHistoryMessageEvent;
import com.zaltenex.liveclass.component.im.message.ReLoginEvent;
import com.zaltenex.liveclass.component.im.model.IMState;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.consultation.widget.ConsultationListAdapter;
import com.zaltenex.liveclass.module.consultation.widget.UserListPopup;
import com.zaltenex.liveclass.module.controlbar.message.SwitchControlBarVisibleEvent;
import com.zaltenex.liveclass.module.textinput.message.OpenPortraitTextInputEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * Consultation 视图，用于在竖屏上提供咨询界面
 */
@Instrumented
public class ConsultationView extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ConsultationContract.View {
    /**
     * Set through setPresenter; it is attached at the end of onCreateView and detached in destroy.
     */
    private ConsultationContract.Presenter presenter;

    /**
     * Read once when onCreateView builds the list adapter, so setGlideManager has to run before
     * the view is created for the adapter to receive it.
     */
    private RequestManager glideManager;

    /**
     * True from showConversationInfo until the next showEmptyConversation.
     */
    private boolean hasConsultation = false;

    // 消息列表
    private RecyclerView recyclerView;
    // 列表适配器
    private ConsultationListAdapter adapter;
    // 列表LayoutManager
    private LinearLayoutManager layoutManager;

    /**
     * Pull-to-refresh that asks for older history; it is enabled only while a conversation is
     * shown, and hideLoading stops its spinner.
     */
    private SwipeRefreshLayout refreshLayout;

    // 空状态视图
    private View statusLayout;
    // 空状态图标
    private ImageView statusIcon;
    // 空状态提示语
    private TextView statusMessage;

    // 输入区
    private View inputLayout;
    // 用户列表弹窗锚点
    private View userListAnchor;
    // 多咨询切换layout
    private View nameLayout;
    // 老师名称
    private TextView consultationName;
    // 多咨询指示箭头
    private View arrow;
    // 红点
    private View redDot;

    // 用户列表弹窗
    private UserListPopup userListPopup;
    // 弹窗遮罩层
    private View popupMask;

    // 输入框
    private TextView inputMsg;
    // 其他功能
    private ImageView plusButton;

    // 重新登录
    private TextView reloginButton;

    public void setPresenter(ConsultationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Detaches from the presenter, then closes the user-list popup; dismissUserList also makes the
     * mask unclickable again even when no popup was open.
     */
    @Override
    public void destroy() {
        presenter.detachView();
        dismissUserList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.lc_p_fragment_consultation, container,
                false);

        //
        // 消息列表相关
        //
        recyclerView = (RecyclerView) view.findViewById(R.id.lc_p_consultation_recyclerview);
        layoutManager = new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created here with whatever Glide manager was set earlier.
        adapter = new ConsultationListAdapter(glideManager);
        recyclerView.setAdapter(adapter);
        adapter.setRecyclerView(recyclerView);

        //
        // 下拉刷新
        //
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.lc_p_consultation_status_swipe);
        // The spinner starts 50 px from the top and is pulled down to 200 px, with scaling enabled
        // as it appears.
        refreshLayout.setProgressViewOffset(true, 50, 200);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        //
        // 状态/空状态相关
        //

        // 空状态
        statusLayout = view.findViewById(R.id.lc_p_consultation_status_layout);
        // 空状态图标
        statusIcon = (ImageView) view.findViewById(R.id.lc_p_consultation_status_icon);
        // 空状态语
        statusMessage = (TextView) view.findViewById(R.id.lc_p_consultation_status_message);

        //
        // 名字
        //

        // 用户列表锚点
        userListAnchor = view.findViewById(R.id.lc_p_consultation_user_list_anchor);
        // 名字块
        nameLayout = view.findViewById(R.id.lc_p_consultation_name_layout);
        // Made clickable only so the listener is registered; setMultiTalk(false) below turns
        // clickability off again until the presenter reports several conversations.
        nameLayout.setClickable(true);
        nameLayout.setOnClickListener(this);
        // 老师名字
        consultationName = (TextView) view.findViewById(R.id.lc_p_consultation_consultation_name);
        // 多咨询箭头
        arrow = view.findViewById(R.id.lc_p_consultation_arrow);
        // 多咨询红点
        redDot = view.findViewById(R.id.lc_p_consultation_red_dot);
        redDot.setVisibility(View.INVISIBLE);

        //
        // 输入区
        //

        inputLayout = view.findViewById(R.id.lc_p_consultation_input_layout);

        // 消息入口
        inputMsg = (TextView) view.findViewById(R.id.lc_p_consultation_input_msg);
        // The input entry is a plain TextView used as a button; tapping it opens the real editor
        // through an event rather than typing here.
        inputMsg.setClickable(true);
        inputMsg.setOnClickListener(this);

        // 重新登陆
        reloginButton = (TextView) view.findViewById(R.id.lc_p_consultation_relogin);
        reloginButton.setClickable(true);
        reloginButton.setOnClickListener(this);

        // 控制栏入口
        plusButton = (ImageView) view.findViewById(R.id.lc_p_consultation_plus);
        plusButton.setOnClickListener(this);

        // 初始化视图状态
        setImState(IMState.Disable);
        // Default state before the presenter is attached: IM disabled with its status message,
        // name block not switchable, and list and participants cleared. Because attachView comes
        // after these calls, any state the presenter sets from then on replaces these defaults.
        setMultiTalk(false);
        showEmptyConversation();

        // 在这里注入View
        presenter.attachView(this);

        return view;
    }

    /**
     * The mask is supplied from outside and blocks touches while the user list is open. It must be
     * set before onCreateView, which reaches dismissUserList through setMultiTalk(false).
     */
    public void setPopupMask(View popupMask) {
        this.popupMask = popupMask;
    }

    public void setGlideManager(RequestManager glideManager) {
        this.glideManager = glideManager;
    }

    /**
     * Shows the fragment only when it is hidden. commitAllowingStateLoss keeps the call from
     * throwing after the host has saved its state, at the cost that the change may be lost if
     * state is restored.
     */
    @Override
    public void showConsultationPage() {
        if (!isVisible()) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(this);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hides the fragment only when it is visible, but always closes the user list so the popup
     * does not stay open over a hidden page.
     */
    @Override
    public void hideConsultationPage() {
        if (isVisible()) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(this);
            transaction.commitAllowingStateLoss();
        }
        dismissUserList();
    }

    /**
     * Maps the IM connection state onto the status panel, input area and relogin button. Enable
     * hides the status and shows input. Disable, Fail and Login hide input; Fail shows an enabled
     * retry button and Login a disabled one. Any other value leaves the views as they are.
     */
    @Override
    public void setImState(IMState imState) {
        if (imState == IMState.Enable) {
            hideStatus();
            inputLayout.setVisibility(View.VISIBLE);
            reloginButton.setVisibility(View.GONE);
        } else if (imState == IMState.Disable) {
            showStatus("暂不可咨询", R.drawable.lc_icon_send_normal);
            inputLayout.setVisibility(View.GONE);
            reloginButton.setVisibility(View.GONE);
        } else if (imState == IMState.Fail) {
            showStatus("连接服务失败", R.drawable.lc_icon_send_normal);
            inputLayout.setVisibility(View.GONE);
            reloginButton.setVisibility(View.VISIBLE);
            reloginButton.setText("重新连接");
            reloginButton.setEnabled(true);
        } else if (imState == IMState.Login) {
            showStatus("连接中...", R.drawable.lc_icon_send_normal);
            inputLayout.setVisibility(View.GONE);
            reloginButton.setVisibility(View.VISIBLE);
            reloginButton.setText("连接中");
            reloginButton.setEnabled(false);
        }
    }

    /**
     * With a single conversation the arrow is hidden, any open user list is closed and the name
     * block stops reacting to taps. INVISIBLE rather than GONE keeps the arrow's layout space.
     */
    @Override
    public void setMultiTalk(boolean multiTalk) {
        if (multiTalk) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.INVISIBLE);
            dismissUserList();
        }
        nameLayout.setClickable(multiTalk);
    }

    /**
     * Binds a new conversation. Participants must reach the adapter before setMessages, because
     * the adapter filters by the teacher id and labels rows by the self id and names.
     */
    @Override
    public void showConversationInfo(long selfId, String selfName, long teacherId, String teacherName,
            List<Message> msgList) {
        nameLayout.setVisibility(View.VISIBLE);
        consultationName.setText(teacherName);

        inputMsg.setHint("欢迎畅所欲言");
        inputMsg.setClickable(true);

        adapter.setParticipants(selfId, selfName, teacherId, teacherName);
        adapter.setMessages(msgList);
        // Jumps to the newest row after the full reload.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);

        refreshLayout.setEnabled(true);
        hasConsultation = true;

        // 如果初次进入没有消息，自动拉取一页历史数据
        if (ListUtils.isEmpty(msgList)) {
            // An empty first load requests one page of history automatically, the same event a
            // pull-to-refresh sends.
            RxBus.getInstance().post(new QueryHistoryMessageEvent());
        }
    }

    @Override
    public void showEmptyConversation() {
        // 清理涉及到IM的状态
        consultationName.setText("");
        // 清理涉及到IM的输入区状态
        inputMsg.setClickable(false);
        // 清理涉及到IM的列表状态
        adapter.clear();
        // Resets the ids and names the adapter uses for filtering and labelling, so a later
        // conversation starts from nothing.
        adapter.setParticipants(0, "", 0, "");
        // 隐藏刷新
        refreshLayout.setEnabled(false);
        hasConsultation = false;
    }

    @Override
    public void addMessage(Message message) {
        // Appends one live message, plus a time label if it starts a new time group, and keeps the
        // newest row in view.
        adapter.appendMessage(message);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void setMessages(List<Message> messages) {
        // Appends rather than replaces; only showConversationInfo resets the whole list.
        adapter.appendMessages(messages);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Older messages are inserted above the existing rows. Recording the size first tells whether
     * the list was empty before the insert.
     */
    @Override
    public void prependHistory(List<Message> historyList) {
        // 记录在头插入前的长度
        int oldSize = adapter.getItemCount();

        adapter.prependMessages(historyList);

        // 头插后滚动到正确的位置
        if (oldSize > 0) {
            // With rows already present, the list scrolls to the position the layout manager
            // reports as first visible instead of jumping to the bottom; an empty list goes to the
            // bottom like a first load.
            recyclerView.scrollToPosition(layoutManager.findFirstVisibleItemPosition());
        } else {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void updateMessageStatus(Message message) {
        // The adapter finds the row by the message's request sequence.
        adapter.updateMessageStatus(message);
    }

    @Override
    public void updateUploadProgress(long requestId, int percent) {
        // Upload progress is keyed by request id, and the percent is passed on unchanged.
        adapter.updateUploadProgress(requestId, percent);
    }

    @Override
    public void setDraft(String draft) {
        // Shows the text handed back from the portrait input, so the next tap reopens the editor
        // with the same draft.
        inputMsg.setText(draft);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the VdsAgent analytics hook before dispatching by view id; ids not
        // listed here are ignored.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.lc_p_consultation_name_layout) {
            onNameClick(v);
        } else if (id == R.id.lc_p_consultation_input_msg) {
            onInputClick(v);
        } else if (id == R.id.lc_p_consultation_plus) {
            onPlusClick(v);
        } else if (id == R.id.lc_p_consultation_relogin) {
            onReloginClick(v);
        }
    }

    /**
     * 显示空状态
     *
     * @param info 信息
     * @param iconId icon ID
     */
    public void showStatus(String info, int iconId) {
        // Every non-Enable state in setImState calls this with the same icon and only the message
        // changes.
        statusLayout.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(iconId);
        statusMessage.setText(info);
    }

    /**
     * 隐藏空状态
     */
    public void hideStatus() {
        statusLayout.setVisibility(View.GONE);
    }

    /**
     * 名字点击事件 展开列表/收起列表
     */
    private void onNameClick(View view) {
        // A non-null empty user list closes any open popup and returns. Otherwise the tap toggles
        // the popup with the presenter's current users.
        List<User> userList = presenter.getConversationUsers();
        if (userList != null && userList.size() <=0 ){
            dismissUserList();
            return;
        }

        if (isUserListShowing()) {
            dismissUserList();
        } else {
            showUserList(userList);
        }
    }

    /**
     * 用户列表是不是在显示状态
     *
     * @return 状态
     */
    private boolean isUserListShowing() {
        return userListPopup != null && userListPopup.isShowing();
    }

    /**
     * 展示用户列表
     */
    private void showUserList(List<User> userList) {
        // The popup is built once on first use and reused, so its click listener is registered a
        // single time; later calls only refresh its users.
        if (userListPopup == null) {
            userListPopup = new UserListPopup(getActivity(),
                    R.layout.lc_popup_im_user_list_portrait,
                    R.layout.lc_list_item_im_user);
            userListPopup.setOnUserClickListener(new UserListPopup.OnUserClickListener() {
                @Override
                public void onUserClick(User user) {
                    // Closes the popup and releases the mask before asking for the chosen user's
                    // conversation.
                    dismissUserList();
                    RxBus.getInstance().post(new OpenConversationEvent(user.getUid()));
                }
            });
        }
        userListPopup.setUsers(userList);
        // Placed at the anchor view with no horizontal offset and a vertical offset of 81 dp,
        // converted to pixels for this display.
        userListPopup.showAt(userListAnchor, 0, DisplayUtils.dpToPx(getActivity(), 81.0F));
        // 展示弹窗后可用mask阻挡点击事件
        popupMask.setClickable(true);
        // The mask listener is set again on each show; tapping the mask only closes the list.
        popupMask.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismissUserList();
            }
        });
    }

    /**
     * 弹窗收起
     */
    private void dismissUserList() {
        // 关闭弹窗并取消mask的阻挡点击事件
        if (userListPopup != null && userListPopup.isShowing()) {
            userListPopup.dismiss();
        }
        // The mask reset runs whether or not a popup exists, so this can be called from
        // setMultiTalk, hideConsultationPage and destroy without checks.
        popupMask.setClickable(false);
    }

    /**
     * 消息输入点击处理 弹出竖屏输入框
     */
    private void onInputClick(View view) {
        // Sends the current entry text as the editor's starting content and marks the Consultation
        // page as where it came from.
        RxBus.getInstance()
                .post(new OpenPortraitTextInputEvent(PortraitPage.Consultation,
                        inputMsg.getText().toString()));
    }

    /**
     * 点击加号处理 更改控制层面板状态
     */
    private void onPlusClick(View view) {
        // The control bar's visibility is toggled elsewhere in response to this event.
        RxBus.getInstance().post(new SwitchControlBarVisibleEvent());
    }

    /**
     * 重连点击处理
     */
    private void onReloginClick(View view) {
        RxBus.getInstance().post(new ReLoginEvent());
    }

    /**
     * 下拉刷新后处理事件
     */
    @Override
    public void onRefresh() {
        // Same history query as the automatic first load; the spinner stays until hideLoading is
        // called.
        RxBus.getInstance().post(new QueryHistoryMessageEvent());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the following lifecycle and visibility callbacks pass the event to VdsAgent
        // after the framework's own handling.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
