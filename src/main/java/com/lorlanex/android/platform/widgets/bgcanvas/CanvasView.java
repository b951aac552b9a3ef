/*
 * Gives a plain View the CanvasHelper decoration and setter API. draw() wraps View.draw between
 * beforeDraw and afterDraw and paints the decoration first, so the view's background and
 * foreground land above it. Attributes load into the helper once at construction, sizes follow
 * onSizeChanged, and the IOperate setters forward to the helper and return this.
 */
package com.lorlanex.android.platform.widgets.bgcanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlanex.android.platform.widgets.bgcanvas.util.CanvasHelper;
import com.lorlanex.android.platform.widgets.bgcanvas.util.IOperate;

public class CanvasView extends View implements IOperate<CanvasView> {

    /**
     * Holds every decoration setting for this view; it is created before the constructor body
     * calls initAttrs.
     */
    private CanvasHelper canvasHelper = new CanvasHelper();

    public CanvasView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Overriding draw rather than onDraw lets the helper act before the background is painted.
        canvasHelper.beforeDraw(canvas);
        // Painted first, so a background from setBackground, or any onDraw content, covers it.
        canvasHelper.drawDecoration(canvas);
        super.draw(canvas);
        canvasHelper.afterDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The helper learns the size only after super has stored it, with oldw and oldh at 0 on
        // the first layout.
        canvasHelper.onSizeChanged(w, h, oldw, oldh);
    }

    public CanvasView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Inflation path; supplies defStyleAttr 0, meaning no default style attribute.
        this(context, attrs, 0);
    }

    public CanvasView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reached by every constructor, so the attributes are read into the helper once per view.
        canvasHelper.initAttrs(context, attrs, defStyleAttr, this);
    }

    public void resetCanvas() {
        // Resets the helper; nothing here requests a redraw.
        canvasHelper.reset();
    }

    @Override
    public CanvasView setBgGradientAlign(int align) {
        canvasHelper.setBgGradientAlign(align);
        return this;
    }

    @Override
    public CanvasView setBgGradientEColor(int color) {
        canvasHelper.setBgGradientEColor(color);
        return this;
    }

    @Override
    public CanvasView setBgGradientRange(float range) {
        canvasHelper.setBgGradientRange(range);
        return this;
    }

    @Override
    public CanvasView setBgGradientSColor(int color) {
        canvasHelper.setBgGradientSColor(color);
        return this;
    }

    @Override
    public CanvasView setBgType(int type) {
        canvasHelper.setBgType(type);
        return this;
    }

    @Override
    public CanvasView setBorderColor(int color) {
        canvasHelper.setBorderColor(color);
        return this;
    }

    @Override
    public CanvasView setBorderWidth(int width) {
        canvasHelper.setBorderWidth(width);
        return this;
    }

    @Override
    public CanvasView setCornerEdge(int radius) {
        canvasHelper.setCornerEdge(radius);
        return this;
    }

    @Override
    public CanvasView setCornerEdge(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        canvasHelper.setCornerEdge(topLeft, topRight, bottomRight, bottomLeft);
        return this;
    }

    @Override
    public CanvasView setFgGradientAlign(int align) {
        canvasHelper.setFgGradientAlign(align);
        return this;
    }

    @Override
    public CanvasView setFgGradientEColor(int color) {
        canvasHelper.setFgGradientEColor(color);
        return this;
    }

    @Override
    public CanvasView setFgGradientRange(float range) {
        canvasHelper.setFgGradientRange(range);
        return this;
    }

    @Override
    public CanvasView setFgGradientSColor(int color) {
        canvasHelper.setFgGradientSColor(color);
        return this;
    }

    @Override
    public CanvasView setFillColor(int color) {
        canvasHelper.setFillColor(color);
        // Like every other setter here, it returns this and calls no invalidate() of its own.
        return this;
    }
}
