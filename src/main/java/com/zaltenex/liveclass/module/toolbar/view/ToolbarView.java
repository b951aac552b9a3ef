/*
 * Fragment for a toolbar with exit, landscape and share buttons, a signal indicator and a
 * three-level quality picker. Each button posts an event on RxBus instead of acting itself.
 * Tapping the root toggles the controls, and once shown they hide after five seconds. A long press
 * or the presenter opens the quality picker, which closes after five seconds or once a level is
 * picked. The presenter must be set before onCreateView; attaching there delivers the current
 * levels at once, and onDestroyView detaches.
 */
package com.zaltenex.liveclass.module.toolbar.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.liveclass.component.viewstate.message.ChangeScreenOrientationEvent;
import com.zaltenex.liveclass.module.activity.message.ConfirmQuitClassEvent;
import com.zaltenex.liveclass.module.share.message.ShowShareEvent;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import com.zaltenex.liveclass.module.signal.widget.SignalView;
import com.zaltenex.liveclass.module.videoquality.message.ChangeVideoQualityEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 工具条
 */
@Instrumented
public class ToolbarView extends Fragment implements ToolbarContract.View {
    // View元素
    private View exitButton;
    private View landscapeButton;
    private View shareButton;
    private View signalLayout;
    private SignalView signalView;
    private View qualityLayout;
    private List<RadioButton> qualityButtons;
    // Timer
    private Subscription hideTimer;
    /**
     * Each timer holds its pending five-second hide, or null when none is pending; scheduling
     * always cancels the old one first, so at most one of each is pending.
     */
    private Subscription qualityHideTimer;

    // MVP mPresenter
    private ToolbarContract.Presenter presenter;
    // True while showQualityLevel reflects the current level, so the listener posts nothing
    private boolean showingQualityLevel;

