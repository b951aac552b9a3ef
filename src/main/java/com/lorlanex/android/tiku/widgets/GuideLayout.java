/*
 * A FrameLayout that covers its area with a translucent dark overlay and cuts rounded, soft-edged
 * transparent holes in it. onDraw fills the canvas with the overlay colour, then draws each stored
 * rectangle with a CLEAR paint, which erases the overlay there. Children are drawn after onDraw
 * and so sit above the overlay. The setters do not call invalidate, so a change shows at the next
 * redraw.
 */
package com.lorlanex.android.tiku.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class GuideLayout extends FrameLayout {
    /**
     * ARGB colour: alpha 0xB2 is 178 of 255, about 70% opaque black.
     */
    public static final int DEFAULT_BACKGROUND_COLOR = 0xB2000000;
    private Paint mPaint;
    private ArrayList<RectF> rectFS = new ArrayList<>();
    private float mRound;
    private float mMargin;

    public GuideLayout(@NonNull Context context) {
        this(context, null);

    }

    public GuideLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public GuideLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GuideLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // CLEAR makes the covered pixels fully transparent, erasing the overlay drawn just before.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mPaint.setXfermode(xfermode);
        // A 10 px INNER blur softens each hole's edge on the inside of its outline.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER);
        mPaint.setMaskFilter(blurMaskFilter);
        // Software layer: BlurMaskFilter does not work with hardware acceleration. The layer also
        // gives CLEAR its own buffer, so it erases only this view's overlay, not the window behind
        // it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw by default; this turns drawing back on.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(DEFAULT_BACKGROUND_COLOR);
        if (rectFS == null || rectFS.size() == 0) {
            return;
        }
        for (RectF rect : rectFS) {
            // Every hole uses the same corner radius, which is 0 until setRound is called, giving
            // square corners. Coordinates are in this view's space.
            canvas.drawRoundRect(rect, mRound, mRound, mPaint);
        }
    }

    /**
     * Replaces all holes with this one; addRectF appends instead.
     */
    public void setRectF(RectF rectF) {
        rectFS.clear();
        rectFS.add(rectF);
    }

    public void addRectF(RectF rectF) {
        rectFS.add(rectF);
    }

    public void setRound(float mRound) {
        this.mRound = mRound;
    }
}
