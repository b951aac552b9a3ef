/*
 * Shows the user's own camera preview in an app panel, with name, elapsed time, a volume wave and
 * a loading indicator. setPresenter attaches the presenter. The presenter then calls beginApp and
 * onPreviewCreated to start, and endApp and onPreviewStopped to stop. The previewing and
 * previewBound flags make these calls idempotent and bind the SDK's local preview to the layout
 * once per view. Slot, orientation and showing changes all funnel into updateActions, which picks
 * the action triple from slot, orientation, camera state and display visibility.
 */
package com.zaltenex.edu.app.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppHolder;
import com.zaltenex.edu.app.AppSlot;
import com.zaltenex.edu.app.AppType;
import com.zaltenex.edu.app.AppView;
import com.zaltenex.liveclass.app.camera.widget.VolumeWave;
import com.zaltenex.edu.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.edu.service.media.MediaSDK;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.thunder.livesdk.video.ThunderPreviewView;

import de.greenrobot.event.EventBus;

public class PreviewView extends AppView implements PreviewContract.View {
    private PreviewContract.Presenter presenter;

    private AppHolder holder;
    private ThunderPreviewView previewLayout;
    protected VolumeWave volumeWave;

    private TextView nameView;
    private TextView timeView;

    private View displayView;

    /**
     * While true, volume updates hide the wave instead of drawing it. It is set while the preview
     * runs.
     */
    private boolean waveHidden = false;
    private boolean previewing = false;
    /**
     * Set once the layout has been handed to the SDK as the local preview target. It is cleared
     * only in destroy.
     */
    private boolean previewBound = false;

    public PreviewView(Context context) {
        super(context);
        setAppType(AppType.Student);
        setColor(getResources().getColor(R.color.lc_color_myself));
        setIcon(R.drawable.lc_btn_content_camera);
        // Starts in the ended state. onPreviewStopped does nothing here because previewing is
        // still false.
        endApp();
    }

    @Override
    protected void onLeftButtonClick() {
        // In landscape the left button closes the camera. In portrait it only hides the display
        // panel and leaves the camera alone.
        if (getScreenOrientation() == ScreenOrientation.Landscape) {
            setActions(false, true, false);
            presenter.closeCamera();
        } else {
            setActions(false, false, true);
            hideDisplay();
        }
    }

    @Override
    protected void onShowButtonClick() {
        setActions(true, false, false);
        showDisplay();
    }

    @Override
    protected void onOpenButtonClick() {
        presenter.openCamera();
    }

    private void setWaveHidden(boolean hidden) {
        // Only a change to true acts at once. A change to false lets the next updateVolume show
        // the wave again.
        if (waveHidden != hidden) {
            waveHidden = hidden;
            if (hidden) {
                hideWave();
            }
        }
    }

    private void showDisplay() {
        displayView.setVisibility(VISIBLE);
    }

    private void hideDisplay() {
        displayView.setVisibility(GONE);
    }

    private void hideWave() {
        volumeWave.stop();
        volumeWave.setVisibility(GONE);
    }

    private boolean isDisplayVisible() {
        return displayView.getVisibility() == VISIBLE;
    }

    private void showVolume(int value) {
        volumeWave.setVisibility(VISIBLE);
        volumeWave.start();
        // The volume is divided by 100 for the wave height; for example, 45 gives 0.45.
        volumeWave.setWaveHeight(value / 100f);
    }

