/*
 * Keeps every created and not yet destroyed Activity in creation order, fed by the lifecycle
 * callbacks of the single shared instance. Only create and destroy change the list, and all access
 * to it holds the instance lock, so getTopActivity can be called from any thread.
 */
package com.lorlanex.android.platform.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first, as the lifecycle reports them once the application
 * registers this (registerActivityLifecycleCallbacks(ActivitiesStack.getInstance())).
 */
public class ActivitiesStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivitiesStack INSTANCE = new ActivitiesStack();
    /**
     * Strong references: an activity stays here until onActivityDestroyed removes it.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivitiesStack getInstance() {
        return INSTANCE;
    }

    /** The activity created last and not yet destroyed, or null when there is none. */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // An activity that was never added is not found, and the list is left as it was.
        activities.remove(activity);
    }

    /**
     * Start, resume, pause, stop and save leave the list unchanged, so a paused or stopped
     * activity can still be reported as top.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
