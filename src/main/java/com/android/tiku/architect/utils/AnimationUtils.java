/*
 * Builds slide animations for moving views in and out. Vertical slides are TranslateAnimations
 * measured in the view's own height, and they stay at their end position when they finish.
 * Horizontal slides are ObjectAnimators on translationX. The right-side distance is 258dp
 * converted to pixels, and the left-side distance is the full display width. None of these methods
 * starts an animation, so the caller must attach or start the returned object.
 */
package com.android.tiku.architect.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {
    private final int topHeight = 64;
    private final int bottomHeight = 64;

    // top
    public static TranslateAnimation getTopInAnimation(long time) {
        // Y moves from -1.0 (one own height above) to 0, so the view slides down into its laid-out
        // place.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        setupAnimation(animation, time);
        return animation;
    }

    public static TranslateAnimation getTopOutAnimation(long time) {
        // Y moves from 0 to -1 own height, so the view slides up and ends fully above its original
        // position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1);
        setupAnimation(animation, time);
        return animation;
    }

    // bottom
    public static TranslateAnimation getBottomInAnimation(long time) {
        // Y starts one own height below (+1.0) and ends at 0, so the view rises into place.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        setupAnimation(animation, time);
        return animation;
    }

    public static TranslateAnimation getBottomOutAnimation(long time) {
        // Y moves from 0 to +1 own height, so the view slides down out of its place.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1);
        setupAnimation(animation, time);
        return animation;
    }

    // right
    public static ObjectAnimator getRightInAnimation(Context context, View targetView, long time) {
        // Starts 258dp to the right, converted by getTranslationX, and ends at translationX 0.
        return ObjectAnimator.ofFloat(targetView, "translationX", getTranslationX(context), 0f).setDuration(time);
    }

    public static ObjectAnimator getRightOutAnimation(Context context, View targetView, long time) {
        return ObjectAnimator.ofFloat(targetView, "translationX", 0f, getTranslationX(context)).setDuration(time);
    }

    // left
    public static ObjectAnimator getLeftInAnimation(Context context, View targetView, long time) {
        // The negated screen width places the view one full display width to the left of its
        // resting position.
        return ObjectAnimator.ofFloat(targetView, "translationX", -getLeftTranslationX(context), 0f).setDuration(time);
    }

    public static ObjectAnimator getLeftOutAnimation(Context context, View targetView, long time) {
        return ObjectAnimator.ofFloat(targetView, "translationX", 0f, -getLeftTranslationX(context)).setDuration(time);
    }

    private static void setupAnimation(Animation animation, long time) {
        // fillAfter keeps the final transform after the animation ends; without it an
        // out-animation would snap the view back to where it started.
        animation.setFillAfter(true);
        animation.setDuration(time);
    }


    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 258dp at density 2.75
        // gives 709.5 + 0.5 = 710.
        return (int) (dp * density + 0.5f);
    }

    private static int getTranslationX(Context context){
        return dpToPx(context, 258f);
    }

    private static int getLeftTranslationX(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // widthPixels comes from the default display's current metrics, so it follows the width in
        // the present orientation.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
