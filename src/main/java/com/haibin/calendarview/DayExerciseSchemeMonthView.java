/*
 * Draws a month grid for a daily exercise calendar, where each cell gets a selection circle,
 * check-in or crown icons taken from the day's schemes, and a day label that may be replaced by
 * "今日" or "补". When no sign scheme was found, a small dot is drawn under today's label. Range bars
 * are drawn separately by drawSchemeDots through drawRangeBg, which joins neighbouring scheme days
 * with rectangles and rounds the ends with circles. The drawing methods read mCircleRadius and
 * mFutureTextPaint, so onPreviewHook must have set them before any cell is drawn. Every icon
 * bitmap is built on first use and then reused for later cells.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.lorlanex.android.platform.utils.DisplayUtils;

import java.util.List;

/**
 * 支持每日一练的多标记月视图
 */
public class DayExerciseSchemeMonthView extends MultiSchemeMonthView {

    /**
     * 圆点半径
     */
    protected int mCircleRadius;

    /**
     * 蓝色打卡标示
     */
    private Bitmap mBlueCircleBitmap;

    /**
     * 白色打卡标示
     */
    private Bitmap mWhiteCircleBitmap;

    /**
     * 打卡标示
     */
    private Bitmap mDakaBitmap;

    /**
     * 皇冠
     */
    private Bitmap mCrownBitmap;

    /**
     * 未来文字
     */
    private Paint mFutureTextPaint;

