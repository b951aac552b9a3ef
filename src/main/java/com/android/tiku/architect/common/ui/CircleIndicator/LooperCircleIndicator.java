/*
 * Draws a row of circular page dots for a LoopViewPager, one per real page, plus a highlighted dot
 * that moves over them. setViewPager builds the dots and the moving dot, then registers a page
 * listener. That listener's trigger stores the current position and offset and asks for layout and
 * redraw. onLayout places the dots by gravity and derives the moving dot's x from the stored
 * position, and onDraw paints everything into an offscreen layer. Attributes must be read, or the
 * setters called, before setViewPager, because the moving dot's colour and paint mode are fixed
 * when it is created.
 */
package com.android.tiku.architect.common.ui.CircleIndicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.ui.LoopPagerAdapter;
import com.android.tiku.architect.common.ui.LoopViewPager.LoopViewPager;
import com.lorlanex.android.tiku.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播指示器
 */
public class LooperCircleIndicator extends View {
    /**
     * Set only by setViewPager; its adapter's real count decides how many dots exist.
     */
    private LoopViewPager viewPager;

    /**
     * One holder per real page, rebuilt by createTabItems; while it is empty, onLayout places
     * nothing.
     */
    private List<ShapeHolder> tabItems;
    private ShapeHolder movingItem;

    private float mIndicatorRadius;
    private float mIndicatorMargin;
    private int mIndicatorBackground;
    private int mIndicatorSelectedBackground;
    private Gravity mIndicatorLayoutGravity;
    private Mode mIndicatorMode;

    // 默认值
    private final int DEFAULT_INDICATOR_RADIUS = 10;
    private final int DEFAULT_INDICATOR_MARGIN = 40;
    private final int DEFAULT_INDICATOR_BACKGROUND = Color.BLUE;
    private final int DEFAULT_INDICATOR_SELECTED_BACKGROUND = Color.RED;
    private final int DEFAULT_INDICATOR_LAYOUT_GRAVITY = Gravity.CENTER.ordinal();
    private final int DEFAULT_INDICATOR_MODE = Mode.SOLO.ordinal();

    public LooperCircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public LooperCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LooperCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Last page index and scroll fraction reported through trigger; onLayout reads them to place
     * the moving dot.
     */
    private int mCurItemPosition;
    private float mCurItemPositionOffset;


    private void init(Context context, AttributeSet attrs) {
        this.tabItems = new ArrayList<>();
        handleTypedArray(context, attrs);
    }

