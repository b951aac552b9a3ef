/*
 * Draws a circular gauge whose grey track spans arcAngle degrees (270 by default), centered at the
 * top of the view. Progress is drawn over the track as a wide wall stroke plus a narrower colored
 * stroke. Progress up to the secprosum threshold uses the right color, and the part past the
 * threshold uses secfinishedStrokeColor. The constructor reads the stroke width attribute, sets
 * max and progress, then builds the paints. Every invalidate() rebuilds all paints, so changes to
 * the public color and width fields show after the next invalidate.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.android.tiku.chrp.R;

/**
 * This progress use in report detail.
 */
public class ReportArcProgress extends View {

    //画笔
    private Paint wallPaint;//白色画笔背景画笔
    /**
     * Draws progress up to secprosum; 10 dp wide, so it sits inside the 18 dp wall stroke and the
     * wall shows as a border around it.
     */
    private Paint paintFinished;//正确的前进部分画笔
    private Paint paintWrong;//错误的进步部分画笔
    /**
     * Draws the whole progress sweep once it passes secprosum; paintFinished is then drawn over
     * its first part.
     */
    private Paint paintSecFinished;//超出正确率部分画笔
    /**
     * Full-track paint, 4 dp wide, drawn first beneath everything else.
     */
    private Paint backGroundPaint; //灰色背景画笔
    //绑定画笔的颜色
    //超出正确率部分圆环颜色
    public int secfinishedStrokeColor = getResources().getColor(R.color.arc_report_progress_wrong);

    //圆的绘制区域
    private final RectF rectF = new RectF();
    //圆环宽度
    private float strokeWidth;

    //进度信息
    private int progress = 0;
    //进度最大值
    private int max;
    //圆的角度
    private float arcAngle;
    //默认最大值
    public int default_max = 100;
    //默认圆的角度
    public float default_arc_angle = 270;
    //默认正确率
    public int secprosum=70;
    //默认圆的宽度
    public float default_stroke_width;
    //背景宽度
    public float default_background_stroke_width;

    //////////////////////////////////////////////////////

    public ReportArcProgress(Context context) {
        this(context, null);
    }

    public ReportArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);//初始化属性
    }

    public ReportArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default widths are computed before the attributes are read, because initByAttributes
        // uses the 18 dp width as the fallback stroke width.
        default_stroke_width = dp2px(getResources(), 10);
        default_background_stroke_width = dp2px(getResources(), 18);
        final TypedArray attr = context.getTheme()
                .obtainStyledAttributes(attrs, com.android.tiku.architect.R.styleable.ArcProgress, defStyleAttr, 0);

        initByAttributes(attr);//属性实现
        attr.recycle();
        initPainters();//创建画笔
    }
