/*
 * Keeps the orientation and the panel state, and pushes both into whichever view is attached.
 * Orientation arrives from the bus for the presenter's lifecycle; the panel state changes only
 * through switchSlideVisible.
 */
package com.zaltenex.liveclass.module.slide.view;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.app.AppControl;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;

import rx.functions.Action1;

/**
 * The button that opens and closes the side panel of small app views. The panel is a landscape
 * one, so the button shows only in landscape; each switch is posted as
 * OnSlideVisibilityChangedEvent, on which the side apps play or stop their video.
 */
public class SlideControlPresenter extends RxPresenter implements IPresenter<SlideControlView> {
    private SlideControlView view;

    /**
     * None at start, so the button stays hidden until a Landscape event arrives.
     */
    private ScreenOrientation screenOrientation = ScreenOrientation.None;
    /**
     * The panel starts shown, so the first switch hides it.
     */
    private boolean slideVisible = true;

    public SlideControlPresenter(AppControl appControl) {
        RxBus.getDefault().toObservable(OnScreenOrientationChangedEvent.class)
                .takeUntil(getLifecycle())
                .subscribe(new Action1<OnScreenOrientationChangedEvent>() {
                    @Override
                    public void call(OnScreenOrientationChangedEvent event) {
                        screenOrientation = event.getOrientation();
                        if (view != null) {
                            // Portrait and None both hide the button.
                            view.setButtonVisible(screenOrientation == ScreenOrientation.Landscape);
                        }
                    }
                });
    }

    @Override
    public void attachView(SlideControlView view) {
        this.view = view;
        // Replays the current state so a late-attached view matches the events it missed.
        view.setButtonVisible(screenOrientation == ScreenOrientation.Landscape);
        view.setSlideVisible(slideVisible);
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void switchSlideVisible() {
        slideVisible = !slideVisible;
        if (view != null) {
            view.setSlideVisible(slideVisible);
        }
        // Posted even when no view is attached, so listeners still follow every switch.
        RxBus.getDefault().post(new OnSlideVisibilityChangedEvent(slideVisible));
    }
}