    @Override
    public void createView(Context context) {
        CLog.info("LC:PreviewView", "onCreateView");

        View view = LayoutInflater.from(context).inflate(R.layout.lc_app_preview, this, true);
        displayView = view.findViewById(R.id.lc_app_preview_display);
        displayView.setClickable(true);
        displayView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap asks to move this app type to the main display. onAppSlotChanged disables
                // the tap while the panel is already in the Main slot.
                EventBus.getDefault().post(new ChangeMainDisplayEvent(getAppType()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder = (AppHolder) view.findViewById(R.id.lc_app_preview_holder);
        holder.setImage(R.drawable.lc_content_type_camera_student);

        previewLayout = (ThunderPreviewView) view.findViewById(R.id.lc_app_preview_preview_layout);
        nameView = (TextView) view.findViewById(R.id.lc_app_preview_name);
        timeView = (TextView) view.findViewById(R.id.lc_app_preview_time);
        volumeWave = (VolumeWave) view.findViewById(R.id.lc_app_preview_volume);
        volumeWave.setVisibility(GONE);
    }

    @Override
    public void beginApp() {
        onAppBegin();
        nameView.setText("");
        timeView.setText("");
        setShowing(true);
    }

    @Override
    public void clearVideo() {
        previewLayout.clearViews();
    }

    @Override
    public void destroy() {
        // endApp stops the preview through previewLayout, so it must run before that field is
        // nulled. The presenter is detached last.
        endApp();
        if (holder != null) {
            holder.hideLoading();
        }
        previewBound = false;
        previewLayout.clearViews();
        previewLayout = null;
        this.presenter.detachView();
    }

    @Override
    public void endApp() {
        onPreviewStopped();
        onAppEnd();
        setShowing(false);
    }

    @Override
    public void hideLoading() {
        holder.hideLoading();
    }

    @Override
    public void onPreviewCreated(String stream) {
        // Create calls made while a preview is already running are ignored.
        if (!previewing) {
            previewing = true;
            // The SDK gets the layout and orientation only on first bind. Later orientation
            // changes are pushed from onScreenOrientationChanged.
            if (!previewBound) {
                MediaSDK.getInstance().setLocalPreview(this.previewLayout, stream);
                previewBound = true;
                MediaSDK.getInstance().setLandscape(getScreenOrientation() == ScreenOrientation.Landscape);
            }
            // onPreviewStopped clears the layout's children, so the surface is added back whenever
            // a restarted preview finds the layout empty.
            if (previewLayout.getChildCount() == 0) {
                SurfaceView sv = previewLayout.getSurfaceView();
                previewLayout.addViews(sv);
            }
            MediaSDK.getInstance().startLocalPreview();
            previewLayout.setVisibility(VISIBLE);
            setWaveHidden(true);
        }
    }

    @Override
    public void onPreviewStopped() {
        if (previewing) {
            previewing = false;
            previewLayout.setVisibility(GONE);
            MediaSDK.getInstance().stopLocalPreview();
            previewLayout.clearViews();
            setWaveHidden(false);
            // Loading is shown again here. The presenter hides it when the first local video frame
            // is sent.
            showLoading();
        }
    }

    @Override
    public void setName(String value) {
        nameView.setText(value);
    }

    @Override
    public void setPreviewVisible(boolean visible) {
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
        // Hiding shrinks the layout to 1×1 px instead of changing its visibility, so the
        // previewing flag and the visibility set by onPreviewCreated stay unchanged.
        if (visible) {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
        } else {
            lp.width = 1;
            lp.height = 1;
        }
        previewLayout.setLayoutParams(lp);
    }

    @Override
    public void setTime(String value) {
        timeView.setText(value);
    }

    @Override
    public void showLoading() {
        holder.showLoading();
    }

    @Override
    public void updateActions() {
        // The Main slot offers no action. Elsewhere, landscape follows camera state (open,
        // openable, neither), and portrait follows whether the display panel is shown. These are
        // the same triples the click handlers set.
        if (getAppSlot() == AppSlot.Main) {
            setActions(false, false, false);
        } else {
            if (getScreenOrientation() == ScreenOrientation.Landscape) {
                if (presenter.isCameraOpen()) {
                    setActions(true, false, false);
                } else if (presenter.canOpenCamera()) {
                    setActions(false, true, false);
                } else {
                    setActions(false, false, false);
                }
            } else {
                if (isDisplayVisible()) {
                    setActions(true, false, false);
                } else {
                    setActions(false, false, true);
                }
            }
        }
    }

    @Override
    public void updateVolume(int value) {
        if (waveHidden) {
            hideWave();
        } else {
            showVolume(value);
        }
    }

    @Override
    public void setPresenter(PreviewContract.Presenter presenter) {
        CLog.info("LC:PreviewView", "setPresenter");
        this.presenter = presenter;
        // attachView calls endApp on this view at once, so a view always starts stopped after a
        // presenter is set.
        this.presenter.attachView(this);
    }

    @Override
    protected void onShowingChanged(boolean visible) {
        updateActions();
    }

    @Override
    protected void onAppSlotChanged(AppSlot slot) {
        boolean isMain = slot == AppSlot.Main;
        // The panel's tap-to-promote is enabled only outside the Main slot.
        displayView.setClickable(!isMain);
        updateActions();
        holder.setProgressBarSize(isMain);
    }

    @Override
    protected void onScreenOrientationChanged(ScreenOrientation orientation) {
        // Actions are recomputed first. In landscape they depend only on camera state, so the
        // showDisplay that follows does not change them.
        updateActions();
        if (orientation == ScreenOrientation.Landscape) {
            showDisplay();
            setLeftButton(R.drawable.lc_app_action_close);
            if (previewBound) {
                MediaSDK.getInstance().setLandscape(true);
            }
        } else {
            setLeftButton(R.drawable.lc_app_action_mini);
            if (previewBound) {
                MediaSDK.getInstance().setLandscape(false);
            }
        }
        // Every orientation change restores full size, undoing any 1×1 shrink from
        // setPreviewVisible(false).
        setPreviewVisible(true);
    }

}
