/*
 * Groups the AppView instances of one app type and moves them as a unit: orientation, slot and
 * bounds set on the group are forwarded to each member view in the order they were added. It also
 * serves as an animator update listener that interpolates between a start and an end layout,
 * recording the latest bounds in currentLayout.
 */
package com.zaltenex.liveclass.app;

import android.animation.ValueAnimator;

import com.zaltenex.ghost.model.ScreenOrientation;

import java.util.ArrayList;
import java.util.List;

public class AppCollect implements ValueAnimator.AnimatorUpdateListener {

    private List<AppView> views = new ArrayList<>();
    private AppType appType;

    /**
     * currentLayout holds the bounds last pushed to the views; startLayout and endLayout are the
     * two ends of the animation.
     */
    private AppLayout currentLayout = new AppLayout();
    private AppLayout startLayout = new AppLayout();
    private AppLayout endLayout = new AppLayout();

    public AppCollect(AppType appType) {
        this.appType = appType;
    }

    public void addView(AppView view) {
        views.add(view);
    }

    /**
     * True as soon as one member is showing; an empty group gives false.
     */
    public boolean hasShowingView() {
        for (AppView view : views) {
            if (view.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public void setScreenOrientation(ScreenOrientation screenOrientation) {
        for (AppView view : views) {
            view.setScreenOrientation(screenOrientation);
        }
    }

    public void setAppSlot(AppSlot appSlot) {
        for (AppView view : views) {
            view.setAppSlot(appSlot);
        }
    }

    /**
     * Each view ignores bounds equal to its current ones, so repeating a layout causes no
     * relayout.
     */
    public void setLayout(AppLayout layout) {
        currentLayout.copyFrom(layout);
        for (AppView view : views) {
            view.setBounds(layout.getX(), layout.getY(), layout.getWidth(), layout.getHeight());
        }
    }

    public void applyBounds(int x, int y, int width, int height) {
        currentLayout.set(x, y, width, height);
        for (AppView view : views) {
            view.setBounds(x, y, width, height);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to produce Float values; any other type throws a
        // ClassCastException here.
        float progress = (float)animation.getAnimatedValue();
        // A value of 100 or more snaps straight to endLayout and skips the interpolation.
        if (progress >= 100) {
            setLayout(endLayout);
            return;
        }

        // Linear interpolation truncated to int: start x 0, end x 200 and progress 0.25 give 50.
        int x = (int)(startLayout.getX() + (endLayout.getX() - startLayout.getX()) * progress);
        int y = (int)(startLayout.getY() + (endLayout.getY() - startLayout.getY()) * progress);
        int width = (int)(startLayout.getWidth() + (endLayout.getWidth() - startLayout.getWidth()) * progress);
        int height = (int)(startLayout.getHeight() + (endLayout.getHeight() - startLayout.getHeight()) * progress);
        applyBounds(x, y, width, height);
    }
}
