/*
 * An image view that animates out of the way and back. startFloatAnimate(true) slides it 50dp
 * along x, rotates it 22 degrees about its centre and fades it to half opacity over 300 ms.
 * startFloatAnimate(false) plays the reverse. A busy flag refuses a new animation while one runs.
 * A reverse request that arrives during that time is retried through AnimatorHandler 200 ms later,
 * and retried again while still busy. removeAnimatorMessage drops such a pending retry.
 */
package com.lorlanex.android.tiku.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lorlanex.android.platform.utils.DisplayUtils;
import zaltenex.com.offlinecourse.SignalHandler;

public class ActivityImageViewV2 extends AppCompatImageView {
    /**
     * Set as soon as an animation is accepted, before start(), so a second call in the same frame
     * is refused. It is cleared by the end or cancel callback.
     */
    private boolean mIsDoingAnimator = false;
    /**
     * What code of the deferred reverse message, the only message this view's handler sends.
     */
    private final int FLOAT_BUTTON_ANIMATOR = 1;
    /**
     * Created in the three-argument constructor, which the other two chain to, so it is set once
     * construction finishes.
     */
    private final AnimatorHandler mAnimatorHandler;




    public ActivityImageViewV2(@NonNull Context context) {
        this(context, null);
    }

    public ActivityImageViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityImageViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAnimatorHandler = new AnimatorHandler(this);
    }

    /**
     * Turns the delayed message back into a call to startFloatAnimate(false) on the view; it does
     * not read the message code.
     */
    private static class AnimatorHandler extends SignalHandler<ActivityImageViewV2> {

        public AnimatorHandler(ActivityImageViewV2 target) {
            super(target);
        }

        @Override
        protected void onMessage(ActivityImageViewV2 target, Message msg) {
            if(target == null)
                return;
            target.startFloatAnimate(false);
        }
    }

    /**
     * Drops a pending deferred reverse animation, if one is queued.
     */
    public void removeAnimatorMessage(){
        if(mAnimatorHandler != null && mAnimatorHandler.hasMessages(FLOAT_BUTTON_ANIMATOR)){
            mAnimatorHandler.removeMessages(FLOAT_BUTTON_ANIMATOR);
        }
    }

    public void startFloatAnimate(boolean isShow) {
        // An invisible or gone view neither animates nor schedules a retry.
        if(getVisibility() != View.VISIBLE){
            return;
        }
        try {
            // 50dp in pixels, e.g. 150 px at density 3: the x offset that both directions animate
            // to or from.
            int mTransactionX = DisplayUtils.dip2px(getContext(),50);
            AnimatorSet animatorSet = new AnimatorSet();

            // translationX and alpha animations of the button
            AnimatorSet sliderAnimatorSet = new AnimatorSet();
            if(!mIsDoingAnimator){
                mIsDoingAnimator = true;
                if(isShow){

                    final float currTranslationX = getTranslationX();
                    // Already at the moved-out position, so the flag just set is cleared and no
                    // animation runs.
                    if(currTranslationX == mTransactionX){
                        mIsDoingAnimator = false;
                        return;
                    }
                    // rotate from 0 to 22 degrees
                    ObjectAnimator rotationAnimator_22 = ObjectAnimator.ofFloat(this, "rotation", 0.0f, 22f);
                    // Pivot at the centre so rotation turns the view in place. getWidth() / 2 is
                    // integer division, so a width of 101 gives 50.
                    setPivotX(getWidth() / 2);
                    setPivotY(getHeight() / 2);
                    // slide from 0 to mTransactionX while fading from full to half opacity
                    sliderAnimatorSet.playTogether(
                            ObjectAnimator.ofFloat(this, "translationX", 0, mTransactionX),
                            ObjectAnimator.ofFloat(this, "alpha", 1, .5f)
                    );
                    long duration = 300;
                    rotationAnimator_22.setDuration(duration);
                    sliderAnimatorSet.setDuration(duration);
                    // Rotation and slide both last 300 ms and start together.
                    animatorSet.playTogether(rotationAnimator_22,sliderAnimatorSet);

                }else {
                    final float currTranslationX = getTranslationX();
                    if(currTranslationX == 0){
                        mIsDoingAnimator = false;
                        return;
                    }
                    // Starts from the fixed values (50dp, half opacity, 22 degrees) rather than
                    // the view's current ones.
                    sliderAnimatorSet.playTogether(
                            ObjectAnimator.ofFloat(this, "translationX", mTransactionX, 0),
                            ObjectAnimator.ofFloat(this, "alpha", .5f, 1f)
                    );

                    ObjectAnimator rotationAnimator_0 = ObjectAnimator.ofFloat(this, "rotation", 22f, 0f);
                    setPivotX(getWidth() / 2);
                    setPivotY(getHeight() / 2);

                    long duration = 300;
                    rotationAnimator_0.setDuration(duration);
                    sliderAnimatorSet.setDuration(duration);
                    animatorSet.playTogether(sliderAnimatorSet,rotationAnimator_0);
                }
                // Keeps the busy flag in step with the animation: set on start, cleared on end or
                // cancel, so the next request can run.
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mIsDoingAnimator = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mIsDoingAnimator = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mIsDoingAnimator = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();
            }else {
                // While busy, a request to animate back is deferred; a request to move out is
                // dropped.
                if(!isShow){
                    startResetFloatButton();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any pending retry with one 200 ms from now. Repeated calls during an animation
     * therefore collapse into a single deferred startFloatAnimate(false).
     */
    public void startResetFloatButton(){
        if(mAnimatorHandler == null){
            return;
        }
        if(mAnimatorHandler.hasMessages(FLOAT_BUTTON_ANIMATOR)){
            mAnimatorHandler.removeMessages(FLOAT_BUTTON_ANIMATOR);
        }
        mAnimatorHandler.sendMessageDelayed(mAnimatorHandler.obtainMessage(FLOAT_BUTTON_ANIMATOR),200);
    }
}
