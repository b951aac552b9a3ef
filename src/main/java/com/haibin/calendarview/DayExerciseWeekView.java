/*
 * Draws a one-row week strip of daily check-in cells, each a status bitmap with the day number
 * under it, and turns taps into date selection. The constructor decodes the status bitmaps once
 * and renders a padded background drawable into a square bitmap sized to the future-day bitmap's
 * height, so the icon row has one shared size. onDraw recomputes the column width, rebuilds the
 * text paints through onPreviewHook, then walks mItems and calls onDrawText for each cell;
 * onDrawScheme and onDrawSelected draw nothing, so every visual comes from onDrawText. onClick
 * maps the touch through getIndex, then ignores future days, forwards intercepted days, or selects
 * in-range days and notifies the delegate's listeners.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.tiku.ui.dayexercise.util.DayExerciseCalendarUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

public class DayExerciseWeekView extends WeekView {

    /**
     * Decoded once in the constructor and drawn unscaled at the cell's left edge and the view's
     * top.
     */
    private final Bitmap unsignedBitmap;
    private final Bitmap signedBitmap;

    private final Bitmap continuousBitmap;

    private final Bitmap futureBitmap;

    private final Bitmap todayBitmap;

    /**
     * Height of the future-day bitmap; it is the side of the today bitmap and the height of the
     * icon row, so the day number is placed below this offset.
     */
    private final int bitmapSize;

    /**
     * Sign-status codes compared with the result of DayExerciseCalendarUtil.getSignStatus;
     * onDrawText also tests some other codes as literals.
     */
    public static final int STATUS_SIGNED = 100;

    public static final int STATUS_CONTINUOUS = 101;

    /**
     * Draws the signed bitmap and replaces the day number with "补".
     */
    public static final int STATUS_MAKEUP = 102;

    /**
     * Reset to 15dp on every onPreviewHook call, that is, on every draw.
     */
    protected int circleRadius;

    /**
     * Used for unselected days later than the delegate's current day.
     */
    private Paint disabledTextPaint;

    private Paint whiteTextPaint;

    public DayExerciseWeekView(Context context) {
        super(context);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);

        unsignedBitmap =
                BitmapFactory.decodeResource(getResources(), com.android.tiku.chrp.R.drawable.calendar_ic_unsign);
        signedBitmap = BitmapFactory.decodeResource(getResources(), com.android.tiku.chrp.R.drawable.calendar_ic_signed);
        continuousBitmap =
                BitmapFactory.decodeResource(getResources(),
                        com.android.tiku.chrp.R.drawable.calendar_ic_sign_continuous);
        futureBitmap = BitmapFactory.decodeResource(getResources(), com.android.tiku.chrp.R.drawable.calendar_ic_future);
        bitmapSize = futureBitmap.getHeight();

        Drawable todayBg = getResources().getDrawable(com.android.tiku.chrp.R.drawable.calendar_today_bg);
        // A square of bitmapSize, so the today icon lines up with the decoded status bitmaps.
        todayBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(todayBitmap);
        int sidePadding = DisplayUtils.dip2px(context, 6);
        // The background is inset by 6dp on every side, so it sits centred and smaller than the
        // square; for example a 96px square with an 18px inset gets bounds 18 to 78.
        todayBg.setBounds(sidePadding, sidePadding, bitmapSize - sidePadding, bitmapSize - sidePadding);
        todayBg.draw(canvas);
    }

    /**
     * 获取文本基线为top的Baseline
     */
    private float alignTextTop(float top, Paint textPaint) {
        // fontMetrics.top is negative (above the baseline), so subtracting it pushes the baseline
        // down until the tallest glyph tops touch top; with top 100 and metrics.top -30 the
        // baseline is 130.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return top - fontMetrics.top;
    }

    /**
     * 获取文本基于中心点
     */
    private float getCenterBaseline(float centerY,
            Paint textPaint) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // Half the line height below the centre, minus the descent, puts the text's middle on
        // centerY; with top -30, bottom 8 and centerY 50, middle is 69 and the baseline 61.
        float lineHeight = (fontMetrics.bottom - fontMetrics.top);
        float middle = lineHeight / 2 +  centerY;

        return middle - fontMetrics.bottom; //draw text baseline point to middle
    }

    /**
     * 获取当前点击的日期
     *
     * @return Calendar
     */
    @Override
    protected Calendar getIndex() {
        // Before layout the sizes are zero, and the divisions below would fail or hit nothing.
        if (mItemWidth == 0 || mItemHeight == 0) {
            return null;
        }

        // Columns start after the horizontal inset and each spans the item width plus one padding
        // gap; the result is clamped so taps past the last gap still map to column 6.
        int indexX = (int) ((mX - mDelegate.getCalendarPadding()) / (mItemWidth + getCalendarItemPadding()));
        if (indexX >= 7) {
            indexX = 6;
        }
        // Integer division of the touch y by the row height, times seven items per row; inside a
        // single row this is 0, so the column alone picks the item.
        int indexY = (int) mY / mItemHeight * 7;
        final int position = indexX + indexY;
        // Positions outside mItems give null, which onClick treats as a tap on no day.
        if (position >= 0 && position < mItems.size()) {
            YLog.info(this, "keepon getIndex position=" + position + " indexX=" + indexX);
            return mItems.get(position);
        }

        return null;
    }

    @Override protected void onPreviewHook() {
        // Runs on every draw, so both paints below are rebuilt each frame with 14dp text.
        circleRadius = DisplayUtils.dip2px(getContext(), 15);
        mSchemePaint.setStyle(Paint.Style.FILL);
        //禁止样式
        disabledTextPaint = new Paint();
        disabledTextPaint.setAntiAlias(true);
        disabledTextPaint.setTextAlign(Paint.Align.CENTER);
        disabledTextPaint.setColor(0xFF9499A7);
        disabledTextPaint.setFakeBoldText(false);
        disabledTextPaint.setTextSize(CalendarUtil.dipToPx(getContext(), 14));
        whiteTextPaint = new Paint();
        whiteTextPaint.setAntiAlias(true);
        whiteTextPaint.setTextAlign(Paint.Align.CENTER);
        whiteTextPaint.setColor(0x00FFFFFF);
        whiteTextPaint.setFakeBoldText(false);
        whiteTextPaint.setTextSize(CalendarUtil.dipToPx(getContext(), 14));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Every exit path calls trackViewOnClick before returning, so the click is tracked once
        // whatever the outcome.
        if (!isClick) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Calendar index = getIndex();
        if (index == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // Future days are ignored entirely: no listener is told and the selection stays.
        if (DayExerciseCalendarUtil.isFuture(index)){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // The intercept check runs before the range check; an intercepted day goes only to the
        // intercept listener and the selection stays.
        if (onCalendarIntercept(index)) {
            mDelegate.mCalendarInterceptListener.onCalendarInterceptClick(index, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (isInRange(index)) {
            // mCurrentItem drives isSelected in onDraw; the invalidate below redraws the strip
            // with the new selection.
            mCurrentItem = mItems.indexOf(index);
            if (mDelegate.mInnerListener != null) {
                mDelegate.mInnerListener.onWeekDateSelected(index, true);
            }
            if (mParentLayout != null) {
                int weekStart = mDelegate.getWeekStart();
                // The week of the month, counted from the delegate's week start, lets the parent
                // layout keep its selected week in step.
                int selectedWeek = CalendarUtil.getWeekFromDayInMonth(index, weekStart);
                mParentLayout.updateSelectWeek(selectedWeek);
            }
            if (mDelegate.mCalendarSelectListener != null) {
                mDelegate.mCalendarSelectListener.onCalendarSelect(index, true);
            }
            invalidate();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);

            return;
        }

        // Days outside the allowed range only raise onCalendarOutOfRange; the selection stays.
        if (mDelegate.mCalendarSelectListener != null) {
            mDelegate.mCalendarSelectListener.onCalendarOutOfRange(index);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override protected void onDraw(Canvas canvas) {
        // With no items there are no cells to lay out or draw.
        if (mItems.size() == 0) return;

        // Width minus two outer paddings and six inner gaps, split over seven columns; with width
        // 1080, padding 30 and gap 30 each column is (1080 - 60 - 180) / 7 = 120.
        mItemWidth = (getWidth() - mDelegate.getCalendarPadding() * 2 - getCalendarItemPadding() * 6) / 7;

        onPreviewHook();

        for (int i = 0; i < mItems.size(); i++) {
            // Column i starts after the outer padding, i columns and i gaps; with the numbers
            // above, i = 2 gives 240 + 30 + 60 = 330.
            int x = mItemWidth * i + mDelegate.getCalendarPadding() + getCalendarItemPadding() * i;
            onLoopStart(x);
            Calendar calendar = mItems.get(i);
            boolean isSelected = i == mCurrentItem;
            boolean hasScheme = calendar.hasScheme();
            if (hasScheme) {
                boolean isDrawSelected = false;
                if (isSelected) {
                    isDrawSelected = onDrawSelected(canvas, calendar, x, true);
                }
                // onDrawSelected returns false here, so a selected day with a scheme skips
                // onDrawScheme; both are no-ops in this class.
                if (isDrawSelected || !isSelected) {
                    mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : mDelegate.getSchemeThemeColor());
                    onDrawScheme(canvas, calendar, x);
                }
            } else {
                if (isSelected) {
                    onDrawSelected(canvas, calendar, x, false);
                }
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }

    /**
     * 绘制日期和签到状态
     */

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
            boolean isSelectedDay) {
        String dayStr = String.valueOf(calendar.getDay());
        String todayStr = String.valueOf(calendar.getDay());
        // Selected days use the selection paint; other days up to the delegate's current day, or
        // any day when no current day is known, use the current-month paint; later days use the
        // disabled paint.
        Paint paint;
        if (isSelectedDay) {
            paint = mSelectTextPaint;
        } else {
            if (mDelegate == null || mDelegate.getCurrentDay() == null || calendar.getTimeInMillis() <= mDelegate.getCurrentDay().getTimeInMillis()) {
                paint = mCurMonthTextPaint;
            } else {
                paint = disabledTextPaint;
            }
        }

        int status = DayExerciseCalendarUtil.getSignStatus(calendar);
        int centerX = getCenterX(x);
        // The icon row starts at the top of the view.
        int startY = 0; //header div

        // Check if date is in the future first - always show future bitmap regardless of selection
        if (DayExerciseCalendarUtil.isFuture(calendar)) {
            canvas.drawBitmap(futureBitmap, x, 0, paint);
        } else if (isSelectedDay) {
            // Only show selection circle for non-future dates
            float centerY = startY + bitmapSize / 2;
            // The selection circle is centred in the icon row and drawn with the selection paint.
            canvas.drawCircle(centerX, centerY, circleRadius, paint);

            int preTextColor = paint.getColor();
            // Today shows "今"; a day with status 104 that canMakeUp allows shows "补"; other days
            // show their number.
            if (calendar.isCurrentDay()) {
                todayStr = "今";
            } else if (status == 104 && DayExerciseCalendarUtil.canMakeUp(calendar)) {
                todayStr = "补";
            }

            float posY = getCenterBaseline(centerY, paint);
            int textColor = mSchemeTextPaint.getColor();

            // The label is drawn in the scheme text colour, then the old colour is restored so the
            // day number below keeps the paint's own colour.
            paint.setColor(textColor);
            canvas.drawText(todayStr, centerX, posY, paint);
            paint.setColor(preTextColor);
        } else {
            // Status picks the icon; any status not listed falls back to the unsigned bitmap.
            if (status == 105) {
                canvas.drawBitmap(todayBitmap, x, 0, paint);
            } else if (status == STATUS_SIGNED || status == STATUS_MAKEUP) {
                canvas.drawBitmap(signedBitmap, x, 0, paint);
            } else if (status == STATUS_CONTINUOUS) {
                canvas.drawBitmap(continuousBitmap, x, 0, paint);
            } else if (status == 103) {
                canvas.drawBitmap(futureBitmap, x, 0, paint);
            } else {
                canvas.drawBitmap(unsignedBitmap, x, 0, paint);
            }

            // Today gets a "今" label centred in the icon row over its bitmap.
            if (calendar.isCurrentDay()) {
                int preTextColor = paint.getColor();
                paint.setColor(
                        Color.parseColor("#CFD9E6"));

                int startYTwo = 0;
                startYTwo += bitmapSize / 2;
                float posY = getCenterBaseline(startYTwo, paint);
                int textColor = mSchemeTextPaint.getColor();

                paint.setColor(textColor);
                canvas.drawText("今", centerX, posY, paint);
                paint.setColor(preTextColor);
            }
        }

        // The day number sits 2dp below the icon row, aligned by the top of its glyphs.
        float thisY = startY + bitmapSize + DisplayUtils.dip2px(getContext(), 2);
        thisY = alignTextTop(thisY, paint);

        // A make-up day shows "补" instead of its number, whether or not it is selected.
        if (status == STATUS_MAKEUP) {
            dayStr = "补";
        }

        canvas.drawText(dayStr, centerX, thisY, paint);
    }

    /**
     * The horizontal middle of the cell starting at startX, used for centred text and the
     * selection circle.
     */
    private int getCenterX(int startX) {
        return startX + mItemWidth / 2;
    }

    /**
     * The 10dp gap is used both in the onDraw layout and in the getIndex hit test, so the two stay
     * in step.
     */
    protected int getCalendarItemPadding() {
        return DisplayUtils.dip2px(getContext(), 10);
    }

    /**
     * No-op; the scheme state is drawn in onDrawText.
     */
    @Override protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }

    /**
     * Returns false so onDraw sees that no selected state was drawn here.
     */
    @Override protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        return false;
    }
}
