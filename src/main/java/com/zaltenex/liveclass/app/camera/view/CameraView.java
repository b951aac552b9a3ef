/*
 * Renders the camera tile: a clickable display area, a video surface, a name and time info bar,
 * and a volume wave shown while there is audio but no video. The presenter drives it through the
 * contract methods. Slot, orientation and showing changes from the base class recompute the
 * three-button visibility in updateLayout. The close and show-right clicks toggle the display area
 * and stop or refresh video. setPresenter must run before destroy, orientation changes or
 * show-right clicks, since those dereference presenter.
 */
package com.zaltenex.liveclass.app.camera.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.Constant;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.AppHolder;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppView;
import com.zaltenex.liveclass.app.camera.widget.VideoView;
import com.zaltenex.liveclass.app.camera.widget.VolumeWave;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;

public class CameraView extends AppView implements CameraContract.View {
    protected View rootView;

    protected CameraContract.Presenter presenter;

    protected View displayView;
    protected AppHolder holder;
    protected VideoView videoView;
    protected View infoLayout;
    protected TextView nameText;
    protected TextView timeText;

    protected VolumeWave volumeWave;

    // Whether the volume wave is shown while no video is playing
    protected boolean volumeEnabled = false;

    public CameraView(Context context) {
        super(context);

        // Starting hidden calls stopVideo on videoView, so the widgets must already be assigned by
        // this point.
        hideCamera();
    }

    @Override
    public void init(Context context) {
        CLog.info("LC:CameraView", "onCreateView");
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.lc_app_camera, this, true);

        displayView = rootView.findViewById(R.id.lc_app_camera_display);
        displayView.setClickable(true);
        displayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the display posts a request on the bus to make this app type the main
                // display; onAppSlotChanged turns clicking off once this tile is in the main slot.
                RxBus.getDefault().post(new ChangeMainDisplayEvent(getAppType()));
            }
        });

        holder = (AppHolder) rootView.findViewById(R.id.lc_app_camera_holder);
        holder.show();

        videoView = (VideoView) rootView.findViewById(R.id.lc_app_camera_video);
        videoView.setScaleMode(Constant.ScaleMode.AspectFit);
        videoView.setCallback(new VideoView.Callback() {
            @Override
            public void onVideoChanged(boolean hasVideo) {
                // Once real video arrives, the wave is removed so wave and picture are not shown
                // together; the wave is only used when volumeEnabled is set.
                if (volumeEnabled && hasVideo) {
                    hideVolumeWave();
                }
            }
        });
        infoLayout = rootView.findViewById(R.id.lc_app_camera_info_layout);
        infoLayout.setVisibility(GONE);
        nameText = (TextView) rootView.findViewById(R.id.lc_app_camera_name);
        timeText = (TextView) rootView.findViewById(R.id.lc_app_camera_time);

        volumeWave = (VolumeWave) rootView.findViewById(R.id.lc_app_camera_volume);
        volumeWave.setVisibility(GONE);
    }

    public void setPresenter(CameraContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Detaches first so later presenter events no longer reach this view, then stops playback
        // and the wave animation.
        presenter.detachView();
        stopVideo();
        hideVolumeWave();
    }

    protected void setVolumeEnable(boolean enabled) {
        volumeEnabled = enabled;
    }

    @Override
    public void showCamera() {
        super.showView();
        // Showing the camera also resets the info bar, which in volume mode starts the wave at
        // level 0 until setVolumeLevel updates it.
        showDisplay();
        hideInfo();
        setShowing(true);
    }

    @Override
    public void hideCamera() {
        super.hideView();
        // Clean up UI, release resources
        stopVideo();
        setShowing(false);
    }

    private void hideInfo() {
        infoLayout.setVisibility(GONE);
        nameText.setText("");
        timeText.setText("");

        if (volumeEnabled) {
            showVolumeWave(0);
        } else {
            hideVolumeWave();
        }
    }

    private void showInfo() {
        infoLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setName(String userName) {
        // Any name or time makes the info bar visible again; hideInfo, called from showCamera, is
        // what clears it.
        showInfo();
        nameText.setText(userName);
    }

    @Override
    public void setTime(String time) {
        showInfo();
        timeText.setText(time);
    }

    @Override
    public void showVideo(long uid, long context) {
        videoView.play(uid, context);
    }

    @Override
    public void stopVideo() {
        videoView.stop();
    }

    @Override
    public void setVolumeLevel(int volume) {
        // Acts only in volume mode: an active video hides the wave, otherwise the wave follows the
        // level.
        if (volumeEnabled) {
            if (videoView.hasVideo()) {
                hideVolumeWave();
            } else {
                showVolumeWave(volume);
            }
        }
    }

    private void showVolumeWave(int level) {
        volumeWave.setVisibility(VISIBLE);
        volumeWave.start();
        // The level is divided by 100, so a volume of 50 gives a wave height of 0.5.
        volumeWave.setWaveHeight(level / 100.0f);
    }

    private void hideVolumeWave() {
        volumeWave.stop();
        volumeWave.setVisibility(GONE);
    }

    @Override
    protected void onShowingChanged(boolean showing) {
        updateLayout();
    }

    @Override
    protected void onScreenOrientationChanged(ScreenOrientation orientation) {
        updateLayout();
        // Refreshes after the orientation change so the presenter re-evaluates the stream for the
        // new layout.
        presenter.refresh();
    }

    @Override
    protected void onAppSlotChanged(AppSlot slot) {
        // In the main slot the display is not clickable, so it cannot request becoming main again.
        displayView.setClickable(slot != AppSlot.Main);
        updateLayout();
    }

    @Override
    protected void onCloseClicked() {
        // Close hides the display and stops video, leaving only the third button, the same state
        // updateLayout picks when the display is hidden.
        setButtonsVisible(false, false, true);
        hideDisplay();

        stopVideo();
    }

    @Override
    protected void onShowLeftClicked() {
        // Do nothing
    }

    @Override
    protected void onShowRightClicked() {
        setButtonsVisible(true, false, false);
        showDisplay();
        presenter.refresh();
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

    private void updateLayout() {
        // The main slot and landscape show no buttons; otherwise the button set follows whether
        // the display is visible, matching the states left by onCloseClicked and
        // onShowRightClicked.
        if (getAppSlot() == AppSlot.Main) {
            setButtonsVisible(false, false, false);
            return;
        }

        if (getScreenOrientation() == ScreenOrientation.Landscape) {
            setButtonsVisible(false, false, false);
            return;
        }

        if (isDisplayVisible()) {
            setButtonsVisible(true, false, false);
        } else {
            setButtonsVisible(false, false, true);
        }
    }
}
