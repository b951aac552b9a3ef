/*
 * Header bar for practice screens that adds a running timer to the base header. startTiming fixes
 * a start time and posts a message one second later. Each tick recomputes elapsed seconds from the
 * clock, shows them as hh:mm:ss, notifies the time listener, and reschedules itself until
 * stopTiming sets the flag and removes pending messages. mCurrentTime keeps the elapsed seconds
 * across a stop, so a later start resumes rather than resets.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.android.tiku.chrp.R;

import java.lang.ref.WeakReference;

public class PracticesHeader extends BasePracticesHeader {
    /**
     * Set together with the right icon's click state in setAvailable.
     */
    public boolean available = true;
    private static final int TIMING = 1;
    /**
     * 是否停止计时
     */
    private boolean isStopped = true;
    /**
     * Wall-clock millis the current run counts from, moved back by the seconds already
     * accumulated.
     */
    private long startTime;
    private int mCurrentTime = 0;
    private UIHandler mHandler = new UIHandler(this);

    /**
     * The handler is static and holds the header only weakly, so a pending delayed message does
     * not keep the header alive. Once the header is gone, the tick is dropped and not rescheduled.
     */
    private static class UIHandler extends Handler {
        private WeakReference<PracticesHeader> mReference;

        public UIHandler(PracticesHeader view) {
            mReference = new WeakReference<PracticesHeader>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PracticesHeader header = mReference.get();
            if (header == null) {
                return;
            }
            // Elapsed time is taken from the clock rather than by counting ticks, so late messages
            // do not make the display drift.
            header.mCurrentTime = (int) ((System.currentTimeMillis() - header.startTime) / 1000);
            header.setMiddleRightTxt(header.timeToString());
            if (header.mOnTimeCountListener != null) {
                header.mOnTimeCountListener.onTimeChange(header.mCurrentTime);
            }
            if (!header.isStopped) {
                sendEmptyMessageDelayed(TIMING, 1000);
            }
        }
    }

    public PracticesHeader(Context context) {
        this(context, null);
    }

    public PracticesHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PracticesHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initExercise(String title) {
        mRlytMiddleRight.setVisibility(View.GONE);
        mTvMiddle.setText(title);
    }

    public void initPaper(String title, int paperType) {
        mIvMiddleRight.setImageResource(R.drawable.selector_bar_item_time);
        mTvMiddle.setText(title);
        // Only paper types 4 and 6 keep the timer area visible, and it starts at 00:00:00; every
        // other type hides it.
        if (paperType != 4 && paperType != 6) {
            mRlytMiddleRight.setVisibility(View.GONE);
        } else {
            mTvMiddleRight.setText("00:00:00");
        }
    }


    public void startTiming() {
        // Repeat starts are ignored, so only one tick chain is queued at a time.
        if (!isStopped) {
            return;
        }
        isStopped = false;
        // Moves the start back so counting continues. With mCurrentTime 90, startTime is now minus
        // 90000 ms, and the first tick shows 00:01:31.
        startTime = System.currentTimeMillis() - mCurrentTime * 1000L;
        mHandler.sendEmptyMessageDelayed(TIMING, 1000);
    }

    public void stopTiming() {
        isStopped = true;
        mHandler.removeMessages(TIMING);
    }

    private String timeToString() {
        // For example, 3725 seconds gives hour 1, minute 2 and second 5, formatted as 01:02:05.
        int sec = mCurrentTime % 60;
        int min = (mCurrentTime / 60) % 60;
        int hour = (mCurrentTime / 3600) % 60;
        return String.format("%02d:%02d:%02d", hour, min, sec);
    }


    public void setAvailable(boolean enable) {
        available = enable;
        if (enable) {
            mIvRight.setOnClickListener(this);
            mIvRight.setEnabled(true);
        } else {
            mIvRight.setOnClickListener(null);
            mIvRight.setEnabled(false);
        }
    }

    /**
     * Unlike setAvailable, this leaves the enabled state and the available flag alone and also
     * covers clicks on the timer area.
     */
    public void setEnable(boolean enable) {
        if (enable) {
            mIvRight.setOnClickListener(this);
            mRlytMiddleRight.setOnClickListener(this);
        } else {
            mIvRight.setOnClickListener(null);
            mRlytMiddleRight.setOnClickListener(null);
        }
    }

    @Override

    public void applyTheme() {
        super.applyTheme();
    }

    public int getCurrentTime() {
        return mCurrentTime;
    }

    /**
     * Sets the current value; while timing runs the next tick recomputes it from startTime, otherwise
     * the next startTiming continues from it.
     */
    public void setCurrentTime(int mCurrentTime) {
        this.mCurrentTime = mCurrentTime;
    }
}
