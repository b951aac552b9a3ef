/*
 * Turns raw touch events into a control-bar switch: ACTION_UP posts SwitchControlBarVisibleEvent,
 * and the return value tells the caller whether the touch was consumed.
 */
package com.zaltenex.liveclass.module.gesture.view;

import android.app.Activity;
import android.view.MotionEvent;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.controlbar.message.SwitchControlBarVisibleEvent;

/**
 * Touches on the room outside its controls: a tap shows or hides the control bar.
 */
public class GesturePresenter extends RxPresenter implements IPresenter<GestureView> {
    private GestureView view;

    public GesturePresenter(Activity activity) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            RxBus.getDefault().post(new SwitchControlBarVisibleEvent());
            return true;
        }
        // Returns true for ACTION_DOWN as well, so both the down and the up of a tap are reported
        // as consumed; every other action returns false.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public void attachView(GestureView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
