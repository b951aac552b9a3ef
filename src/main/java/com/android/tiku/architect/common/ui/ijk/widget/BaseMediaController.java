/*
 * Turns touches on a player overlay into gestures. A short tap clicks, a mostly horizontal drag
 * previews a seek and commits it on lift, and a vertical drag sets brightness on the left half or
 * volume on the right. ACTION_DOWN snapshots brightness, volume and progress. The first move past
 * the touch slop fixes the mode for the rest of the gesture, and each later move is applied
 * relative to that snapshot. Subclasses supply the current progress, the seek and the change
 * callbacks.
 */
package com.android.tiku.architect.common.ui.ijk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public abstract class BaseMediaController extends RelativeLayout {

    private final int TOUCH_MODE_TAP = 0;

    private final int TOUCH_MODE_TAP_TIMEOUT = 1;

    private final int TOUCH_MODE_ADJUST_BRIGHTNESS = 2;

    private final int TOUCH_MODE_ADJUST_VOLUME = 3;

    private final int TOUCH_MODE_ADJUST_PROGRESS = 4;

    private int mTouchMode = TOUCH_MODE_TAP;

    private float mDownX;

    private float mDownY;

    private int mWidth;

    private int mHeight;

    private int mTouchSlop;

    private long mProgressForwardFactor;

    private int mInitBrightness;

    private int mInitVolume;

    private long mInitProgress;

    private long mForwardOrBackwardProgress;

    private int mMaxVolume;

    private boolean isMoving;

    private boolean mMovable;

    private CheckForTap mPendingCheckForTap;

    private BrightnessManager mBrightnessManager;

    private VolumeManager     mVolumeManager;

    /**
     * After the long-press timeout a touch still in tap mode becomes a timeout, so lifting then
     * neither clicks nor seeks.
     */
    private class CheckForTap implements Runnable {
        @Override
        public void run() {
            if (mTouchMode == TOUCH_MODE_TAP) {
                mTouchMode = TOUCH_MODE_TAP_TIMEOUT;
            }
        }
    }


    public BaseMediaController(Context context) {
        super(context);
        init(context);
    }

    public BaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mTouchMode = TOUCH_MODE_TAP;
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
        mBrightnessManager = new BrightnessManager(context);
        mVolumeManager = new VolumeManager(context);
        // The maximum volume is read once and then scales vertical drags.
        mMaxVolume = mVolumeManager.getMaxVolume();
    }


    /**
     * Seconds skipped per full-width swipe: the whole length for videos under
     * a minute, otherwise 60 * sqrt(minutes).
     */
    protected void setTotalTime(long totalTime) {
        // 30000 ms is 0.5 minutes and gives 30 seconds; 3600000 ms gives sqrt(60) * 60, about
        // 464.8, truncated to 464.
        float result = (float) (totalTime / 60000.0);
        mProgressForwardFactor = (int) ((result < 1) ? totalTime / 1000.0f : Math.sqrt(result) * 60);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Used as divisors that turn drag distance into seek, brightness and volume amounts.
        mWidth = w;
        mHeight = h;
    }


    /**
     * Snapshot taken on ACTION_DOWN, so each move applies its total offset from the down point
     * instead of adding per event.
     */
    private void getInitSettingsValue() {
        mInitBrightness = mBrightnessManager.getUserBrightness();
        mInitVolume = mVolumeManager.getCurrentVolume();
        mInitProgress = getCurrentProgress();
        mForwardOrBackwardProgress = 0;
    }


    private void removeTapCallBack() {
        if (mPendingCheckForTap != null) {
            removeCallbacks(mPendingCheckForTap);
        }
    }


    private void tendToMove(float moveX, float moveY) {
        double distance = moveX * moveX + moveY * moveY;
        // Comparing squared distance with squared slop avoids a square root: with a slop of 16, a
        // move of (10, 10) gives 200, below 256, so it is still a tap. For the rule below, moveX
        // 10 and moveY 15 give 15 < 20, so a seek.
        isMoving = (int) distance > mTouchSlop * mTouchSlop;
        if (isMoving) {
            removeTapCallBack();
            // mostly horizontal: seek; vertical on the left half: brightness, on the right half: volume
            if (Math.abs(moveY) < Math.abs(moveX) * 2) {
                this.mTouchMode = TOUCH_MODE_ADJUST_PROGRESS;
            } else {
                this.mTouchMode = mDownX < mWidth / (double) 2 ? TOUCH_MODE_ADJUST_BRIGHTNESS : TOUCH_MODE_ADJUST_VOLUME;
            }
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled controller passes touches through; otherwise every event is consumed so that
        // moves and the lift arrive here.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                if (mPendingCheckForTap == null) {
                    mPendingCheckForTap = new CheckForTap();
                }
                postDelayed(mPendingCheckForTap, ViewConfiguration.getLongPressTimeout());
                getInitSettingsValue();
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchMode == TOUCH_MODE_TAP) {
                    removeTapCallBack();
                    performClick();
                } else if (mTouchMode == TOUCH_MODE_ADJUST_PROGRESS) {
                    seekTo(mForwardOrBackwardProgress);
                }
                onChangeCompleted();
                reset();
                // Brightness is persisted only when the gesture changed it.
                if (mBrightnessManager.getUserBrightness() != mInitBrightness) {
                    mBrightnessManager.saveUserScreenBrightness();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture neither seeks nor reports completion.
                removeTapCallBack();
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX() - mDownX;
                float moveY = event.getY() - mDownY;
                // The mode is chosen only once, on the first move past the slop.
                if (!isMoving) {
                     tendToMove(moveX, moveY);
                }
                if (isMoving) {
                    switch (mTouchMode) {
                        case TOUCH_MODE_ADJUST_BRIGHTNESS:
                            setBrightness(moveY);
                            break;
                        case TOUCH_MODE_ADJUST_VOLUME:
                            setVolume(moveY);
                            break;
                        case TOUCH_MODE_ADJUST_PROGRESS:
                            setForwardOrBackwardProgress(moveX);
                            break;
                    }
                }
                break;
        }
        return true;
    }


    private void reset() {
        isMoving = false;
        mTouchMode = TOUCH_MODE_TAP;
    }



    private void setForwardOrBackwardProgress(float moveX) {
        // Full width equals mProgressForwardFactor seconds: a factor of 464, width 1080 and a
        // 540-pixel drag add 232000 ms to the initial progress, with no clamping here.
        long forwardOrBackward = (long) (mProgressForwardFactor * moveX / mWidth * 1000);
        mForwardOrBackwardProgress = mInitProgress + forwardOrBackward;
        onProgressChanged(mForwardOrBackwardProgress);
    }


    private void setBrightness(float moveY) {
        // Dragging down lowers brightness on a 255 scale: height 1000, 200 pixels down and an
        // initial 128 give 128 - 51.0 = 77.0; the callback value is kept within 1 to 255.
        float adjustValue = 255f * moveY / mHeight;
        float brightness = mInitBrightness - adjustValue;
        brightness = brightness > 255f ? 255f : brightness;
        brightness = brightness < 1f ? 1f : brightness;
        mBrightnessManager.setScreenBrightness(mInitBrightness - adjustValue);
        onBrightnessChanged(brightness);
    }


    private void setVolume(float moveY) {
        // Truncated to whole steps: max 15, height 1000 and 300 pixels up give -4.5, cast to -4,
        // so an initial 5 becomes 9; the callback value is kept within 0 and the maximum.
        int adjustValue = (int) (moveY * mMaxVolume / mHeight);
        float volume = mInitVolume - adjustValue;
        volume = volume > mMaxVolume ? mMaxVolume : volume;
        volume = volume < 0 ? 0 : volume;
        mVolumeManager.setVolume(mInitVolume - adjustValue);
        onVolumeChanged(volume);
    }

    /**
     * Progress values are in milliseconds, matching the division by 60000 in setTotalTime.
     */
    protected abstract long getCurrentProgress();
    protected abstract void seekTo(long progress);
    protected abstract void onBrightnessChanged(float brightness);
    protected abstract void onVolumeChanged(float volume);
    protected abstract void onProgressChanged(long progress);
    protected abstract void onChangeCompleted();

}
