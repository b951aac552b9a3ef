/*
 * Android widget that plays one remote uid's video in a ThunderPlayerView, with a loading holder,
 * a name and time info strip, and an optional volume wave. A presenter drives it through
 * beginApp/endApp, showVideo/stopVideo, updatePlaying and updateVolume. videoUid remembers which
 * uid is bound to the player, with -1 meaning none. Showing binds the player to a uid only when
 * that uid changes, then calls stopRemoteVideoStream with false to let the stream flow; stopping
 * passes true and hides the player. Tapping the display requests that this app become the main
 * display, and slot or orientation changes recompute the action buttons.
 */
package com.zaltenex.edu.app.camera.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppHolder;
import com.zaltenex.edu.app.AppSlot;
import com.zaltenex.edu.app.AppView;
import com.zaltenex.liveclass.app.camera.widget.VolumeWave;
import com.zaltenex.edu.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.edu.service.media.MediaSDK;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.thunder.livesdk.video.ThunderPlayerView;

import de.greenrobot.event.EventBus;

public class CameraView extends AppView implements CameraContract.View {
    protected CameraContract.Presenter presenter;
    protected View displayView;
    protected AppHolder holder;
    protected ThunderPlayerView videoView;
    protected View infoLayout;
    protected TextView nameText, timeText;
    protected VolumeWave volumeWave;

    /**
     * -1 means no uid is bound; showVideo and stopVideo both do nothing for -1.
     */
    protected long videoUid = -1;
    /**
     * Mirrors the last updatePlaying value so the loading indicator is toggled only on a change.
     */
    private boolean playing = false;
    /**
     * When true, the volume wave is shown while video is not playing.
     */
    protected boolean volumeEnabled = false;

    public CameraView(Context context) {
        super(context);
        // Starts in the ended state. videoUid is still -1 here, so the stopVideo inside endApp
        // touches neither the SDK nor the player.
        endApp();
    }

