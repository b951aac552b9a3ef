/*
 * Android panel hosting the whiteboard. It inflates a display area, a video view, an icon holder
 * and a glove view. It creates a glove sub view at the landscape size and hands both glove objects
 * to the presenter's WhiteboardService in setPresenter. The presenter picks what is rendered
 * through show, hide, resetToDefault and the audio and video calls. AppView callbacks keep the
 * header buttons in sync and resume or stop video as the panel is reopened, rotated or closed. A
 * bus subscription shows or hides the glove view on activity resume and stop. init must run before
 * setPresenter, which uses the views it creates.
 */
package com.zaltenex.liveclass.app.whiteboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.duowan.mobile.Constant;
import com.zaltenex.ghost.model.ActivityEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.glove.GloveSubView;
import com.zaltenex.glove.GloveView;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.AppHolder;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.AppView;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.app.camera.widget.VideoView;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.liveclass.module.activity.message.OnLiveClassActivityEvent;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.OnWhiteboardAppSlotChangedEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscription;

public class WhiteboardView extends AppView implements WhiteboardContract.View {

    private WhiteboardContract.Presenter presenter;

    private AppHolder holder;
    private VideoView videoView;
    private GloveView gloveView;
    private GloveSubView gloveSubView;
    private View displayView;
    /**
     * Kept so destroy can cancel the activity-event subscription, which is not tied to a lifecycle
     * the way the presenter's subscriptions are.
     */
    private Subscription activityEventSubscription;

    public WhiteboardView(Context context) {
        super(context);
        setColor(getResources().getColor(R.color.lc_color_teacher));
        setIcon(R.drawable.lc_btn_content_wb);
        setLeftButton(R.drawable.lc_app_action_mini);
    }

    @Override
    public void init(Context context) {
        setAppType(AppType.Other);
        CLog.debug("LC:WhiteboardView", "onCreateView");

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.lc_app_whiteboard, this, true);

        this.displayView = rootView.findViewById(R.id.lc_app_wb_display);
        this.displayView.setClickable(true);
        this.displayView.setOnClickListener(view -> RxBus.getDefault().post(new ChangeMainDisplayEvent(getAppType())));


        this.videoView = (VideoView) rootView.findViewById(R.id.lc_app_wb_video);
        this.videoView.setScaleMode(Constant.ScaleMode.AspectFit);

        this.holder = (AppHolder) rootView.findViewById(R.id.lc_app_wb_holder);
        this.holder.showDefault();

        this.gloveView = (GloveView) rootView.findViewById(R.id.lc_app_wb_glove);
        // The sub view starts at the landscape size from ViewLayout; onBoundsChanged resizes it to
        // the actual bounds later.
        int width = ViewLayout.landscapeWidth;
        int height = ViewLayout.landscapeHeight;
        CLog.info("LC:WhiteboardView", "create whiteboard view width:%d, height:%d", width, height);
        this.gloveSubView = gloveView.createSubView(0, 0, width, height);

        this.activityEventSubscription = RxBus.getDefault().toObservable(OnLiveClassActivityEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnLiveClassActivityEvent>() {
                    @Override
                    public void call(OnLiveClassActivityEvent event) {
                        onActivityEvent(event);
                    }
                });

