/*
 * Panel that shows a shared desktop video in either the main slot or a side slot. The constructor
 * sets colour, icon and left button and starts hidden. init inflates a display area that posts
 * ChangeMainDisplayEvent when tapped, a VideoView that plays by stream and session id, and a
 * holder showing a placeholder icon. The presenter calls show, hide, showVideo and stopVideo, and
 * this view calls presenter.refresh after an orientation change or a reopen. updateLayout chooses
 * which panel buttons are visible from the slot, the orientation and whether the display area is
 * visible.
 */
package com.zaltenex.liveclass.app.deskshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.duowan.mobile.Constant;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.AppHolder;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.AppView;
import com.zaltenex.liveclass.app.camera.widget.VideoView;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DeskShareView extends AppView implements DeskShareContract.View {
    private DeskShareContract.Presenter presenter;

    private AppHolder holder;
    private View displayView;
    private VideoView videoView;

    public DeskShareView(Context context) {
        super(context);

        this.setColor(getResources().getColor(R.color.lc_color_teacher));
        this.setIcon(R.drawable.lc_btn_content_desktop);
        this.setLeftButton(R.drawable.lc_app_action_mini);
        // The panel starts hidden until the presenter reports desk share as the app in use.
        hide();
    }

    @Override
    public void init(Context context) {
        setAppType(AppType.Other);

        CLog.log("LC:DeskShareView", "onCreateView");
        View root = LayoutInflater.from(context).inflate(R.layout.lc_app_deskshare, this, true);

        displayView = root.findViewById(R.id.lc_app_desk_display);
        displayView.setClickable(true);
        displayView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A tap posts a ChangeMainDisplayEvent carrying this panel's AppType.Other.
                // onAppSlotChanged makes the area unclickable while it sits in the main slot.
                RxBus.getDefault().post(new ChangeMainDisplayEvent(getAppType()));
            }
        });

        videoView = (VideoView) root.findViewById(R.id.lc_app_desk_video);
        // AspectFit scales the video to fit inside the view.
        videoView.setScaleMode(Constant.ScaleMode.AspectFit);

        holder = (AppHolder) root.findViewById(R.id.lc_app_desk_holder);
        holder.showIcon(R.drawable.lc_content_type_share_desktop);
    }

    @Override
    public void setPresenter(DeskShareContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // The view is detached before the video stops, so later presenter events no longer reach
        // this view.
        presenter.detachView();
        videoView.stop();
    }

    @Override
    public void show() {
        showView();
        showDisplay();
        setShowing(true);
    }

    @Override
    public void hide() {
        // Hiding also stops the video, so a hidden panel never keeps playing.
        hideView();
        stopVideo();
        setShowing(false);
    }

    @Override
    public void showVideo(long streamId, long sessionId) {
        videoView.play(streamId, sessionId);

    }

    @Override
    public void stopVideo() {
        videoView.stop();
    }

    @Override
    protected void onShowingChanged(boolean showing) {
        updateLayout();
    }

    @Override
    protected void onScreenOrientationChanged(ScreenOrientation orientation) {
        updateLayout();
        // After an orientation change the presenter re-reads the app id, which may show the panel
        // again and replay the stored stream.
        presenter.refresh();
    }

    @Override
    protected void onAppSlotChanged(AppSlot slot) {
        // The display area takes taps only outside the main slot.
        displayView.setClickable(slot != AppSlot.Main);
        updateLayout();
    }

    @Override
    protected void onShowRightClicked() {
        // Reopening shows only the first button and asks the presenter to replay the stream if
        // desk share is still in use.
        setButtonsVisible(true, false, false);
        showDisplay();
        presenter.refresh();
    }

    @Override
    protected void onShowLeftClicked() {

    }

    @Override
    protected void onCloseClicked() {
        // Closing hides the display and stops the video, and leaves only the third button visible,
        // the same state that updateLayout gives a closed side panel in portrait.
        setButtonsVisible(false, false, true);
        hideDisplay();
        stopVideo();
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
     * Example: side slot, portrait, display closed → (false, false, true). Side slot with display
     * open → (true, false, false). Main slot or landscape → all buttons hidden.
     */
    private void updateLayout() {
        if (getAppSlot() == AppSlot.Main) {
            setButtonsVisible(false, false, false);
        } else if (getScreenOrientation() == ScreenOrientation.Landscape) {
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
