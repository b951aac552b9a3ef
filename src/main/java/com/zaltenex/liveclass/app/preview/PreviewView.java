/*
 * AppView tile for the student's own camera, driven by PreviewPresenter. showPreview and
 * hidePreview toggle the view and its showing flag. The close button posts
 * SetCameraOpenEvent(false), so CameraComponent closes the camera and the presenter then hides the
 * tile.
 */
package com.zaltenex.liveclass.app.preview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.AppView;
import com.zaltenex.liveclass.module.camcontrol.message.SetCameraOpenEvent;

/**
 * The tile of the student's own camera; its close button closes the camera. The picture comes from
 * the media SDK, so here the tile says whose camera it is.
 */
public class PreviewView extends AppView implements PreviewContract.View {
    private PreviewContract.Presenter presenter;

    public PreviewView(Context context) {
        super(context);
        // Starts hidden until the presenter, on attach, reports that the camera is open.
        hidePreview();
    }

    @Override
    public void init(Context context) {
        setAppType(AppType.Student);
        setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(context);
        label.setText("我的摄像头");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setPresenter(PreviewContract.Presenter presenter) {
        this.presenter = presenter;
        // Attaching makes the presenter call back at once with the current camera state.
        presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Needs setPresenter to have run first, or presenter is null here.
        presenter.detachView();
    }

    @Override
    public void showPreview() {
        showView();
        setShowing(true);
        // The first flag is true only when the tile sits outside the Main slot.
        setButtonsVisible(getAppSlot() != AppSlot.Main, false, false);
    }

    @Override
    public void hidePreview() {
        hideView();
        setShowing(false);
    }

    @Override
    protected void onCloseClicked() {
        RxBus.getDefault().post(new SetCameraOpenEvent(false));
    }
}
