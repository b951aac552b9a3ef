/*
 * Records the create, resume and destroy events of every activity once it is registered as
 * lifecycle callbacks, and keeps only the newest 20. getHistory turns them into text, one line
 * each. add and getHistory are synchronized on the single enum instance, so callbacks and report
 * code on other threads don't interleave.
 */
package com.yy.sdk.crashreport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayDeque;

/**
 * The last activities the user went through, oldest first, for the reports.
 */
public enum ActivityHistory implements Application.ActivityLifecycleCallbacks {
    INSTANCE;

    private static final int MAX = 20;
    private final ArrayDeque<String> history = new ArrayDeque<>();

    public synchronized String getHistory() {
        StringBuilder sb = new StringBuilder();
        for (String entry : history) {
            sb.append(entry).append('\n');
        }
        return sb.toString();
    }

    private synchronized void add(Activity activity, String event) {
        // At 20 entries the oldest is dropped before the new one goes in, so the 21st event pushes
        // out the first.
        if (history.size() == MAX) {
            history.removeFirst();
        }
        // Each line holds the wall-clock time in ms, the activity's class name and the event,
        // separated by spaces.
        history.addLast(System.currentTimeMillis() + " " + activity.getClass().getName() + " " + event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        add(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        add(activity, "resumed");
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        add(activity, "destroyed");
    }
}
