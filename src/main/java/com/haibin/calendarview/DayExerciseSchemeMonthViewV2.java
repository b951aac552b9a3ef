/*
 * Second variant of the month grid. Each cell is a square icon area at the top, whose side
 * mBitmapSize is the future icon's height, with the day label drawn 2dp below it, and columns are
 * separated by an extra 12dp gap. drawCell places each cell, draws range bars through
 * drawSchemeDots and drawRangeBg, and then calls drawUnselectedBackground and drawSchemeText.
 * getIndex maps touch points back to cells using the same gap, so hits match what was drawn. The
 * scheme type from DayExerciseCalendarUtil.getSchemeType decides which icon a cell shows, and all
 * icon bitmaps are decoded or rendered once in the constructor.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.tiku.ui.dayexercise.util.DayExerciseCalendarUtil;
import com.yy.android.educommon.log.YLog;

public class DayExerciseSchemeMonthViewV2 extends MultiSchemeMonthView {

    /**
     * 圆点半径
     */
    protected int mCircleRadius;

    /**
     * 未来文字
     */
    private Paint mFutureTextPaint;//未来的日子字体颜色灰色

    private final Bitmap mUnsignedBitmap;

    private final Bitmap mSignedBitmap;

    private final Bitmap mFutureBitmap;

    /**
     * Rendered from the crown background drawable into an mBitmapSize square in the constructor.
     */
    private final Bitmap mCrownBitmap;

    // 白色文字画笔
    private Paint mSelectedTextPaint;

    /**
     * An mBitmapSize square holding the today background drawable, inset by 3dp on every side.
     */
    private final Bitmap mTodayBgBitmap;

    /**
     * Side of the icon square. It sets the circle and range-bar centre at y + mBitmapSize / 2 and
     * the top of the label at y + mBitmapSize + 2dp.
     */
    private final int mBitmapSize;

    public DayExerciseSchemeMonthViewV2(Context context) {
        super(context);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);

        // 未签到
        mUnsignedBitmap = BitmapFactory.decodeResource(getResources(), com.android.tiku.chrp.R.drawable.calendar_ic_unsign);
        // 已经签到
        mSignedBitmap = BitmapFactory.decodeResource(getResources(), com.android.tiku.chrp.R.drawable.calendar_ic_signed);
        // 未来
        mFutureBitmap = BitmapFactory.decodeResource(getResources(), com.android.tiku.chrp.R.drawable.calendar_ic_future);

        Drawable mTodayBgDrawable = getResources().getDrawable(com.android.tiku.chrp.R.drawable.calendar_today_bg);

        // Only the future icon's height sets the square. The other decoded icons are drawn at
        // their own size from the cell's top-left corner.
        mBitmapSize = mFutureBitmap.getHeight();
        mTodayBgBitmap = Bitmap.createBitmap(mBitmapSize, mBitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mTodayBgBitmap);
        int padding = DisplayUtils.dpToPx(context, 3);
        // For example, mBitmapSize 90 px with a 3dp padding of 9 px gives bounds 9..81, so the
        // background is a 72 px square centred in the bitmap.
        mTodayBgDrawable.setBounds(padding, padding, mBitmapSize - padding, mBitmapSize - padding);
        mTodayBgDrawable.draw(canvas);

        // 皇冠背景
        Drawable crownDrawable = getResources().getDrawable(com.android.tiku.chrp.R.drawable.bg_day_exercise_crown);
        mCrownBitmap = Bitmap.createBitmap(mBitmapSize, mBitmapSize, Bitmap.Config.ARGB_8888);
        Canvas crownCanvas = new Canvas(mCrownBitmap);
        crownDrawable.setBounds(0, 0, mBitmapSize, mBitmapSize);
        crownDrawable.draw(crownCanvas);
    }

    /**
     * 计算文字基线的 y 值，使文字相对于 center 上下居中
     *
     * @param center 目标矩形中心的 y 值，也可以当做单行文字的 y
     * @param paint  画笔对象
     * @return 文字基线的 y 值
     */
    private float calcCenteredBaseline(float center, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // For example, top = -30 and bottom = 8 give center + 19 - 8 = center + 11. The text then
        // spans from baseline - 30 to baseline + 8, which is center - 19 to center + 19, evenly
        // around center.
        return center + (fm.bottom - fm.top) / 2 - fm.bottom;
    }

    // 由文字顶部的 y 值计算基线
    private float baselineFromTop(float top, Paint paint) {
        // Font top is negative, so subtracting it pushes the baseline down by that distance; for
        // example top = -30 and a top of 100 give a baseline of 130.
        return top - paint.getFontMetrics().top;
    }

    /**
     * Draws nothing, because the selected circle is painted by drawSchemeText instead.
     */
    @Override
    protected void drawUnselectedBackground(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        int cx = getCenterX(x);
        int cy = mItemHeight / 2;
    }

    @Override
    protected void drawSchemeText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // day is the label under the icon, while circleText is the text inside the selected
        // circle.
        String day = String.valueOf(calendar.getDay());
        String circleText = String.valueOf(calendar.getDay());

        // The paint chosen here draws the icon bitmaps, the circle and the label below. Selection
        // wins over the future-day check.
        Paint paint = null;
        if (isSelected) {
            paint = mSelectTextPaint;
        } else {
            if (mDelegate != null && mDelegate.getCurrentDay() != null && calendar.getTimeInMillis() > mDelegate.getCurrentDay().getTimeInMillis()) {
                paint = mFutureTextPaint;
            } else {
                paint = mCurMonthTextPaint;
            }
        }

        int schemeType = DayExerciseCalendarUtil.getSchemeType(calendar);
        int cx = getCenterX(x);
        // The future test comes first, so a selected future day shows only the future icon, with
        // no circle.
        if (DayExerciseCalendarUtil.isFutureDay(calendar)) {
            // 未来，优先级高一点
            canvas.drawBitmap(mFutureBitmap, x, y, paint);
        } else if (isSelected) {
            // mBitmapSize / 2 is integer division, and the result is the centre of the icon
            // square, used as the circle's centre; for example 90 / 2 + 0 = 45.
            float baselineY = mBitmapSize / 2 + y;
            float centerY = baselineY;

            // 选中时绘制圆形背景
            canvas.drawCircle(cx, centerY, mCircleRadius, paint);

            int oldColor = paint.getColor();
            // Today takes precedence over the make-up check, so today shows "今" even when it has
            // type 104.
            if (calendar.isCurrentDay()) {
                // 显示今日
                circleText = "今";
            } else if (schemeType == 104 && DayExerciseCalendarUtil.isMakeUpDay(calendar)) {
                // 补签到，显示补
                circleText = "补";
            }

            // The baseline is recomputed so that the circle text is vertically centred on the
            // circle's centre rather than sitting on it.
            baselineY = calcCenteredBaseline(centerY, paint);

            // The shared paint takes mSchemeTextPaint's colour only for the circle text and gets
            // its old colour back afterwards, because the same paint still draws the label below.
            paint.setColor(mSchemeTextPaint.getColor());
            canvas.drawText(circleText, cx, baselineY, paint);
            paint.setColor(oldColor);
        } else {
            // Icons are checked in order: signed for 100 or 102, crown for 101, future for 103,
            // then today's background with "今", and otherwise the unsigned icon. A scheme type
            // therefore outranks the today case.
            if (schemeType == 100 || schemeType == 102) {
                canvas.drawBitmap(mSignedBitmap, x, y, paint);
            } else if (schemeType == 101) {
                canvas.drawBitmap(mCrownBitmap, x, y, paint);
            } else if (schemeType == 103) {
                // 未来
                canvas.drawBitmap(mFutureBitmap, x, y, paint);
            } else if (calendar.isCurrentDay()) {
                // 今日未签到显示背景和今字
                canvas.drawBitmap(mTodayBgBitmap, x, y, paint);

                int oldColor = paint.getColor();
                paint.setColor(Color.parseColor("#CFD9E6"));

                float baselineY = mBitmapSize / 2 + y;
                float centerY = baselineY;
                // Centres "今" inside the icon square, the same way as the selected circle text.
                baselineY = calcCenteredBaseline(centerY, paint);

                // The same save-and-restore of the colour as in the selected branch keeps the
                // label below in the paint's own colour.
                paint.setColor(mSchemeTextPaint.getColor());
                canvas.drawText("今", cx, baselineY, paint);
                paint.setColor(oldColor);
            } else {
                // 未签到显示灰色圆圈
                canvas.drawBitmap(mUnsignedBitmap, x, y, paint);
            }
        }

        // 绘制文字
        String tag;
        // The label shows "补" only for type 102, which is separate from the type 104 rule for the
        // circle text.
        if (schemeType == 102) {
            tag = "补";
        } else {
            tag = day;
        }

        {
            // The label's top sits 2dp below the icon square, and it is drawn with the paint
            // chosen above, so a selected day's label uses mSelectTextPaint.
            float baselineY = baselineFromTop(y + mBitmapSize + DisplayUtils.dpToPx(getContext(), 2), paint);
            canvas.drawText(tag, cx, baselineY, paint);
        }
    }

    /**
     * Same four cases as a lone cell, but bars that reach right are extended by
     * getCalendarItemPadding() to cover the gap. For example x = 20, width 100 and gap 36 end at
     * 156, which is where the next cell starts in drawCell.
     */
    protected void drawRangeBg(Canvas canvas, int x, boolean isSelectedPre, boolean isSelectedNext, int cx, int cy) {
        if (isSelectedPre) {
            if (isSelectedNext) {
                canvas.drawRect(x, cy - mCircleRadius, x + mItemWidth + getCalendarItemPadding(), cy + mCircleRadius, mSchemePaint);
            } else {//最后一个，行尾
                canvas.drawRect(x, cy - mCircleRadius, cx, cy + mCircleRadius, mSchemePaint);
                canvas.drawCircle(cx, cy, mCircleRadius, mSchemePaint);
            }
        } else {
            if (isSelectedNext) {
                canvas.drawRect(cx, cy - mCircleRadius, x + mItemWidth + getCalendarItemPadding(), cy + mCircleRadius, mSchemePaint);
            }
            canvas.drawCircle(cx, cy, mCircleRadius, mSchemePaint);
        }
    }

    @Override
    protected Calendar getIndex() {
        // Before layout has given a size, this returns null instead of dividing by zero.
        if (mItemWidth == 0 || mItemHeight == 0) {
            return null;
        }
        // Subtracts the calendar padding and divides by the cell pitch; for example mX 300,
        // padding 20, width 100 and gap 36 give 280 / 136 = 2 after truncation. A touch past the
        // last column is clamped to column 6.
        int indexX = (int) ((mX - mDelegate.getCalendarPadding()) / (mItemWidth + getCalendarItemPadding()));
        if (indexX >= 7) {
            indexX = 6;
        }
        // Rows have no gap, matching startY = row * mItemHeight in drawCell. A position outside
        // mItems gives null.
        int indexY = (int) mY / mItemHeight;
        int position = indexY * 7 + indexX;
        if (position >= 0 && position < mItems.size()) {
            YLog.info(this, "keepon getIndex position=" + position + " indexX=" + indexX);
            return mItems.get(position);
        } else {
            return null;
        }
    }

    @Override
    protected void onPreviewHook() {
        // A 15dp radius sizes both the selected circle and the height of the range bars.
        mCircleRadius = DisplayUtils.dpToPx(getContext(), 15);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mFutureTextPaint = new Paint();
        mFutureTextPaint.setAntiAlias(true);
        mFutureTextPaint.setTextAlign(Paint.Align.CENTER);
        mFutureTextPaint.setColor(0xFFCFD9E6);
        mFutureTextPaint.setFakeBoldText(false);
        mFutureTextPaint.setTextSize(CalendarUtil.dipToPx(getContext(), 14));

        mSelectedTextPaint = new Paint();
        mSelectedTextPaint.setAntiAlias(true);
        mSelectedTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedTextPaint.setColor(0x00FFFFFF);
        mSelectedTextPaint.setFakeBoldText(false);
        mSelectedTextPaint.setTextSize(CalendarUtil.dipToPx(getContext(), 14));
    }

    @Override
    void updateItemHeight() {
        // The item height is taken straight from the delegate's calendar item height.
        mItemHeight = mDelegate.getCalendarItemHeight();
        mCurMonthTextPaint.getFontMetrics();
    }

    @Override
    protected void drawCell(Canvas canvas, Calendar calendar, int row, int column, int i) {
        // A cell's left edge is column * (mItemWidth + gap) + calendar padding; for example column
        // 2, width 100, gap 36 and padding 20 give 292.
        int selectX = column * mItemWidth + mDelegate.getCalendarPadding();
        int startX = selectX + column * getCalendarItemPadding();
        int startY = row * mItemHeight;
        onLoopStart(startX, startY);

        // A cell is selected when its index i equals mCurrentItem.
        boolean isSelected = i == mCurrentItem;
        boolean hasScheme = calendar.hasScheme();

        if (hasScheme) {
            boolean isPreSelected = hasPreviousScheme(calendar);
            boolean isNextSelected = hasNextScheme(calendar);
            // A scheme colour of 0 falls back to the delegate's scheme theme colour.
            mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : mDelegate.getSchemeThemeColor());
            // Range bars are drawn first, so the icons and text from drawSchemeText paint over
            // them.
            drawSchemeDots(canvas, calendar, startX, startY, true, isPreSelected, isNextSelected);
        }

        drawUnselectedBackground(canvas, calendar, startX, startY, isSelected);
        drawSchemeText(canvas, calendar, startX, startY, hasScheme, isSelected);
    }

    /**
     * 绘制范围选中的标记
     */
    @Override
    protected boolean drawSchemeDots(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext) {
        // cy is the centre of the icon square, not of the cell, so the bars line up with the
        // circle drawn in drawSchemeText.
        int cx = getCenterX(x);
        int cy = y + mBitmapSize / 2;
        if (mDelegate.getWeekStart() == 1) {
            if (CalendarUtil.getWeekFormCalendar(calendar) == 6) {
                isSelectedNext = false;
            }
            if (CalendarUtil.getWeekFormCalendar(calendar) == 0) {
                isSelectedPre = false;
            }
        }
        drawRangeBg(canvas, x, isSelectedPre, isSelectedNext, cx, cy);
        return false;
    }

    private int getCenterX(int x) {
        return x + mItemWidth / 2;
    }

    /**
     * A 12dp horizontal gap between columns, shared by drawCell, drawRangeBg and getIndex so that
     * drawing and hit testing agree.
     */
    @Override
    protected int getCalendarItemPadding() {
        return DisplayUtils.dpToPx(getContext(), 12);
    }
}