    /**
     * Must be called before onCreateView, which calls presenter.attachView without a null check.
     */
    public void setPresenter(ToolbarContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lc_p_fragment_toolbar, container, false);
        // Making the root clickable lets a tap anywhere outside the buttons toggle the controls.
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Cancelling first restarts the cycle on every tap. Example: shown at t=0, hidden
                // by a tap at t=3 and shown again at t=4, they then hide at t=9, not t=5.
                cancelHideControls();
                // 显示or隐藏控制条
                if (isControlsVisible()) {
                    hideControls();
                } else {
                    showControls();
                    scheduleHideControls();
                }
            }
        });
        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showQualityLayout();
                // Returning true consumes the long press, so no click toggle follows it.
                return true;
            }
        });
        // 退出按钮
        exitButton = rootView.findViewById(R.id.lc_p_toolbar_btn_eixt);
        exitButton.setClickable(true);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The exit, landscape and share buttons only post events; whatever subscribes to
                // them decides what happens.
                RxBus.getInstance().post(new ConfirmQuitClassEvent());
            }
        });

        // 全屏按钮
        landscapeButton = rootView.findViewById(R.id.lc_p_toolbar_btn_landscape);
        landscapeButton.setClickable(true);
        landscapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                RxBus.getInstance().post(new ChangeScreenOrientationEvent(ScreenOrientation.Landscape));
            }
        });

        // 分享按钮
        shareButton = rootView.findViewById(R.id.lc_p_toolbar_btn_share);
        shareButton.setClickable(true);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                RxBus.getInstance().post(new ShowShareEvent());
            }
        });

        // 信号
        signalLayout = rootView.findViewById(R.id.lc_p_toolbar_signal_layout);
        signalView = (SignalView) rootView.findViewById(R.id.lc_p_toolbar_signal);

        // 清晰度
        qualityLayout = rootView.findViewById(R.id.lc_p_toolbar_quality_layout);
        qualityButtons = new ArrayList<>();
        // qualityIds and qualityLevels are matched by index. Example: index 1 tags the hd button
        // with QualityLevel.High, which showQualityLevel and the listener later read back.
        int[] qualityIds = new int[]{
                R.id.lc_p_toolbar_origin,
                R.id.lc_p_toolbar_hd,
                R.id.lc_p_toolbar_sd
        };
        QualityLevel[] qualityLevels = new QualityLevel[]{
                QualityLevel.Origin,
                QualityLevel.High,
                QualityLevel.Stand
        };
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // The listener also fires with isChecked false when a button is unchecked. Only a
                // newly checked button counts, and only when the user checked it rather than
                // showQualityLevel.
                if (isChecked && !showingQualityLevel) {
                    QualityLevel qualityLevel = (QualityLevel) buttonView.getTag();
                    RxBus.getInstance().post(new ChangeVideoQualityEvent(qualityLevel));
                    // A pick closes the picker at once, so the pending five-second hide is
                    // cancelled first.
                    cancelQualityLayoutHide();
                    hideQualityLayout();
                }
            }
        };
        for (int i = 0; i < qualityIds.length; i++) {
            int qualityId = qualityIds[i];
            RadioButton qualityButton = (RadioButton) rootView.findViewById(qualityId);
            qualityButton.setTag(qualityLevels[i]);
            qualityButton.setOnCheckedChangeListener(onCheckedChangeListener);
            qualityButtons.add(qualityButton);
        }

        // Attach only after qualityButtons and signalView are set, because attachView calls
        // showSignalLevel and showQualityLevel right away.
        presenter.attachView(this);
        // Starts the five-second countdown for the controls as they first appear.
        scheduleHideControls();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pending hide so it does not touch views of the destroyed hierarchy, and
        // detaches so presenter events stop reaching this fragment.
        cancelHideControls();
        presenter.detachView();
    }

    @Override
    public void destroy() {
        // Fragment在 onDestroyView 中统一完成
    }

    /**
     * 控制条是否可见
     */
    private boolean isControlsVisible() {
        // The exit button stands for all four controls, since showControls and hideControls always
        // change them together.
        return exitButton.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示控制条
     */
    private void showControls() {
        exitButton.setVisibility(View.VISIBLE);
        landscapeButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        signalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏控制条
     */
    private void hideControls() {
        // GONE rather than INVISIBLE also frees the space these views take in the layout.
        exitButton.setVisibility(View.GONE);
        landscapeButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        signalLayout.setVisibility(View.GONE);
    }

    /**
     * 安排定时隐藏控制条
     */
    private void scheduleHideControls() {
        // 取消已预约的隐藏任务
        cancelHideControls();
        // 安排定时5秒后隐藏控制条
        hideTimer = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    // Observable.timer emits on RxJava's computation scheduler; observeOn above
                    // brings this callback to the main thread where views may be changed.
                    @Override
                    public void call(Long tick) {
                        hideControls();
                    }
                });
    }

    /**
     * 取消定时隐藏控制条
     */
    private void cancelHideControls() {
        // The null check lets this run when nothing is pending, as on the first schedule or in
        // onDestroyView.
        if (hideTimer != null) {
            hideTimer.unsubscribe();
            hideTimer = null;
        }
    }

    /**
     * 显示清晰度选项布局
     */
    private void displayQualityLayout() {
        qualityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏清晰度选项布局
     */
    private void hideQualityLayout() {
        qualityLayout.setVisibility(View.GONE);
    }

    /**
     * 安排定时隐藏清晰度选项布局
     */
    private void scheduleHideQualityLayout() {
        // Cancelling first means repeated calls restart the countdown from a full five seconds.
        cancelQualityLayoutHide();
        // 安排定时5秒后隐藏
        qualityHideTimer = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        hideQualityLayout();
                    }
                });
    }

    /**
     * 取消定时隐藏清晰度选项布局
     */
    private void cancelQualityLayoutHide() {
        if (qualityHideTimer != null) {
            qualityHideTimer.unsubscribe();
            qualityHideTimer = null;
        }
    }

    @Override
    public void showSignalLevel(SignalLevel signalLevel) {
        // Called by the presenter on attach and on each OnSignalLevelChangedEvent.
        signalView.setLevel(signalLevel);
    }

    @Override
    public void showQualityLevel(QualityLevel qualityLevel) {
        // 根据Tag选中对应的单选按钮
        for (RadioButton qualityButton : qualityButtons) {
            QualityLevel level = (QualityLevel) qualityButton.getTag();
            // A level with no matching button, including null, checks nothing and leaves the
            // current selection as it is.
            if (level == qualityLevel) {
                // setChecked fires the checked-change listener when the state changes. The flag
                // keeps that listener from posting ChangeVideoQualityEvent for a displayed state.
                showingQualityLevel = true;
                qualityButton.setChecked(true);
                showingQualityLevel = false;
                break;
            }
        }
    }

    @Override
    public void showQualityLayout() {
        // Each call reopens the picker and restarts its countdown. Example: long presses at t=0
        // and t=3 close it at t=8.
        cancelQualityLayoutHide();
        displayQualityLayout();
        scheduleHideQualityLayout();
    }

    /**
     * These four lifecycle overrides only forward to the GrowingIO agent after the framework call.
     */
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