    private void handleTypedArray(Context context, AttributeSet attrs) {
        // Without attributes the fields keep Java defaults: radius, margin and colours 0, gravity
        // and mode null. The setters must fill them before setViewPager, whose moving-dot switch
        // needs a non-null mode.
        if (attrs == null) return;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
        mIndicatorRadius = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_indicator_radius, DEFAULT_INDICATOR_RADIUS);
        mIndicatorMargin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_indicator_margin, DEFAULT_INDICATOR_MARGIN);
        mIndicatorBackground = typedArray.getColor(R.styleable.CircleIndicator_indicator_background, DEFAULT_INDICATOR_BACKGROUND);
        mIndicatorSelectedBackground = typedArray.getColor(R.styleable.CircleIndicator_indicator_selected_background, DEFAULT_INDICATOR_SELECTED_BACKGROUND);

        int intGravity = typedArray.getInt(R.styleable.CircleIndicator_indicator_layout_gravity, DEFAULT_INDICATOR_LAYOUT_GRAVITY);
        // The stored integer is used as an enum ordinal, so the attribute values must follow the
        // LEFT, CENTER, RIGHT order; any other number throws ArrayIndexOutOfBoundsException.
        mIndicatorLayoutGravity = Gravity.values()[intGravity];

        int intMode = typedArray.getInt(R.styleable.CircleIndicator_indicator_mode, DEFAULT_INDICATOR_MODE);
        mIndicatorMode = Mode.values()[intMode];
        typedArray.recycle();
    }


    /**
     * Builds the dots from the adapter's current real count, so it must be called again if that
     * count changes. setOnPageChangeListener replaces any listener already set on the pager.
     */
    public void setViewPager(LoopViewPager viewPager) {
        this.viewPager = viewPager;
        this.createTabItems();
        this.createMovingItem();
        this.setUpListener();

        this.requestLayout();
        this.invalidate();
    }

    private void setUpListener() {
        // In SOLO mode the dot jumps only when a page is selected, with offset 0. In INSIDE and
        // OUTSIDE modes it follows every scroll step, so it slides between dots.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (mIndicatorMode != Mode.SOLO) {
                    trigger(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mIndicatorMode == Mode.SOLO) {
                    trigger(position, 0);
                }
            }
        });
    }

    private void trigger(int position, float positionOffset) {
        mCurItemPosition = position;
        mCurItemPositionOffset = positionOffset;
        Log.e("CircleIndicator", "onPageScrolled()" + position + ":" + positionOffset);

        // requestLayout is needed because the moving dot's x is computed in onLayout, not in
        // onDraw.
        requestLayout();
        invalidate();
    }

    private void createTabItems() {
        this.tabItems.clear();
        LoopPagerAdapter adapter = viewPager.getAdapter();
        // A real count of 0 leaves the list empty, and onLayout then places nothing.
        for (int i = 0; i < adapter.getRealCount(); i++) {
            OvalShape s = new OvalShape();
            ShapeDrawable d = new ShapeDrawable(s);
            ShapeHolder shapeHolder = new ShapeHolder(d);
            // d.getPaint returns the drawable's own Paint, so the colour set here changes how d
            // draws.
            Paint mPaint = d.getPaint();
            mPaint.setColor(mIndicatorBackground);
            mPaint.setAntiAlias(true);
            shapeHolder.setPaint(mPaint);
            this.tabItems.add(shapeHolder);
        }
    }

    private void createMovingItem() {
        OvalShape s = new OvalShape();
        ShapeDrawable d = new ShapeDrawable(s);
        movingItem = new ShapeHolder(d);
        Paint mPaint = d.getPaint();
        mPaint.setColor(mIndicatorSelectedBackground);
        mPaint.setAntiAlias(true);
        // The transfer mode decides how the moving dot combines with the dots already in the
        // layer. SRC_OVER paints over them, and SRC replaces the layer's pixels under it. SRC_ATOP
        // paints only where the layer already has pixels, so in INSIDE mode the dot shows only
        // inside the circles.
        switch (mIndicatorMode) {
            case OUTSIDE: {
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                break;
            }
            case SOLO: {
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                break;
            }
            case INSIDE: {
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                break;
            }
        }

        movingItem.setPaint(mPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.e("CircleIndicator", "onLayout()");
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();

        // Nothing can be placed until setViewPager has built both the dots and the moving dot.
        if (this.tabItems.size() == 0 || this.movingItem == null) return;

        layoutTabItems(w, h);

        layoutMovingItem(mCurItemPosition, mCurItemPositionOffset);
    }

    /**
     * 重新计算tabItem的布局
     *
     * @param w 控件的宽度
     * @param h 控件的高度
     */
    private void layoutTabItems(int w, int h) {
        if (tabItems != null) {
            float cy = h * 0.5f;
            float startCx = startDrawPosition(w);

            // Each dot is a 2r square, centred vertically, and x steps by one diameter plus the
            // margin. Example: r 10, margin 40 and start 80 give x 80, 140, 200.
            for (int i = 0; i < tabItems.size(); i++) {
                ShapeHolder tabItem = tabItems.get(i);
                tabItem.resizeShape(mIndicatorRadius * 2, mIndicatorRadius * 2);
                tabItem.setY(cy - mIndicatorRadius);
                tabItem.setX(startCx + (i) * (mIndicatorRadius * 2 + mIndicatorMargin));
            }
        } else {
            throw new IllegalStateException("forget to create tabItems?");
        }
    }

    /**
     * 计算绘制第一个圆的起始位置
     *
     * @param w 控件的宽度
     * @return 第一个绘制的圆的起始x坐标
     */
    private float startDrawPosition(int w) {
        // LEFT gravity always starts at 0, without measuring the row.
        if (mIndicatorLayoutGravity == Gravity.LEFT) {
            return 0;
        }
        // (半径*2+间距)*总数 - 间距
        float needWidth = (tabItems.size()) * (mIndicatorRadius * 2 + mIndicatorMargin) - mIndicatorMargin;
        // When the row is wider than the view it starts at 0 whatever the gravity, so it runs past
        // the right edge.
        if (w < needWidth) {
            return 0;
        } else {
            if (mIndicatorLayoutGravity == Gravity.CENTER) {
                return (w - needWidth) / 2;
            } else {
                return w - needWidth;
            }
        }
    }

    /**
     * 重新计算movingItem的布局
     *
     * @param pos       绘制的页
     * @param offsetPer 偏移百分比
     */
    private void layoutMovingItem(int pos, float offsetPer) {
        if (movingItem != null && tabItems.size() != 0) {
            // pos indexes tabItems directly, so it must be a real page index below the dot count,
            // else get throws IndexOutOfBoundsException.
            ShapeHolder origin = tabItems.get(pos);
            movingItem.resizeShape(origin.getWidth(), origin.getHeight());
            // The offset moves the dot by that fraction of one step. Example: pos 0 at x 80, step
            // 60 and offset 0.5 give 110.
            float x = origin.getX() + offsetPer * (mIndicatorMargin + mIndicatorRadius * 2);
            movingItem.setX(x);
            movingItem.setY(origin.getY());
        } else {
            // Reached when the dots list is empty or no moving dot exists; it creates a moving dot
            // and asks for another layout.
            LogUtils.e(this, "forget to create movingItem?");
            createMovingItem();
            requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.e("CircleIndicator", "onDraw()");
        super.onDraw(canvas);

        // Drawing into an offscreen layer makes the moving dot's transfer mode blend only with the
        // dots, not with what lies behind the view; restoreToCount composites the layer back.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        {
            for (ShapeHolder shapeHolder : tabItems) {
                canvas.save();
                canvas.translate(shapeHolder.getX(), shapeHolder.getY());
                // Each dot is drawn twice with the fixed colour 0x26000000: first at full size,
                // then shifted 2 px and shrunk by 4 px so it sits centred inside the first.
                shapeHolder.setColor(0x26000000);
                shapeHolder.getShape().draw(canvas);

                canvas.translate(2, 2);
                shapeHolder.setColor(0x26000000);
                // The shrink stays on the holder until the next layoutTabItems resizes it back to
                // 2r.
                shapeHolder.resizeShape(mIndicatorRadius * 2 - 4, mIndicatorRadius * 2 - 4);
                shapeHolder.getShape().draw(canvas);
                canvas.restore();
            }

            if (movingItem != null) {
                canvas.save();
                // Uses the same 2 px inset and 4 px shrink as the inner dots, so the moving dot
                // lines up with them.
                canvas.translate(movingItem.getX() + 2, movingItem.getY() + 2);
                movingItem.resizeShape(mIndicatorRadius * 2 - 4, mIndicatorRadius * 2 - 4);
                movingItem.getShape().draw(canvas);
                canvas.restore();
            }
        }
        canvas.restoreToCount(sc);
    }

    public enum Gravity {
        LEFT, CENTER, RIGHT
    }

    /**
     * Setters only store values and request neither layout nor redraw. Colours and the mode's
     * paint transfer reach only dots created by a later setViewPager.
     */
    public void setIndicatorRadius(float mIndicatorRadius) {
        this.mIndicatorRadius = mIndicatorRadius;
    }

    public void setIndicatorMargin(float mIndicatorMargin) {
        this.mIndicatorMargin = mIndicatorMargin;
    }

    public void setIndicatorBackground(int mIndicatorBackground) {
        this.mIndicatorBackground = mIndicatorBackground;
    }

    public void setIndicatorSelectedBackground(int mIndicatorSelectedBackground) {
        this.mIndicatorSelectedBackground = mIndicatorSelectedBackground;
    }

    public void setIndicatorLayoutGravity(Gravity mIndicatorLayoutGravity) {
        this.mIndicatorLayoutGravity = mIndicatorLayoutGravity;
    }

    public void setIndicatorMode(Mode mIndicatorMode) {
        this.mIndicatorMode = mIndicatorMode;
    }

    /**
     * Ordinals come from the indicator_mode attribute, so this order must match it.
     */
    public enum Mode {
        INSIDE, OUTSIDE, SOLO
    }
}
