/*
 * Only holds two listener interfaces for a course video's controls; the class itself has no state
 * or behaviour.
 */
package com.lorlanex.android.playercontroller;

/** The controls of a course detail's video: who hears their taps, and their bottom bar showing or hiding. */
public class CourseDetailMediaController {
    /** Hears the controls' taps; the goods detail header asks nothing of it. */
    public interface OnCourseMediaControlClickListener {
    }

    public interface OnBottomLayoutVisibilityChangeListener {
        void onShow();

        void onHide();
    }
}
