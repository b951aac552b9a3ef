/*
 * A custom view drawn entirely in onDraw from a few fields. Each setter stores its value and calls
 * invalidate to ask for a redraw. All sizes come from the view's smaller side: the stroke is a
 * tenth of it, and the ring is centred in what remains. setProgress clamps to the current max,
 * while setMax leaves the stored progress as it is.
 */
package com.android.tiku.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top to progress/max, with a text (by default the
 * percentage) in its centre. setProgress(int) is also the "Progress" property animators drive.
 */
public class MyDonutProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Kept above zero by setMax, so the divisions in onDraw never divide by zero.
     */
    private int mMax = 100;
    private int mProgress;
    /**
     * When null, onDraw shows the whole-number percentage instead.
     */
    private String mText;
    private int mFinishedColor = 0xFF3A8CFF;
    private int mUnfinishedColor = Color.LTGRAY;
    private int mTextColor = 0xFF3A8CFF;
    private int mSubTextColor = 0xFF3A8CFF;

    public MyDonutProgress(Context context) {
        this(context, null);
    }

    public MyDonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        // Zero or negative values are ignored, and the old maximum stays.
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(int progress) {
        // Example: with max 100, -5 stores 0 and 130 stores 100.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        mFinishedColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        mUnfinishedColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    /** Colour of the "%" after the text. */
    public void setSubTextColor(int color) {
        mSubTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 200x300 view gives a stroke of 20 and a size of 180. The ring's rect is a 180
        // square from 10 to 190 across, and the stroke straddles its edge, so it reaches the
        // narrow sides exactly.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        mRect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mUnfinishedColor);
        // The full grey circle is drawn first, so the finished arc covers it.
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(mFinishedColor);
        // Starts at -90 degrees, the top, and sweeps clockwise: progress 25 of 100 sweeps 90
        // degrees.
        canvas.drawArc(mRect, -90, 360f * mProgress / mMax, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 4);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setColor(mTextColor);
        // Integer division truncates: 2 of 3 shows 66.
        String text = mText != null ? mText : String.valueOf(mProgress * 100 / mMax);
        // Both texts share one anchor, size/8 right of and size/12 below the centre. The number is
        // right-aligned so it ends there, and the percent sign is left-aligned so it starts there,
        // which puts them side by side.
        canvas.drawText(text, getWidth() / 2f + size / 8, getHeight() / 2f + size / 12, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(mSubTextColor);
        canvas.drawText("%", getWidth() / 2f + size / 8, getHeight() / 2f + size / 12, mPaint);
    }
}
