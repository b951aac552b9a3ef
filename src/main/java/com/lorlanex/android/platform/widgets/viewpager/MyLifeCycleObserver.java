/*
 * Maps four androidx lifecycle events onto overridable hooks, so a subclass added to a Lifecycle
 * overrides only what it needs. onCreate and onStop keep DefaultLifecycleObserver's empty
 * defaults.
 */
package com.lorlanex.android.platform.widgets.viewpager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** A lifecycle observer under activity-style names; each does nothing unless overridden. */
public abstract class MyLifeCycleObserver implements DefaultLifecycleObserver {
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        onActivityStart();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        onActivityResume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        onActivityPause();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The owner is not passed on, so no hook can tell which owner sent the event.
        onActivityDestory();
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestory() {
    }
}
