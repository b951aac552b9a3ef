/*
 * Robolectric tests of how MultiSchemeMonthView.onClick turns a tap into a selected day. They use
 * a subclass whose drawing hooks do nothing, so only click handling runs. setUp wires listeners
 * that record the days reported as selected or out of range, builds May 2024, and sets item width
 * to 10 px. tap() then places a touch at any row and column, and each test checks mCurrentItem and
 * which listener heard the tap.
 */
package com.haibin.calendarview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The taps of the in-tree multi-mark month view: which day a tap selects and whom it tells. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiSchemeMonthViewTest {

    /**
     * Fills in the abstract drawing methods with no-ops, and drawSchemeDots returns false, so
     * nothing is drawn and only selection logic is under test.
     */
    static class Cells extends MultiSchemeMonthView {
        Cells(Context context) {
            super(context);
        }

        @Override
        protected void drawUnselectedBackground(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        }

        @Override
        protected boolean drawSchemeDots(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                         boolean hasNextScheme, boolean hasPreviousScheme) {
            return false;
        }

        @Override
        protected void drawSchemeText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                      boolean isSelected) {
        }
    }

    /**
     * Days are recorded by Calendar.toString(), which the assertions expect in yyyyMMdd form, for
     * example 20240508.
     */
    private final List<String> selected = new ArrayList<>();
    private final List<String> outOfRange = new ArrayList<>();
    private CalendarViewDelegate delegate;
    private Cells view;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        delegate = new CalendarViewDelegate(context);
        // The listeners are assigned straight to the delegate's fields, so the view reports to
        // these recorders.
        delegate.mCalendarSelectListener = new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                selected.add(calendar.toString());
            }
        };
        delegate.mCalendarMultiSelectListener = new CalendarView.OnCalendarMultiSelectListener() {
            @Override
            public void onCalendarMultiSelectOutOfRange(Calendar calendar) {
                outOfRange.add(calendar.toString());
            }

            @Override
            public void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize) {
            }
        };
        view = new Cells(context);
        // setup must come before initMonthWithDate so the month is built with this delegate's
        // settings.
        view.setup(delegate);
        // May 2024 starts on a Wednesday: with weeks from Sunday the first row is 28 Apr .. 4 May.
        view.initMonthWithDate(2024, 5);
        // With width 10, column c covers x from 10c to 10c+9, and tap() aims at its middle, 10c+5.
        view.mItemWidth = 10;
    }

    private void tap(int row, int column) {
        view.mX = column * 10 + 5;
        // Row r starts at r*mItemHeight, so one pixel below that stays inside row r for any item
        // height above 1.
        view.mY = row * view.mItemHeight + 1;
        view.isClick = true;
        view.onClick(view);
    }

    @Test
    public void aTapSelectsTheDayUnderIt() {
        // Row 0 is 28 Apr to 4 May, so row 1 is 5 to 11 May. Column 3, counting from Sunday, is
        // Wednesday 8 May, hence 20240508.
        tap(1, 3);

        assertEquals("20240508", view.mItems.get(view.mCurrentItem).toString());
        assertEquals(1, selected.size());
        assertEquals("20240508", selected.get(0));
    }

    @Test
    public void inCurrentMonthModeADayOfAnotherMonthIsNotTappable() {
        delegate.setMonthViewShowMode(CalendarViewDelegate.MODE_ONLY_CURRENT_MONTH);

        // Row 0, column 0 is 28 April. In current-month-only mode that cell must select nothing,
        // leaving mCurrentItem at -1 and no listener call.
        tap(0, 0);

        assertEquals(-1, view.mCurrentItem);
        assertEquals(0, selected.size());
    }

    @Test
    public void aDayOutOfRangeGoesToTheMultiSelectListenerUnselected() {
        Calendar min = new Calendar();
        min.setYear(2024);
        min.setMonth(5);
        min.setDay(10);
        // A minimum of 10 May and no maximum put 8 May before the range. The same tap as the first
        // test must then reach only the multi-select out-of-range callback.
        delegate.setRange(min, null);

        tap(1, 3);

        assertEquals(-1, view.mCurrentItem);
        assertEquals(1, outOfRange.size());
        assertEquals("20240508", outOfRange.get(0));
        assertEquals(0, selected.size());
    }
}
