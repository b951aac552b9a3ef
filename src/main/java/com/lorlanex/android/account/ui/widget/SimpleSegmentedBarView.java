/*
 * Draws a horizontal bar split into equal-width segments, each filled with its highlight or normal
 * colour. The first and last segments get rounded outer ends. XML attributes set the bar height
 * and the gap between segments, and setSegments, setBarHeight and setGapWidth change them later
 * and trigger a redraw and relayout. onMeasure sizes the height to the bar plus vertical padding.
 * onDraw calls drawSegment once per segment, passing its index and the total count, which
 * drawSegment uses to place the segment inside the padded width.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorlanex.android.account.R;
import com.lorlanex.android.platform.utils.DisplayUtils;

import java.util.List;

/**
 * 横向分段条形图View
 *   <p/>
 *   1. 所有Segment宽度都平分
 *   2. Segment的长度没法由改 {@link SimpleSegment} 来控制
 *   3. 不能设置头、尾，也就是说，头、尾就是最左边和最右边的Segment
 *   4. 最左边和最右边的Segment会有弧度的样式，其它Segment是矩形
 *   <p/>
 */
public class SimpleSegmentedBarView extends View {

    /**
     * 单条Bar高度
     */
    private int barHeight;
    /**
     * Segment之间的间隔宽度
     */
    private int gapWidth;
    /**
     * 圆角大小
     */
    private int cornerRadius = 0;

    /**
     * lable，没什么卵用
     */
    private String label;

    private Paint paint;
    private Rect barRect;
    private RectF barRectF;

    /**
     * Stored by reference, so changes made to the list later only appear after refresh() or
     * another redraw.
     */
    private List<SimpleSegment> segments;

