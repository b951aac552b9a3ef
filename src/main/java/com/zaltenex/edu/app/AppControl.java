/*
 * Registers on the default EventBus when built, so release must be called to unregister. Every
 * added view and every ChangeMainDisplayEvent runs layout again over all views, in the order they
 * were added.
 */
package com.zaltenex.edu.app;

import com.zaltenex.edu.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.ghost.model.ScreenOrientation;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Holds the class's app views: the course page fills the screen until an app is put on the main
 * display; the app the teacher chooses takes the main slot, the cameras the small slots.
 */
public class AppControl {
    private final List<AppView> views = new ArrayList<>();
    private AppType mainType = AppType.Course;

    public AppControl() {
        EventBus.getDefault().register(this);
    }

    public void addApp(AppType type, AppView view) {
        // The type is set before layout runs, because layout assigns slots by type.
        view.setAppType(type);
        views.add(view);
        layout();
    }

    public void setOrientation(ScreenOrientation orientation) {
        for (AppView view : views) {
            view.setScreenOrientation(orientation);
        }
    }

    /**
     * EventBus calls this on the main thread because of the method's name; the new main type
     * replaces the old one even if no view has it.
     */
    public void onEventMainThread(ChangeMainDisplayEvent event) {
        mainType = event.getAppType();
        layout();
    }

    public void release() {
        EventBus.getDefault().unregister(this);
        views.clear();
    }

    private void layout() {
        boolean mainTaken = false;
        int small = 0;
        for (AppView view : views) {
            if (!mainTaken && view.getAppType() == mainType) {
                view.setAppSlot(AppSlot.Main);
                mainTaken = true;
            } else if (view.getAppType() == AppType.Teacher || view.getAppType() == AppType.Student) {
                // Example: with Course as the main type, a Teacher, then a Student, then another
                // Teacher get Second, Third, Third. A Teacher that is itself the main type takes
                // Main instead.
                view.setAppSlot(small++ == 0 ? AppSlot.Second : AppSlot.Third);
            } else {
                view.setAppSlot(AppSlot.None);
            }
        }
    }
}