    /**
     * Turns off fake bold on the three inherited text paints so that every day label is drawn in
     * regular weight.
     */
    public DayExerciseSchemeMonthView(Context context) {
        super(context);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);
    }

    /**
     * Draws something only for the selected cell: a circle of mCircleRadius centred in the cell
     * with mSelectedPaint. Unselected cells get no background here.
     */
    @Override
    protected void drawUnselectedBackground(Canvas canvas, Calendar calendar, int x, int y, boolean
            isSelected) {

        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        if (isSelected) {
            canvas.drawCircle(cx, cy, mCircleRadius, mSelectedPaint);
        }
    }

    /**
     * Scheme icons are drawn only for current-month cells that are not selected. Every matching
     * scheme in the list draws its own icon, so a day with several matching schemes stacks them.
     * Type 100 and type 101 set hasSign, which suppresses today's dot. Type 102 sets makeUp, which
     * turns the label into "补".
     */
    @Override
    protected void drawSchemeText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        String day = String.valueOf(calendar.getDay());
        boolean hasSign = false;
        boolean makeUp = false;
        if (calendar.isCurrentMonth() && !isSelected) {
            // 图标相对格子左上角的偏移
            float mDa = (mItemWidth - mCircleRadius * 2) / 2.0f;
            // mDa centres a 2 * mCircleRadius square in the cell width; for example a width of 100
            // px with a radius of 34 px gives (100 - 68) / 2 = 16. The same offset is also added
            // to y, so vertical placement follows the width and not mItemHeight.
            if (hasScheme) {
                List<Calendar.Scheme> mSchemes = calendar.getSchemes();
                if (mSchemes != null && mSchemes.size() > 0) {
                    for (Calendar.Scheme scheme : mSchemes) {
                        if (scheme.getType() == 100 || scheme.getType() == 102) {//已打卡/已补卡
                            if (mDakaBitmap == null) {
                                Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                                        com.android.tiku.chrp.R.mipmap.day_exercise_ic_daka, null);

                                // The check-in bitmap is one circle diameter high and 5dp wider
                                // than that diameter. It is sized from mCircleRadius when it is
                                // first built and is not rebuilt afterwards.
                                int rectSize = mCircleRadius * 2;
                                int width = rectSize + DisplayUtils.dpToPx(getContext(), 5);
                                int height = rectSize;
                                mDakaBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                Canvas canvas1 = new Canvas(mDakaBitmap);
                                drawable.setBounds(0, 0, width, height);
                                drawable.draw(canvas1);
                            }
                            canvas.drawBitmap(mDakaBitmap, mDa + x, mDa + y, mSelectedPaint);
                            if (scheme.getType() == 100) {
                                hasSign = true;
                            } else if (scheme.getType() == 102) {
                                makeUp = true;
                            }
                        } else if (scheme.getType() == 101) {
                            float left = mDa + x;
                            // The crown starts 10dp above the icon offset, so it overhangs the top
                            // of the circle area. Its bitmap has a fixed size of 39 by 44 dp,
                            // independent of the radius.
                            float top = mDa + y - DisplayUtils.dpToPx(getContext(), 10);
                            if (mCrownBitmap == null) {
                                Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                                        com.android.tiku.chrp.R.mipmap.day_exercise_ic_crown, null);
                                int height = DisplayUtils.dpToPx(getContext(), 44);
                                int width = DisplayUtils.dpToPx(getContext(), 39);
                                mCrownBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                Canvas canvas1 = new Canvas(mCrownBitmap);
                                drawable.setBounds(0, 0, width, height);
                                drawable.draw(canvas1);
                            }
                            canvas.drawBitmap(mCrownBitmap, left, top, mSelectedPaint);
                            hasSign = true;
                        }
                    }
                }
            }
        }

        float baselineY = mTextBaseLine + y;// mTextBaseLine：普通日期文字的基线
        int cx = x + mItemWidth / 2;// mItemWidth：单个日期格子的宽度

        // Today's label takes precedence, so a made-up check-in on today still shows "今日" rather
        // than "补".
        if (calendar.isCurrentDay()) {
            day = "今日";
        } else {
            if (makeUp) {
                day = "补";
            }
        }

        int mDis;
        if (isSelected) {
            canvas.drawText(day, cx, baselineY, mSelectTextPaint);
            // mDis keeps the width of the label that was just drawn, with the same paint, so that
            // the dot below can be centred under it.
            mDis = (int) mSelectTextPaint.measureText(day);
        } else {
            // 本月中未来的日期用灰色文字
            Paint paint;
            // Dates later than the delegate's getCurrentDay() calendar use the grey future paint. Without that
            // calendar every day uses the normal paint.
            if (mDelegate != null && mDelegate.getCurrentDay() != null && calendar.getTimeInMillis() > mDelegate.getCurrentDay().getTimeInMillis()) {
                paint = mFutureTextPaint;
            } else {
                paint = mCurMonthTextPaint;
            }
            canvas.drawText(day, cx, baselineY, paint);
            mDis = (int) paint.measureText(day);
        }

        // 今日且未打卡时在文字下方绘制圆点
        if (calendar.isCurrentMonth() && !hasSign && calendar.isCurrentDay()) {
            // 选中时显示白色圆点，否则显示蓝色圆点
            Bitmap mBitmap;
            if (isSelected) {
                if (mWhiteCircleBitmap == null) {
                    // 白色
                    Drawable drawable = getResources().getDrawable(com.android.tiku.chrp.R.drawable.shape_canlendar_circle_white);
                    // The white and blue dot bitmaps use the drawable's intrinsic size, and each
                    // is created once on first use.
                    mWhiteCircleBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas1 = new Canvas(mWhiteCircleBitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(canvas1);
                }

                mBitmap = mWhiteCircleBitmap;
            } else {
                if (mBlueCircleBitmap == null) {
                    // 蓝色
                    Drawable drawable = getResources().getDrawable(com.android.tiku.chrp.R.drawable.shape_canlendar_circle_blue);
                    mBlueCircleBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas1 = new Canvas(mBlueCircleBitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(canvas1);
                }

                mBitmap = mBlueCircleBitmap;
            }

            int bitmapWidth = mBitmap.getWidth();
            // The dot's x is the label's left edge plus half the width left over; for example cx
            // 150, mDis 30 and bitmapWidth 10 give 135 + 10 = 145, so the dot spans 145 to 155
            // around 150. Its top sits at the baseline plus mSelectTextPaint's descent, even when
            // the label itself was drawn with another paint.
            canvas.drawBitmap(mBitmap, (cx - mDis / 2) + (mDis - bitmapWidth) / 2, baselineY + mSelectTextPaint.getFontMetrics().descent, mSelectTextPaint);
        }
    }

    /**
     * Covers four cases at a height of 2 * mCircleRadius around cy. With both neighbours it draws
     * a full-width bar. With only the previous one it draws a bar from the left edge to the centre
     * plus a circle, giving a rounded right end. With only the next one it draws the mirror image.
     * With neither it draws a lone circle. For example, x = 0, width 100, r = 34 and cy = 50 give
     * a middle bar of 0..100 by 16..84.
     */
    protected void drawRangeBg(Canvas canvas, int x, boolean isSelectedPre, boolean isSelectedNext, int cx, int cy) {
        if (isSelectedPre) {
            if (isSelectedNext) {
                canvas.drawRect(x, cy - mCircleRadius, x + mItemWidth, cy + mCircleRadius, mSchemePaint);
            } else {//最后一个，行尾
                canvas.drawRect(x, cy - mCircleRadius, cx, cy + mCircleRadius, mSchemePaint);
                canvas.drawCircle(cx, cy, mCircleRadius, mSchemePaint);
            }
        } else {
            if (isSelectedNext) {
                canvas.drawRect(cx, cy - mCircleRadius, x + mItemWidth, cy + mCircleRadius, mSchemePaint);
            }
            canvas.drawCircle(cx, cy, mCircleRadius, mSchemePaint);
        }
    }

    @Override
    protected void onPreviewHook() {
        // A 17dp radius sizes the selection circle, the range bars and the lazily built check-in
        // bitmap. FILL makes the range bars solid.
        mCircleRadius = DisplayUtils.dpToPx(getContext(), 17);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mFutureTextPaint = new Paint();
        mFutureTextPaint.setAntiAlias(true);
        // Centre alignment is required because labels are drawn at the cell's centre x.
        mFutureTextPaint.setTextAlign(Paint.Align.CENTER);
        mFutureTextPaint.setColor(0xFF9499A7);
        mFutureTextPaint.setFakeBoldText(false);
        mFutureTextPaint.setTextSize(CalendarUtil.dipToPx(getContext(), 14));
    }

    /**
     * 绘制范围选中的标记
     */
    @Override
    protected boolean drawSchemeDots(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext) {
        // cy is the vertical centre of the cell, so the bars line up with the selection circle
        // drawn by drawUnselectedBackground.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // With getWeekStart() == 1, the last column (getWeekFormCalendar == 6) never joins to the right and the first column (getWeekFormCalendar
        // == 0) never joins to the left, so bars break at row edges.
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
}
