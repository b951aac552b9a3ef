/*
 * Android fragment that renders the class action bar and turns user input into RxBus events.
 * onCreateView inflates the layout, wires the hand-up, rank, mic, IM and portrait controls, then
 * attaches itself to the presenter. The presenter immediately pushes current state through the
 * View methods, so it must be set before the view is created. A mic permission grant shows a
 * countdown popup over the mic area and hides the mic button; when the countdown finishes, the
 * fragment posts a request to open the mic. Teardown stops the mic animation, dismisses the
 * countdown and detaches from the presenter.
 */
package com.zaltenex.liveclass.module.actionbar.view;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.handup.message.SetHandUpEvent;
import com.zaltenex.liveclass.component.viewstate.message.ChangePortraitPageEvent;
import com.zaltenex.liveclass.component.viewstate.message.ChangeScreenOrientationEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.actionbar.widget.CountdownAnimation;
import com.zaltenex.liveclass.module.actionbar.widget.CountdownPopup;
import com.zaltenex.liveclass.module.actionbar.widget.MicView;
import com.zaltenex.liveclass.module.actionbar.widget.RedDotButton;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SwitchMicEvent;
import com.zaltenex.liveclass.module.rank.message.ShowRankListEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class ActionBarView extends Fragment implements ActionBarContract.View, View.OnClickListener {
    /**
     * Must be set through setPresenter before onCreateView, since both onCreateView and
     * onDestroyView use it without a null check.
     */
    private ActionBarContract.Presenter presenter;

    // 底栏举手按钮
    private Button handUpButton;
    /**
     * Pressed-state twin of handUpButton; the two swap visibility while the hand-up button is
     * held.
     */
    private Button hasHandUpButton;
    private View chatToolsPanel;

    // 底栏排名按钮
    private View rankButton;

    // 举手（麦克风）按钮
    private MicView micView;

    // 消息按钮
    private RedDotButton imButton;

    // 竖屏按钮
    private Button portraitButton;

    // 倒计时弹窗
    private CountdownPopup countdownPopup;
    /**
     * Its window location and size position the countdown text.
     */
    private View micHolder;

    @Override
    public void setPresenter(ActionBarContract.Presenter presenter) {
        this.presenter = (presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.lc_fragment_action_bar, container, false);
        CLog.i("LC:ActionBarView", "onCreateView");

        chatToolsPanel = rootView.findViewById(R.id.chat_tools_panel);

        handUpButton = (Button) rootView.findViewById(R.id.lc_action_btn_handup);
        // Hand-up is press-and-hold: pressing raises the hand, and releasing or a cancelled
        // gesture lowers it. Returning true on ACTION_DOWN is what lets this listener receive the
        // matching ACTION_UP. Other actions, such as ACTION_MOVE, return false.
        handUpButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    hasHandUpButton.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the button's layout space while the twin shows; on release
                    // the twin goes GONE instead.
                    handUpButton.setVisibility(View.INVISIBLE);
                    RxBus.getDefault().post(new SetHandUpEvent(true));
                    return true;
                } else if(event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    hasHandUpButton.setVisibility(View.GONE);
                    handUpButton.setVisibility(View.VISIBLE);
                    RxBus.getDefault().post(new SetHandUpEvent(false));
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Assigned after the touch listener is set, which works because the listener reads it only
        // on a later touch.
        hasHandUpButton = (Button) rootView.findViewById(R.id.lc_action_btn_has_handup);
        hasHandUpButton.setVisibility(View.GONE);

        rankButton = rootView.findViewById(R.id.lc_action_btn_rank);
        rankButton.setClickable(true);
        rankButton.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                RxBus.getDefault().post(new ShowRankListEvent());
            }
        });

        // 初始化举手按钮
        micView = (MicView) rootView.findViewById(R.id.lc_action_btn_mic);
        micView.setOnClickListener(this);
        micView.setVisibility(View.GONE); // 默认不显示麦克风按钮

        // 麦克风按钮所在的区域，用于定位倒计时
        micHolder = rootView.findViewById(R.id.lc_action_mic_holder);

        // 初始化消息按钮
        imButton = (RedDotButton) rootView.findViewById(R.id.lc_action_btn_im);
        imButton.setClickable(true);
        imButton.setOnClickListener(this);

        portraitButton = (Button) rootView.findViewById(R.id.lc_action_btn_portrait);
        portraitButton.setOnClickListener(this);

        // Must exist before attachView below runs, since the presenter's initial push can reach
        // showMicClosed, showMicDisabled or hideCountdown, all of which use the popup.
        countdownPopup = new CountdownPopup(getActivity());

        // 绑定数据
        presenter.attachView(this);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismissing here as well keeps the countdown from staying on screen after the fragment
        // detaches.
        hideCountdown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CLog.i("LC:ActionBarView", "onDestroyView");

        // Stops the mic animation and popup before detaching, after which the presenter stops
        // pushing state into this view.
        micView.stopAnimation();
        hideCountdown();

        presenter.detachView();
    }

    @Override
    public void setChatToolsVisible(boolean isVisible) {
        // INVISIBLE keeps the panel's space in the layout, unlike the rank button's GONE.
        chatToolsPanel.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showMicOpen() {
        micView.setVisibility(View.VISIBLE);
        micView.showOpen();
    }

    @Override
    public void showMicClosed() {
        // While the countdown runs, showCountdown has hidden the mic button, and a closed-state
        // update must not bring it back.
        if (countdownPopup.isShowing()) {
            // 倒计时不响应此事件
            return;
        }
        micView.setVisibility(View.VISIBLE);
        micView.showClosed();
    }

    @Override
    public void showMicDisabled() {
        // Resets the mic to closed before hiding it; losing permission also cancels any running
        // countdown.
        micView.showClosed();
        micView.setVisibility(View.GONE);

        hideCountdown();
    }

    private void hideMicView() {
        micView.setVisibility(View.GONE);
        micView.stopAnimation();
    }

    @Override
    public void showCountdown() {
        // Returning early keeps a repeated permission grant from restarting a running countdown.
        if (countdownPopup.isShowing()) {
            return;
        }

        // The popup is shown at the window's top-left corner, so window coordinates like those
        // computed below line up with it.
        View rootView = getActivity().findViewById(R.id.lc_liveclass_root);
        countdownPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        if (VdsAgent.isRightClass("com/edu24ol/liveclass/module/actionbar/widget/CountdownPopup", "showAtLocation",
                "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
            VdsAgent.showAtLocation((PopupWindow) countdownPopup, rootView, Gravity.NO_GRAVITY, 0, 0);
        }

        // 更新倒计时文字位置（相对窗口的x，y）
        int[] micHolderLoc = new int[2];
        micHolder.getLocationInWindow(micHolderLoc);
        // The text sits at 60% of the holder's width and 30% of its height, measured from the
        // holder's top-left. For example, a holder at (100, 500) sized 80 by 60 gives (148, 518).
        float textX = micHolderLoc[0] + micHolder.getWidth() * 0.60f;
        float textY = micHolderLoc[1] + micHolder.getHeight() * 0.30f;

        // 启动倒计时，并处理完成事件
        countdownPopup.start(textX, textY, new CountdownAnimation.Listener() {

            @Override
            public void onFinish() {
                // 隐藏倒计时
                hideCountdown();
                // 通知打开麦克风显示
                RxBus.getDefault().post(new SetMicOpenEvent(true));
            }
        });

        // 隐藏掉底栏的麦克风按钮
        hideMicView();
    }

    @Override
    public void hideCountdown() {
        // Reached from several paths even when no countdown is showing, including showMicDisabled,
        // onDetach and onDestroyView.
        countdownPopup.stop();
        countdownPopup.dismiss();
    }

    @Override
    public void setRankVisible(boolean isVisible) {
        // GONE removes the rank button from the layout entirely.
        rankButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVolume(int volume) {
        micView.setVolume(volume);
    }

    @Override
    public void setImState(boolean enable, boolean hasUnread) {
        // Visibility and the red dot are set independently, so unread state is still applied to a
        // hidden button.
        imButton.setVisibility(enable ? View.VISIBLE : View.GONE);

        if (hasUnread) {
            imButton.show();
        } else {
            imButton.hide();
        }
    }

    @Override
    public void onNewMessage() {
        imButton.startPulse();
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The IM button opens the portrait-switch dialog rather than a chat screen. The mic click
        // only posts a toggle request, and the presenter later shows the resulting state.
        if (id == R.id.lc_action_btn_mic) {
            switchMic();
        } else if (id == R.id.lc_action_btn_im) {
            showSwitchPortraitDialog();
        } else if (id == R.id.lc_action_btn_portrait) {
            switchToPortrait();
        }
    }

    /**
     * 开关麦克风
     */
    private void switchMic() {
        RxBus.getDefault().post(new SwitchMicEvent());
    }

    // 聊天按钮
    private void showSwitchPortraitDialog() {
        new CommonDialogView.Builder(
                new DialogExt(getActivity(), R.style.lc_dialog_fullscreen_dim)
        ).setLayout(R.layout.lc_dlg_common)
                .setTitle("提示")
                .setIcon(R.drawable.lc_icon_to_portrait)
                .setMessage("是否要切换到竖屏查看老师回复的消息")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Selects the consultation page and then asks for portrait orientation.
                        // ViewStateComponent records the page and posts a change only if it
                        // differs.
                        RxBus.getDefault().post(new ChangePortraitPageEvent(PortraitPage.Consultation));
                        RxBus.getDefault().post(new ChangeScreenOrientationEvent(ScreenOrientation.Portrait));
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Instrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button takes no action besides reporting the click.
                        VdsAgent.onClick(this, dialog, which);
                    }
                })
                .show();
    }

    private void switchToPortrait() {
        CLog.d("LC:ActionBarView", "onToPortraitClick");
        // Unlike the IM dialog, this leaves the portrait page selection unchanged.
        RxBus.getDefault().post(new ChangeScreenOrientationEvent(ScreenOrientation.Portrait));
    }

    /**
     * Nothing to release here; view teardown happens in onDestroyView.
     */
    @Override
    public void destroy() {}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
