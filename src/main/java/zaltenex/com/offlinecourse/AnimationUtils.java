/*
 * Builds vertical slide animations for a bar. Showing moves it up from one full height of its own
 * below its place, and hiding moves it back down again.
 */
package zaltenex.com.offlinecourse;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The media controller's bar slides up into view and back down out of it.
 */
class AnimationUtils {
    static TranslateAnimation createShowAnimation(long duration) {
        return slide(1f, 0f, duration);
    }

    static TranslateAnimation createHideAnimation(long duration) {
        return slide(0f, 1f, duration);
    }

    /**
     * The Y values are fractions of the view's own height: 0f is its laid-out place and 1f is one
     * height lower. X stays at 0 throughout.
     */
    private static TranslateAnimation slide(float fromY, float toY, long duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
