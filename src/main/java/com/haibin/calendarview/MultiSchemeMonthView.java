/*
 * Base month grid for multi-date selection: onDraw lays out mLineCount rows of seven cells,
 * records each cell's neighbours in prevCalendar and nextCalendar, and passes every cell to
 * drawCell, which calls the abstract drawSchemeDots, drawUnselectedBackground and drawSchemeText
 * in that order for subclasses. A tap toggles the day's string key in the delegate's
 * mSelectedCalendars map, so a second tap deselects it, then pages the month pager for days
 * outside the month and notifies listeners. hasPreviousScheme and hasNextScheme look up adjacent
 * days in mSchemeDatesMap so a subclass can join runs of scheme days of the same colour.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 选择多个日期的monthview基类，对于复杂的可以自定义根据自己需求进行绘制
 */
public abstract class MultiSchemeMonthView extends BaseMonthView {
    /**
     * 上一个日期
     */
    protected Calendar prevCalendar;
    /**
     * 下一个日期
     */
    protected Calendar nextCalendar;

    /**
     * Refreshed from getCalendarItemPadding at the start of every onDraw.
     */
    protected int itemPadding;

    public MultiSchemeMonthView(Context context) {
        super(context);
    }

    /**
     * 更新字体基线居中
     */
    protected void updateTextBaseline() {
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        // Centres current-month text in a row; with mItemHeight 100, top -30 and bottom 8 the
        // baseline is 50 + 19 - 8 = 61.
        mTextBaseLine = mItemHeight / 2 + (metrics.bottom - metrics.top) / 2 - metrics.bottom;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (!isClick) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Calendar indexCalendar = getIndex();
        if (indexCalendar == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // In show mode 1 days outside the month are not drawn, so taps on them are ignored.
        if (mDelegate.getMonthViewShowMode() == 1
                && !indexCalendar.isCurrentMonth()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (onCalendarIntercept(indexCalendar)) {
            mDelegate.mCalendarInterceptListener.onCalendarInterceptClick(indexCalendar, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Out-of-range days only notify the multi-select listener; the selection map stays
        // unchanged.
        if (!isInRange(indexCalendar)) {
            if (mDelegate.mCalendarMultiSelectListener != null) {
                mDelegate.mCalendarMultiSelectListener.onCalendarMultiSelectOutOfRange(indexCalendar);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The calendar's string form is the map key, so selecting and deselecting a day both go
        // through the same key.
        String key = indexCalendar.toString();
        if (mDelegate.mSelectedCalendars.containsKey(key)) {
            mDelegate.mSelectedCalendars.remove(key);
        } else {
            mDelegate.mSelectedCalendars.put(key, indexCalendar);
        }
        mCurrentItem = mItems.indexOf(indexCalendar);

        if (!indexCalendar.isCurrentMonth()) {
            if (mMonthViewPager != null) {
                int currentItem = mMonthViewPager.getCurrentItem();
                // 如果是本月上半月，则跳转上一个月；如果是本月下半月，则跳转下一个月
                if (mCurrentItem < 7) {
                    currentItem = currentItem - 1;
                } else {
                    currentItem = currentItem + 1;
                }
                mMonthViewPager.setCurrentItem(currentItem);
            }
        }
        if (mDelegate.mInnerListener != null) {
            mDelegate.mInnerListener.onMonthDateSelected(indexCalendar, true);
        }
        if (mDelegate.mCalendarSelectListener != null) {
            mDelegate.mCalendarSelectListener.onCalendarSelect(indexCalendar, true);
        }
        if (mParentLayout != null) {
            // Days in the month update the parent by item position; outside days update it by
            // their week of the month.
            if (indexCalendar.isCurrentMonth()) {
                mParentLayout.updateSelectPosition(mItems.indexOf(indexCalendar));
            } else {
                int week = CalendarUtil.getWeekFromDayInMonth(indexCalendar, mDelegate.getWeekStart());
                mParentLayout.updateSelectWeek(week);
            }
        }
        if (mDelegate.mCalendarMultiSelectListener != null) {
            // The listener gets the selection count after the toggle and the maximum; no limit is
            // enforced here.
            mDelegate.mCalendarMultiSelectListener.onCalendarMultiSelect(indexCalendar, mDelegate.mSelectedCalendars.size(), mDelegate.getMaxMultiSelectSize());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override protected void onDraw(Canvas canvas) {
        int count = mLineCount;
        if (count == 0) {
            return;
        }

        // Read once per draw so the width formula and drawCell use the same gap.
        itemPadding = getCalendarItemPadding();

        // Seven columns share the width left after two outer paddings and six gaps; with the
        // default gap of 0 this is (width - 2 * padding) / 7.
        mItemWidth = (getWidth() - mDelegate.getCalendarPadding() * 2 - itemPadding * 6) / 7;
        updateTextBaseline();
        onPreviewHook();

        int d = 0;
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < 7; j++) {
                Calendar calendar = mItems.get(d);
                if (mDelegate.getMonthViewShowMode() == 1) {
                    // In mode 1 the loop stops once fewer than mNextDiff cells remain, and cells outside
                    // the month keep their index but are not drawn.
                    if (d > mItems.size() - mNextDiff) {
                        return;
                    }
                    if (!calendar.isCurrentMonth()) {
                        d++;
                        continue;
                    }
                } else if (mDelegate.getMonthViewShowMode() == 2) {
                    // Mode 2 stops once all count * 7 grid cells are drawn.
                    if (d >= count * 7) {
                        return;
                    }
                }
                // Neighbours are taken by list index, so they can be days outside the month; at
                // the first and last grid cell they are null.
                int preIndex = d - 1;
                // A list shorter than the index throws; the error is printed and the cell is still
                // drawn with the old neighbour values.
                try {
                    if (preIndex >= 0) {
                        prevCalendar = mItems.get(preIndex);
                    } else {
                        prevCalendar = null;
                    }
                    int nextIndex = d + 1;
                    if (nextIndex >= 0 && nextIndex < count * 7) {
                        nextCalendar = mItems.get(nextIndex);
                    } else {
                        nextCalendar = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                drawCell(canvas, calendar, i, j, d);
                d++;
            }
        }
    }

    /**
     * 绘制单元格
     *
     * @param canvas   canvas
     * @param calendar 日历日历calendar
     * @param i        y位置 一月中的第几周
     * @param j        x位置 一周中的第几天(0-6)
     * @param d        日历的下标 {@link #mItems}
     */
    protected void drawCell(Canvas canvas, Calendar calendar, int i, int j, int d) {
        int x = (mItemWidth * j) + mDelegate.getCalendarPadding();
        // Each column is shifted by one padding gap per column to its left, matching the gap width
        // used to compute mItemWidth.
        x = j * getCalendarItemPadding() + x;
        // Rows have no gap, so row i starts at i row heights.
        int y = i * mItemHeight;
        onLoopStart(x, y);
        boolean isSelected = d == mCurrentItem;
        boolean hasScheme = calendar.hasScheme();

        if (hasScheme) {
            // Both flags are true only when the adjacent day has a scheme of the same colour.
            boolean nextDiff = hasNextScheme(calendar);
            boolean preDiff = hasPreviousScheme(calendar);
            mSchemePaint.setColor(
                    calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : mDelegate.getSchemeThemeColor());
            // Dots are drawn first, then the background, then the text, so later steps paint over
            // earlier ones.
            drawSchemeDots(canvas, calendar, x, y, true, nextDiff, preDiff);
        }

        drawUnselectedBackground(canvas, calendar, x, y, isSelected);
        drawSchemeText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    protected abstract void drawUnselectedBackground(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract boolean drawSchemeDots(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
            boolean hasNextScheme, boolean hasPreviousScheme);

    protected abstract void drawSchemeText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
            boolean isSelected);

    /**
     * Default of no gap between columns; subclasses override it to add one.
     */
    protected int getCalendarItemPadding() {
        return 0;
    }

    /**
     * check if a calendar has scheme
     */
    protected boolean hasScheme(Calendar calendar) {
        // Checks the delegate's scheme map by string key, independent of the calendar's own scheme
        // fields.
        return mDelegate.mSchemeDatesMap.containsKey(calendar.toString());
    }

    protected boolean hasPreviousScheme(Calendar calendar) {
        final Calendar pre = CalendarUtil.getPreCalendar(calendar);
        if (hasScheme(pre)) {
            Calendar scheme = mDelegate.mSchemeDatesMap.get(pre.toString());
            // The previous day counts only when its scheme colour equals this day's colour.
            if (scheme != null && scheme.getSchemeColor() == calendar.getSchemeColor()) {
                return true;
            }
        }
        return false;
    }

    protected boolean hasNextScheme(Calendar calendar) {
        final Calendar next = CalendarUtil.getNextCalendar(calendar);
        if (hasScheme(next)) {
            Calendar scheme = mDelegate.mSchemeDatesMap.get(next.toString());
            if (scheme != null && scheme.getSchemeColor() == calendar.getSchemeColor()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns false, so long clicks are reported as not handled.
        return false;
    }
}