        // Marks the panel as showing once its views exist.
        setShowing(true);
    }

    @Override
    public void setPresenter(WhiteboardContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);

        // Depends on init having run, since it passes the glove view and sub view created there.
        this.presenter.getWhiteboardService().setWhiteboardView(gloveView, gloveSubView);
    }

    @Override
    public void destroy() {
        // Detaches first so presenter callbacks stop reaching this view, then stops playback and
        // cancels the activity subscription.
        presenter.detachView();
        videoView.stop();
        if (activityEventSubscription != null) {
            activityEventSubscription.unsubscribe();
        }
    }

    public void showGlove() {
        // Exceptions from showing the glove view are logged instead of passed on into the bus
        // subscriber that calls this.
        try {
            if (gloveView != null) {
                gloveView.show();
            }
        } catch (Exception e) {
            CLog.error("LC:WhiteboardView", "show fail: " + e.getMessage());
        }
    }

    public void hideGlove() {
        if (gloveView != null) {
            gloveView.hide();
        }
    }

    @Override
    public void onBoundsChanged(int w, int h) {
        gloveSubView.resize(w, h);
    }

    @Override
    public void setAppSlot(AppSlot appSlot) {
        super.setAppSlot(appSlot);
        // Each slot change is also posted on the bus as an OnWhiteboardAppSlotChangedEvent after
        // the base class applies it.
        RxBus.getDefault().post(new OnWhiteboardAppSlotChangedEvent(appSlot));
    }

    @Override
    public void show() {
        showView();
        showDisplay();
        setShowing(true);
    }

    @Override
    public void hide() {
        hideView();
        setShowing(false);
    }

    @Override
    public void resetToDefault() {
        holder.showDefault();
        videoView.stop();
    }

    @Override
    public void showAudioState(boolean isPlay) {
        // Stops video playback before switching the holder to the audio play or pause icon.
        videoView.stop();
        if (isPlay) {
            holder.showIcon(R.drawable.lc_content_type_audio_play);
        } else {
            holder.showIcon(R.drawable.lc_content_type_audio_pause);
        }
    }

    @Override
    public void showAudioPaused() {
        holder.showIcon(R.drawable.lc_content_type_audio_pause);
    }

    @Override
    public void playVideo(long id, long position) {
        holder.showIcon(R.drawable.lc_content_type_video);
        // Position 0 only shows the video icon. The presenter passes (0, 0) for a new video frame
        // before any sync, so playback starts only once a sync supplies a position. Example:
        // playVideo(7, 0) shows the icon, while playVideo(7, 120) also calls videoView.play(7,
        // 120).
        if (position != 0) {
            videoView.play(id, position);
        }
    }

    @Override
    public void showVideoCover() {
        holder.showIcon(R.drawable.lc_content_type_video);
    }

    @Override
    public void pauseVideo() {
        videoView.stop();
    }

    @Override
    protected void onShowingChanged(boolean shown) {
        updateLayout();
    }

    @Override
    protected void onScreenOrientationChanged(ScreenOrientation screenOrientation) {
        // After rotation the buttons are recomputed, the display re-shown and video resumed, which
        // the presenter does only for a synced video frame.
        updateLayout();
        showDisplay();

        presenter.resumeVideo();
    }

    @Override
    protected void onAppSlotChanged(AppSlot appSlot) {
        displayView.setClickable(appSlot != AppSlot.Main);
        updateLayout();
    }

    @Override
    protected void onShowLeftClicked() {

    }

    @Override
    protected void onCloseClicked() {
        setButtonsVisible(false, false, true);
        hideDisplay();

        // Closing hides the display and stops playback; onShowRightClicked re-shows the display
        // and asks the presenter to resume.
        videoView.stop();
    }

    @Override
    protected void onShowRightClicked() {
        setButtonsVisible(true, false, false);
        showDisplay();

        presenter.resumeVideo();
    }

    private void showDisplay() {
        displayView.setVisibility(VISIBLE);
    }

    private void hideDisplay() {
        displayView.setVisibility(GONE);
    }

    private boolean isDisplayVisible() {
        return displayView.getVisibility() == VISIBLE;
    }

    /**
     * Same button rules as the web-share panel: all false in the main slot or in landscape,
     * otherwise chosen by whether the display area is visible.
     */
    private void updateLayout() {
        if (getAppSlot() == AppSlot.Main) { // 主显示区域
            setButtonsVisible(false, false, false);
        } else {
            if (getScreenOrientation() == ScreenOrientation.Landscape) {
                setButtonsVisible(false, false, false);
            } else {
                if (isDisplayVisible()) {
                    setButtonsVisible(true, false, false);
                } else {
                    setButtonsVisible(false, false, true);
                }
            }
        }
    }

    /**
     * RESUME shows the glove view and STOP hides it; other activity events are ignored.
     */
    private void onActivityEvent(OnLiveClassActivityEvent event) {
        if (event.getEvent() == ActivityEvent.RESUME) {
            showGlove();
        } else if (event.getEvent() == ActivityEvent.STOP) {
            hideGlove();
        }
    }
}
