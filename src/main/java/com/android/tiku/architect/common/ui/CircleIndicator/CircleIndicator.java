/*
 * Draws count() dots in a row centred in the view, the dot at mCurrent in the selected colour;
 * setViewPager reads the current page and registers a page listener that updates mCurrent and
 * redraws. With a LoopPagerAdapter the dot count and index come from getRealCount and
 * toRealPosition instead of the pager's own positions.
 */
package com.android.tiku.architect.common.ui.CircleIndicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.ui.LoopPagerAdapter;

/**
 * A row of dots under a ViewPager, one per page (per real page for a LoopPagerAdapter), the
 * current page's dot drawn in the selected colour.
 */
public class CircleIndicator extends View {
    private ViewPager viewPager;
    /**
     * Radius and gap in pixels; the XML attributes, read as whole pixel sizes, replace these
     * defaults.
     */
    private float mRadius = 10;
    private float mMargin = 40;
    private int mBackground = Color.BLUE;
    private int mSelectedBackground = Color.RED;
    /**
     * Index of the highlighted dot, already mapped through toReal.
     */
    private int mCurrent;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
            mRadius = a.getDimensionPixelSize(R.styleable.CircleIndicator_indicator_radius, 10);
            mMargin = a.getDimensionPixelSize(R.styleable.CircleIndicator_indicator_margin, 40);
            mBackground = a.getColor(R.styleable.CircleIndicator_indicator_background, Color.BLUE);
            mSelectedBackground = a.getColor(R.styleable.CircleIndicator_indicator_selected_background, Color.RED);
            a.recycle();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Read once here so the right dot is lit before the first page change.
        mCurrent = toReal(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrent = toReal(position);
                invalidate();
            }
        });
        invalidate();
    }

    private int count() {
        // With no pager or no adapter there are no dots to draw.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        if (viewPager.getAdapter() instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) viewPager.getAdapter()).getRealCount();
        }
        return viewPager.getAdapter().getCount();
    }

    private int toReal(int position) {
        if (viewPager.getAdapter() instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) viewPager.getAdapter()).toRealPosition(position);
        }
        return position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = count();
        // Row width is n dots of 2r plus n-1 gaps: with n 3, r 10 and margin 40 that is 3*60-40 =
        // 140.
        float need = n * (mRadius * 2 + mMargin) - mMargin;
        // Centre of the first dot: in a 300-pixel view (300-140)/2+10 = 90, then 150 and 210; a
        // row wider than the view starts at the left edge and runs off the right.
        float x = Math.max(0, (getWidth() - need) / 2) + mRadius;
        for (int i = 0; i < n; i++) {
            mPaint.setColor(i == mCurrent ? mSelectedBackground : mBackground);
            canvas.drawCircle(x, getHeight() / 2f, mRadius, mPaint);
            x += mRadius * 2 + mMargin;
        }
    }
}
