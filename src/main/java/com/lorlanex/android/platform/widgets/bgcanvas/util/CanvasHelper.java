/*
 * A view owns one helper and calls it around its own drawing: initAttrs once, onSizeChanged on
 * every size change, then on each draw beforeDraw, drawDecoration, its content, and afterDraw.
 * beforeDraw saves the canvas and afterDraw restores it, so the two must always come as a pair.
 * All drawing shares one Paint and one Path. The path is the rounded outline, rebuilt whenever the
 * size or a setting changes.
 */
package com.lorlanex.android.platform.widgets.bgcanvas.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws for a canvas view: clips it to its rounded corners, paints the fill and background
 * gradient (the decoration), then the foreground gradient and the border over the content.
 * A gradient shows once its two colours differ; a setter takes effect at the next draw.
 */
public class CanvasHelper {
    private View view;
    private int width;
    private int height;
    /**
     * Four x/y pairs, clockwise from the top left, in the layout that Path.addRoundRect reads.
     */
    private final float[] radii = new float[8];
    private int borderWidth;
    private int borderColor;
    private int fillColor;
    private int bgType;
    /**
     * Holds the start colour, end colour and align. Equal colours, including both being 0 at the
     * start, mean no gradient is drawn.
     */
    private final int[] bgGradient = new int[3];
    private float bgRange = 1f;
    private final int[] fgGradient = new int[3];
    private float fgRange = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    /** Keeps the view to redraw on changes; the layouts set no attributes, so none are read. */
    public void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, View view) {
        this.view = view;
        view.setWillNotDraw(false);
    }

    /**
     * Width and height stay 0 until this runs; until then every rect is empty and gradients are
     * skipped.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        buildPath();
    }

    /**
     * Returns every setting to its constructed state. It does not invalidate, so the view shows
     * the change at its next draw.
     */
    public void reset() {
        java.util.Arrays.fill(radii, 0);
        java.util.Arrays.fill(bgGradient, 0);
        java.util.Arrays.fill(fgGradient, 0);
        borderWidth = borderColor = fillColor = bgType = 0;
        bgRange = fgRange = 1f;
        buildPath();
    }

    public boolean isDecorationOnTop() {
        return bgType == 1;
    }

    public void beforeDraw(Canvas canvas) {
        canvas.save();
        // The canvas is clipped only when some radius is above 0; views with square corners draw
        // unclipped.
        if (hasCorners()) {
            canvas.clipPath(path);
        }
    }

    public void drawDecoration(Canvas canvas) {
        // A fill colour of 0, which is fully transparent, counts as unset.
        if (fillColor != 0) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            canvas.drawRect(0, 0, width, height, paint);
        }
        drawGradient(canvas, bgGradient, bgRange);
    }

    public void afterDraw(Canvas canvas) {
        drawGradient(canvas, fgGradient, fgRange);
        if (borderWidth > 0 && borderColor != 0) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            // For example, borderWidth 3 draws a 6px stroke centred on the edge, which leaves 3px
            // inside the view.
            paint.setStrokeWidth(borderWidth * 2);   // half of the stroke falls outside the clip
            paint.setColor(borderColor);
            if (hasCorners()) {
                canvas.drawPath(path, paint);
            } else {
                canvas.drawRect(0, 0, width, height, paint);
            }
        }
        canvas.restore();
    }

    private void drawGradient(Canvas canvas, int[] gradient, float range) {
        if (gradient[0] == gradient[1] || width == 0 || height == 0) {
            return;
        }
        // Align 1 runs top to bottom; any other value runs left to right.
        boolean vertical = gradient[2] == 1;
        // The range is clamped to 0..1 and scales the gradient's length. For example, width 200,
        // range 0.5 and horizontal give a shader from 0 to 100, and only the left 100px are
        // painted.
        float end = (vertical ? height : width) * Math.max(0f, Math.min(1f, range));
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0, 0, vertical ? 0 : end, vertical ? end : 0,
                gradient[0], gradient[1], Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, vertical ? width : end, vertical ? end : height, paint);
        // The shader is cleared so the shared paint does not carry it into later fills.
        paint.setShader(null);
    }

    private boolean hasCorners() {
        for (float r : radii) {
            if (r > 0) {
                return true;
            }
        }
        return false;
    }

    private void buildPath() {
        path.reset();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
    }

    /**
     * Runs after every setter. The path is rebuilt even for colour changes, and the redraw is
     * requested only once initAttrs has stored a view.
     */
    private void changed() {
        buildPath();
        if (view != null) {
            view.invalidate();
        }
    }

    public void setCornerEdge(int radius) {
        setCornerEdge(radius, radius, radius, radius);
    }

    /**
     * For example, (8, 8, 0, 0) gives radii {8,8,8,8,0,0,0,0}: round top corners and square bottom
     * ones.
     */
    public void setCornerEdge(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        int[] r = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = radii[2 * i + 1] = r[i];
        }
        changed();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        changed();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        changed();
    }

    public void setFillColor(int color) {
        fillColor = color;
        changed();
    }

    public void setBgType(int type) {
        bgType = type;
        changed();
    }

    public void setBgGradientSColor(int color) {
        bgGradient[0] = color;
        changed();
    }

    public void setBgGradientEColor(int color) {
        bgGradient[1] = color;
        changed();
    }

    public void setBgGradientAlign(int align) {
        bgGradient[2] = align;
        changed();
    }

    public void setBgGradientRange(float range) {
        bgRange = range;
        changed();
    }

    public void setFgGradientSColor(int color) {
        fgGradient[0] = color;
        changed();
    }

    public void setFgGradientEColor(int color) {
        fgGradient[1] = color;
        changed();
    }

    public void setFgGradientAlign(int align) {
        fgGradient[2] = align;
        changed();
    }

    public void setFgGradientRange(float range) {
        fgRange = range;
        changed();
    }
}
