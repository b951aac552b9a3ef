/*
 * Callback with a single method, so the observable passes itself along with the change's data.
 */
package com.android.tiku.architect.utils.connetion;

/** Told by a ReBuildObservable when its state changes. */
public interface ReBuildObserver {
    void update(ReBuildObservable ob, Object data);
}
