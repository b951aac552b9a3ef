/*
 * Bare presenter contract: a start call and a matching stop call.
 */
package com.lorlanex.android.platform;

public interface BasePresenter {
    void start();

    void stop();
}
