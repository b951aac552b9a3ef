package com.android.tiku.architect.ui;

/**
 * Handed to guide pages so they can move to the next step or close the guide.
 */
public interface GuidePedometer {
    void nextStep();

    void dismissGuide();

    /** The program's names of nextStep and dismissGuide. */
    default void onNext() {
        nextStep();
    }

    default void onComplete() {
        dismissGuide();
    }
}