    public SimpleSegmentedBarView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SimpleSegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Computes this segment's bounds from the content width at draw time and fills it. Index 0 and
     * index count-1 get rounded outer corners, segments between them are plain rectangles, and a
     * lone segment is rounded on all four corners.
     */
    private void drawSegment(Canvas canvas, SimpleSegment segment, int segIndex, int segCount) {
        boolean isFirstSeg = (segIndex == 0);
        boolean isLastSeg = (segIndex == segCount - 1);
        // Each segment gets (width + gap) / count - gap pixels: width 300, gap 10 and count 3 give
        // 93 px at x offsets 0, 103 and 206, ending at 299, so integer division can leave up to
        // count - 1 spare pixels at the right.
        boolean isSingleSeg = (isFirstSeg && isLastSeg);

        // 总长度再扣除Padding，就是可用的内容长度
        int availableW = getContentWidth();
        // 间隔宽度
        int gapW = gapWidth;
        // 每个Segment等宽
        int segW = (availableW + gapW) / segCount - gapW;

        // 该Segment左边的x位置
        int left = segIndex * (segW + gapW);
        // 一个Segment的x结束位置
        int right = left + segW;

        // 构造一个矩形，给圆角矩形的接口用
        barRect.set(getPaddingLeft() + left, getPaddingTop(), getPaddingLeft() + right, barHeight + getPaddingTop());

        // ------------ 画Segment
        if (segment.isHighlighted()) {
            // 高亮的情况
            paint.setColor(segment.getHighlightColor());
        } else {
            // 未高亮的情况
            paint.setColor(segment.getNormalColor());
        }

        // Middle segments are filled as sharp rectangles, and the outer ones go through a Path
        // with per-corner radii.
        if (!isFirstSeg && !isLastSeg) {
            // 不是第一个跟最后一个Segment，不画圆角
            canvas.drawRect(barRect, paint);
        } else {
            // 圆角
            cornerRadius = barRect.height() / 2;

            barRectF.set(barRect.left, barRect.top, barRect.right, barRect.bottom);

            // The radius is half the bar height, so the outer ends are semicircles: a 48 px bar
            // gets 24 px. Each radii array holds x/y pairs for top-left, top-right, bottom-right
            // and bottom-left, in that order.
            RectF rectf = new RectF(barRect);
            RectF rectf2 = new RectF();
            Path path = new Path();
            Path path2 = new Path();

            if (isSingleSeg) {
                // Segment既是左边又在右边，那就4个角都画成圆角
                float[] rx = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                                         cornerRadius, cornerRadius, cornerRadius};
                path.addRoundRect(rectf, rx, Path.Direction.CCW);
                canvas.drawPath(path, paint);

            } else {
                if (isFirstSeg) {
                    // left 圆角矩形 **
                    float[] rx = new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius};
                    // Only the top-left and bottom-left pairs are non-zero, which rounds just the
                    // left end.
                    path.addRoundRect(rectf, rx, Path.Direction.CCW);
                    canvas.drawPath(path, paint);

                } else if (isLastSeg) {
                    barRect.set(left + getPaddingLeft(), getPaddingTop(), right + getPaddingLeft(), barHeight + getPaddingTop());
                    // 圆角矩形
                    rectf2 = new RectF(barRect);
                    // 只有右侧两个角是圆角
                    float[] radii = {
                            0, 0,
                            cornerRadius, cornerRadius,
                            cornerRadius, cornerRadius,
                            0, 0,
                    };

                    // Only the top-right and bottom-right pairs are non-zero, which rounds just
                    // the right end.
                    path2.addRoundRect(rectf2, radii, Path.Direction.CCW);
                    canvas.drawPath(path2, paint);
                }
            }
        }
    }

    /**
     * 初始化
     *
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SimpleSegmentedBarView,
                0,
                0
        );

        try {
            Resources res = getResources();
            // When the attribute is absent, or attrs is null as with the one-argument constructor,
            // the bar height defaults to 24 dp in pixels and the gap to 0.
            barHeight = a.getDimensionPixelSize(R.styleable.SimpleSegmentedBarView_simple_sbv_bar_height, DisplayUtils.dpToPx(24.0F));
            gapWidth = a.getDimensionPixelSize(R.styleable.SimpleSegmentedBarView_simple_sbv_segment_gap_width, 0);
        } finally {
            // Recycled in finally so the TypedArray goes back to its pool even if reading a
            // dimension throws.
            a.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        barRect = new Rect();
        barRectF = new RectF();
    }

    /**
     * 重画
     */
    public void refresh() {
        // Invalidating redraws with the current segments, and requesting layout lets onMeasure
        // pick up a changed bar height or padding.
        invalidate();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int len = segments == null ? 0 : segments.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                SimpleSegment segment = segments.get(i);
                drawSegment(canvas, segment, i, len);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The first thing that happen is that we call the superclass
        // implementation of onMeasure. The reason for that is that measuring
        // can be quite a complex process and calling the super method is a
        // convenient way to get most of this complexity handled.

        // We can’t use getWidth() to retrieve the width of the view, because
        // this method returns the actual value only after the layout of the
        // view is complete. The widthMeasureSpec and heightMeasureSpec
        // parameters of onMeasure() contain the information we need.

        // barWidth 是随意的，不设置即可
        int min_w = getPaddingLeft() + getPaddingRight();
        int max_h = barHeight + getPaddingBottom() + getPaddingTop();

        // The desired width is only the horizontal padding, so under wrap_content (AT_MOST) this
        // returns just the padding and leaves no content width; a usable width comes from an exact
        // or match_parent spec. The height is the bar plus vertical padding, e.g. 48 + 8 + 8 = 64.
        int w = resolveSizeAndState(min_w, widthMeasureSpec, 0);
        int h = resolveSizeAndState(max_h, heightMeasureSpec, 0);

        setMeasuredDimension(w, h);
    }

    /**
     * 单条Bar高度
     *
     * @param barHeight
     */
    public void setBarHeight(int barHeight) {
        // Takes pixels, not dp, and needs a relayout because the measured height depends on it.
        this.barHeight = barHeight;
        invalidate();
        requestLayout();
    }

    /**
     * Segment之间的间隔宽度
     *
     * @param gapWidth
     */
    public void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
        invalidate();
        requestLayout();
    }

    /**
     * 设置分段数据
     *
     * @param segments
     */
    public void setSegments(List<SimpleSegment> segments) {
        this.segments = segments;
        invalidate();
        requestLayout();
    }

    /**
     * 获取可用区域高度
     *
     * @return
     */
    private int getContentHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom());
    }

    /**
     * 获取可用区域宽度
     *
     * @return
     */
    private int getContentWidth() {
        // Reads getWidth(), which is 0 before the first layout; drawSegment calls it only during
        // onDraw.
        return (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    /**
     * 单位转为像素值
     *
     * @param dp
     * @return
     */
    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5. It uses the system display metrics rather than a context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

}
