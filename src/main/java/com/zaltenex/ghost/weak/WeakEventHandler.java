/*
 * Subclasses implement handleEvent. handleMessage looks up the weak target and passes on only
 * msg.what, so a message's arg and obj fields never reach the subclass.
 */
package com.zaltenex.ghost.weak;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its target weakly: a message whose target is gone, or that
 * arrives after release, is dropped.
 */
public abstract class WeakEventHandler<T> extends Handler {

    private WeakReference<T> target;

    public WeakEventHandler() {
        super(Looper.getMainLooper());
    }

    public void setTarget(T t) {
        // Replaces any earlier target. Calling it again after release makes the handler deliver
        // messages once more.
        target = new WeakReference<>(t);
    }

    public T getTarget() {
        return target == null ? null : target.get();
    }

    /** Drops every pending message and the target. */
    public void release() {
        // A null token makes removeCallbacksAndMessages remove every pending callback and message
        // of this handler.
        removeCallbacksAndMessages(null);
        target = null;
    }

    @Override
    public final void handleMessage(Message msg) {
        T t = getTarget();
        if (t != null) {
            handleEvent(t, msg.what);
        }
    }

    public abstract void handleEvent(T target, int msgCode);
}
