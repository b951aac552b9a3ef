// Stand-in for the unserved haibin CalendarView library: what month and week views share (paints, cells, touch, selection).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

public abstract class BaseView extends View implements View.OnClickListener, View.OnLongClickListener {

    CalendarViewDelegate mDelegate;
    /** The layout around the calendar, told which row holds the selected day; may be null. */
    CalendarLayout mParentLayout;

    /** Text of the days of the month shown, and of the days of the months around it. */
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    /** Fill of marked days, of the selected day, and the text of the selected day and of marks. */
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();

    /** The days the view shows, row by row. */
    List<Calendar> mItems;
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;
    /** Where the last touch went down, and whether it is still a tap. */
    float mX;
    float mY;
    boolean isClick = true;
    /** The index in mItems of the selected day, -1 for none. */
    int mCurrentItem = -1;

    private final int touchSlop;

    public BaseView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSelectTextPaint, mSchemeTextPaint}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
        }
        // Day text and selection colours are fixed here, and setup only takes the text size and
        // the mark colour from the delegate. The library sets these paints from the colours
        // configured on the calendar.
        mCurMonthTextPaint.setColor(0xFF111111);
        mOtherMonthTextPaint.setColor(0xFFE1E1E1);
        mSelectTextPaint.setColor(Color.WHITE);
        mSchemeTextPaint.setColor(Color.WHITE);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x80CFCFCF);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSelectTextPaint, mSchemeTextPaint}) {
            paint.setTextSize(delegate.getDayTextSize());
        }
        mSchemePaint.setColor(delegate.getSchemeThemeColor());
        updateItemHeight();
    }

    /** The row height, and the baseline that centres a line of text in it. */
    void updateItemHeight() {
        mItemHeight = mDelegate.getCalendarItemHeight();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mX = event.getX();
                mY = event.getY();
                isClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isClick && Math.abs(event.getY() - mY) > touchSlop) {
                    isClick = false;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /** The day under the last touch, or null. */
    protected abstract Calendar getIndex();

    /** Called before the cells are drawn, to set up what drawing needs. */
    protected void onPreviewHook() {
    }

    /** Whether the app takes the tap on this day itself (then the day is not selected). */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        return mDelegate.mCalendarInterceptListener != null
                && mDelegate.mCalendarInterceptListener.onCalendarIntercept(calendar);
    }

    protected final boolean isInRange(Calendar calendar) {
        return mDelegate != null && mDelegate.isInRange(calendar);
    }
}
