/*
 * A text view that paints a circle behind its text, filled or outlined, centred in the view and as
 * wide as its shorter side. Colours come from XML attributes with a grey default; setFillColor
 * switches between filled and outline and redraws.
 */
package com.lorlanex.android.tiku.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.android.tiku.architect.R;

public class CircleBackgroundTextView extends AppCompatTextView {

    private int strokeColor = 0xffdcdcdc;

    private int fillColor = 0xffdcdcdc;

    private boolean filled = true;

    private Paint paint;
    private Context context;

    public CircleBackgroundTextView(Context context) {
        // No attributes are given here, so the default colours apply.
        super(context);
        initAttributes(context, null);
    }

    public CircleBackgroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircleBackgroundTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleBackgroundTextView);
        // Indexes 0 and 1 of the styleable give the stroke and fill colours; a missing attribute,
        // or null attrs, keeps the grey default.
        strokeColor = typedArray.getColor(0, strokeColor);
        fillColor = typedArray.getColor(1, fillColor);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        // When filled, the circle is filled in the fill colour; otherwise only its outline is
        // stroked in the stroke colour.
        if (filled) {
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
        }
        final RectF oval = new RectF();
        int diameterX;
        // The diameter is the smaller side, centred on both axes: a 100x60 view gives diameter 60
        // and oval (20,0,80,60).
        if (getMeasuredWidth() > getMeasuredHeight()) {
            diameterX = getMeasuredHeight();
        } else {
            diameterX = getMeasuredWidth();
        }
        int x = getMeasuredWidth() / 2 - diameterX / 2;
        int y = getMeasuredHeight() / 2 - diameterX / 2;
        oval.set(x, y, x + diameterX, y + diameterX);
        // A full 360-degree arc without the centre draws the whole circle; super.onDraw runs after
        // it so the text sits on top.
        canvas.drawArc(oval, 0, 360, false, paint);
        super.onDraw(canvas);
    }

    public void setFillColor(boolean filled) {
        this.filled = filled;
        invalidate();
    }
}