//////////////////////////////////////////////////////

    protected void initByAttributes(TypedArray attributes) {
        arcAngle = default_arc_angle;
        // setMax runs before setTotalProgress, which clamps against getMax() and would see 0
        // otherwise; both call invalidate(), so paints are already built before initPainters runs
        // in the constructor.
        setMax(default_max);
        setTotalProgress(0);
        // Only this attribute is read, and it only sets the inset of rectF; the paints keep the
        // default widths.
        strokeWidth = attributes.getDimension(com.android.tiku.architect.R.styleable.ArcProgress_arc_6_stroke_width, default_background_stroke_width);
    }

    /*初始化画笔*/
    protected void initPainters() {
        wallPaint = new Paint();
        wallPaint.setColor(getResources().getColor(R.color.arc_report_progress_wall));
        wallPaint.setAntiAlias(true);
        wallPaint.setStrokeWidth(default_background_stroke_width);
        wallPaint.setStyle(Paint.Style.STROKE);
        wallPaint.setStrokeCap(Paint.Cap.ROUND);
        /*绿色进度框部分*/
        paintFinished = new Paint();
        paintFinished.setColor(getResources().getColor(R.color.arc_report_progress_right));
        paintFinished.setAntiAlias(true);
        paintFinished.setStrokeWidth(default_stroke_width);
        paintFinished.setStyle(Paint.Style.STROKE);
        paintFinished.setStrokeCap(Paint.Cap.ROUND);

        /*超出正确率部分*/
        paintSecFinished = new Paint();
        paintSecFinished.setColor(secfinishedStrokeColor);
        paintSecFinished.setAntiAlias(true);
        paintSecFinished.setStrokeWidth(default_stroke_width);
        paintSecFinished.setStyle(Paint.Style.STROKE);
        paintSecFinished.setStrokeCap(Paint.Cap.ROUND);

        /*画圆画笔部分*/
        backGroundPaint = new Paint();
        backGroundPaint.setColor(getResources().getColor(R.color.arc_report_progress_background));
        backGroundPaint.setAntiAlias(true);
        backGroundPaint.setStrokeWidth(dp2px(getResources(), 4));
        backGroundPaint.setStyle(Paint.Style.STROKE);
        backGroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    /**
     * 重建画笔后重绘
     */
    @Override
    public void invalidate() {
        // Rebuilds every paint from the current color and width fields before redrawing.
        initPainters();
        super.invalidate();
    }

    //////////////////////////////////////////////////////
    //Setter  and getter
    //////////////////////////////////////////////////////


    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * set stroke
     *
     * @param strokeWidth 宽度
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.invalidate();
    }

    /**
     * 获取当前进度 getter
     *
     * @return progress
     */
    public int getTotalProgress() {
        return progress;
    }

    /**
     * Set the progress to a specific value
     */
    public void setTotalProgress(int progress) {
        // Values above max are clamped to max; negative values are kept as given.
        this.progress = progress;
        if (this.progress > getMax()) {
            this.progress = getMax();
        }
        this.invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Non-positive values are ignored, which keeps max above zero for the division in onDraw.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public float getArcAngle() {
        return arcAngle;
    }

    public void setArcAngle(float arcAngle) {
        this.arcAngle = arcAngle;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // rectF is inset by half the stroke width so a stroke centered on the oval stays inside
        // the view; it is recomputed only here.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        //屏幕大小自适应
        rectF.set(strokeWidth / 2f, strokeWidth / 2f, width - strokeWidth / 2f, height - strokeWidth / 2f);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Android measures angles clockwise from 3 o'clock, so 270 points straight up; the default
        // 270° arc starts at 135 and ends at 45, leaving the gap at the bottom.
        final float startAngle = 270 - arcAngle / 2f;//StartingAngle
        // Example: progress 85 of max 100 over 270° gives a 229.5° sweep.
        final float finishedSweepAngle = getTotalProgress() / (float) getMax() * arcAngle;//进度角度
        canvas.drawArc(rectF, startAngle, arcAngle, false, backGroundPaint); //画背景
        /*白色进度bar*/
        canvas.drawArc(rectF, startAngle, finishedSweepAngle, false, wallPaint);
        /*绿色 当前正确率*/
        if (progress <= secprosum) {
            // At or below the threshold the whole sweep uses the right color.
            canvas.drawArc(rectF, startAngle, finishedSweepAngle, false, paintFinished);
        } else {
            // Example: secprosum 70 of max 100 over 270° gives 189°; the full 229.5° is drawn in
            // the secondary color, then the first 189° in the right color over it, so only the 70
            // to 85 portion keeps the secondary color.
            final float secfinishedSweepAngle = (float) secprosum / (float) getMax() * arcAngle;//进度角度
            canvas.drawArc(rectF, startAngle, finishedSweepAngle, false, paintSecFinished);
            canvas.drawArc(rectF, startAngle, secfinishedSweepAngle, false, paintFinished);

        }


    }

    /*dpTopx*/
    public static float dp2px(Resources resources, float dp) {
        // Returns dp times density plus 0.5 as an unrounded float; 10 dp at density 3 gives 30.5.
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }


    public static float sp2px(Resources resources, float sp) {
        // Uses scaledDensity, so the result follows the user's font scale.
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public void setCorrect(int secprosum) {
        // Does not invalidate; the new threshold appears on the next draw.
        this.secprosum = secprosum;
    }

    public int  getCorrect(){
        return  this.secprosum;
    }
}
