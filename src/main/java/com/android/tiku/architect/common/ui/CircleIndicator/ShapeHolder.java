/*
 * Pairs a ShapeDrawable with an x,y position that callers set and read, while the drawable's shape
 * holds the size and the drawable's own paint holds the colour.
 */
package com.android.tiku.architect.common.ui.CircleIndicator;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

/**
 * A shape drawable with its own position, used by the indicators to place and draw each dot.
 */
public class ShapeHolder {
    private float x = 0, y = 0;
    private final ShapeDrawable shape;
    private Paint paint;

    public ShapeHolder(ShapeDrawable shape) {
        this.shape = shape;
    }

    public ShapeDrawable getShape() {
        return shape;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setColor(int color) {
        // Colours the drawable's own paint, not the paint passed to setPaint.
        shape.getPaint().setColor(color);
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return shape.getShape().getWidth();
    }

    public float getHeight() {
        return shape.getShape().getHeight();
    }

    public void resizeShape(float width, float height) {
        // Resizes the shape itself, which getWidth and getHeight then report.
        shape.getShape().resize(width, height);
    }
}