    @Override
    public void createView(Context context) {
        CLog.debug("LC:CameraView", "onCreateView");
        // Inflate
        View view = LayoutInflater.from(context).inflate(R.layout.lc_edu_app_camera, this, true);

        // Display
        displayView = view.findViewById(R.id.lc_app_camera_display);
        // A tap posts a ChangeMainDisplayEvent with this app's type; onAppSlotChanged later turns
        // clickability off while in the main slot.
        displayView.setClickable(true);
        displayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChangeMainDisplayEvent(getAppType()));
            }
        });

        // Holder
        holder = view.findViewById(R.id.lc_app_camera_holder);
        // Loading stays visible until updatePlaying(true) hides it.
        holder.showLoading();
        holder.setLoadingMsg("正在加载视频中...");

        // Player
        videoView = view.findViewById(R.id.lc_app_camera_video);

        // Info
        infoLayout = view.findViewById(R.id.lc_app_camera_info_layout);
        // The info strip stays hidden until setName or setTime fills it.
        infoLayout.setVisibility(View.GONE);

        nameText = view.findViewById(R.id.lc_app_camera_name);
        timeText = view.findViewById(R.id.lc_app_camera_time);
        volumeWave = view.findViewById(R.id.lc_app_camera_volume);
        // The wave stays hidden until volume is enabled and a level is reported.
        volumeWave.setVisibility(GONE);
    }

    @Override
    public void beginApp() {
        // Order matters: the display is made visible and the info cleared before the app is marked
        // as showing, so it never shows stale name or time text.
        onAppBegin();
        showDisplay();
        resetInfo();
        setShowing(true);
    }

    @Override
    protected void onLeftButtonClick() {
        // The left button collapses the app: it uses the same action flags that updateActions
        // chooses for a hidden display, then stops the bound stream while keeping videoUid for the
        // show button.
        setActions(false, false, true);
        hideDisplay();
        stopVideo(videoUid);
    }

    @Override
    protected void onShowButtonClick() {
        // Reverses the left button: it restores the visible-display flags and resumes the
        // remembered uid, which only plays if the presenter still reports that stream as active.
        setActions(true, false, false);
        showDisplay();
        showVideo(videoUid);
    }

    @Override
    public void destroy() {
        // endApp runs while videoView is still set; presenter must have been set before destroy,
        // because it is detached at the end.
        endApp();
        hideVolumeWave();

        if (holder != null) {
            holder.hideLoading();
        }
        videoView.removeAllViews();
        videoView = null;
        presenter.detachView();
    }

    @Override
    public void endApp() {
        onAppEnd();
        // videoUid is not cleared, so a later showVideo of the same uid resumes the stream without
        // rebinding the player.
        stopVideo(videoUid);
        setShowing(false);
    }

    protected boolean isDisplayVisible() {
        return displayView.getVisibility() == View.VISIBLE;
    }

    protected void hideDisplay() {
        displayView.setVisibility(View.GONE);
    }

    protected void showDisplay() {
        displayView.setVisibility(View.VISIBLE);
    }

    private void hideVolumeWave() {
        volumeWave.stop();
        volumeWave.setVisibility(GONE);
    }

    /**
     * With volume enabled, the wave is restarted at zero height instead of being hidden.
     */
    private void resetInfo() {
        infoLayout.setVisibility(View.GONE);
        nameText.setText("");
        timeText.setText("");
        if (volumeEnabled) {
            updateVolumeWave(0);
        } else {
            hideVolumeWave();
        }
    }

    private void showInfo() {
        infoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoSizeChange(int videoWidth, int videoHeight) {

    }

    @Override
    public void setHolder(int icon) {
        holder.setImage(icon);
    }

    @Override
    public void setName(String name) {
        // Any name or time update makes the info strip visible.
        showInfo();
        nameText.setText(name);
    }

    @Override
    public void setTime(String timeText) {
        showInfo();
        this.timeText.setText(timeText);
    }

    /**
     * 是否显示音波
     */
    protected void setVolumeEnable(boolean volumeEnabled) {
        this.volumeEnabled = volumeEnabled;
    }

    @Override
    public void showVideo(long uid) {
        // Ignored unless the uid is real and the presenter reports its stream as active; otherwise
        // the player and videoUid stay as they are.
        if (uid != -1 && presenter.isRemoteStreamByUid(uid)) {
            videoView.setVisibility(View.VISIBLE);
            // Rebinding happens only when the uid changes. For example, with videoUid 5 and uid 9,
            // stream 5 is stopped, the player is bound to 9, stream 9 is resumed and videoUid
            // becomes 9; a second call with 9 only resumes the stream.
            if (videoUid != uid) {
                if (videoUid != -1) {
                    // 停止播放已经显示的uid
                    MediaSDK.getInstance().stopRemoteVideoStream("" + videoUid, true);
                }
                // 播放当前的uid
                MediaSDK.getInstance().setRemoteVideoView(videoView, "" + uid);
            }
            // 开启播放
            MediaSDK.getInstance().stopRemoteVideoStream("" + uid, false);

            videoUid = uid;
        }
    }

    @Override
    public void stopVideo(long uid) {
        // Does not reset videoUid, so the same uid can be resumed later.
        if (uid != -1) {
            // 暂停播放
            MediaSDK.getInstance().stopRemoteVideoStream("" + uid, true);
            videoView.setVisibility(View.GONE);
            updatePlaying(false);
        }
    }

    @Override
    public void updatePlaying(boolean playing) {
        // The holder changes only on a transition; repeated calls with the same value leave the
        // loading state alone.
        if (this.playing != playing) {
            if (playing) {
                holder.hideLoading();
            } else {
                holder.showLoading();
            }
        }
        this.playing = playing;
        // Once video plays, the wave gives way to the picture.
        if (playing && volumeEnabled) {
            hideVolumeWave();
        }
    }

    @Override
    public void updateVolume(int volume) {
        // The wave reflects speech level only while no video is playing; during playback it is
        // kept hidden.
        if (volumeEnabled) {
            if (playing) {
                hideVolumeWave();
            } else {
                updateVolumeWave(volume);
            }
        }
    }

    @Override
    public void setPresenter(CameraContract.Presenter presenter) {
        this.presenter = presenter;
        // Links both ways, so the presenter's view field refers back to this widget.
        presenter.attachView(this);
    }

    private void updateVolumeWave(int volume) {
        volumeWave.setVisibility(VISIBLE);
        volumeWave.start();
        // The volume is divided by 100 for the wave height; for example, 50 becomes 0.5.
        volumeWave.setWaveHeight(volume / 100.0f);
    }

    @Override
    protected void onAppHidden() {

    }

    @Override
    protected void onShowingChanged(boolean panelShowing) {
        updateActions();
    }

    @Override
    protected void onScreenOrientationChanged(ScreenOrientation orientation) {
        updateActions();
        // An orientation change re-runs the presenter's refresh, which can start or end playback
        // for the current target.
        presenter.showVideo();
    }

    @Override
    protected void onAppSlotChanged(AppSlot slot) {
        // The tap-to-promote click applies only outside the main slot; the holder's progress bar
        // is sized for the main slot or for a small slot.
        displayView.setClickable(slot != AppSlot.Main);
        updateActions();
        holder.setProgressBarSize(slot == AppSlot.Main);
    }

    private void updateActions() {
        // Main slot or landscape: no action buttons. Otherwise the show or hide button depends on
        // whether the display is visible.
        if (getAppSlot() == AppSlot.Main) {
            setActions(false, false, false);
        } else if (getScreenOrientation() == ScreenOrientation.Landscape) {
            setActions(false, false, false);
        } else {
            if (isDisplayVisible()) {
                setActions(true, false, false);
            } else {
                setActions(false, false, true);
            }
        }
    }
}
