/*
 * Wraps a LinearLayout around a CanvasHelper so the layout draws the helper's decoration behind
 * its children. Attributes go to the helper once at construction, and later sizes follow
 * onSizeChanged. Every dispatchDraw pass calls beforeDraw, drawDecoration, the children and
 * afterDraw, in that order. Each IOperate setter changes the helper and returns this layout.
 */
package com.lorlanex.android.platform.widgets.bgcanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlanex.android.platform.widgets.bgcanvas.util.CanvasHelper;
import com.lorlanex.android.platform.widgets.bgcanvas.util.IOperate;

public class CanvasClipLine extends LinearLayout implements IOperate<CanvasClipLine> {

    /**
     * Holds all decoration settings; each layout gets a fresh helper, so two instances can be
     * styled differently.
     */
    private CanvasHelper canvasHelper = new CanvasHelper();

    public CanvasClipLine(@NonNull Context context) {
        // For views built in code: null attrs is passed down the chain, so initAttrs sees null
        // together with defStyleAttr 0.
        this(context, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvasHelper.beforeDraw(canvas);
        // Drawn on the same canvas before super.dispatchDraw, so the children of the line paint
        // over the decoration.
        canvasHelper.drawDecoration(canvas);
        super.dispatchDraw(canvas);
        canvasHelper.afterDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called on each change of size after layout; oldw and oldh hold the previous values,
        // which are 0 the first time.
        canvasHelper.onSizeChanged(w, h, oldw, oldh);
    }

    public CanvasClipLine(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasClipLine(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        canvasHelper.initAttrs(context, attrs, defStyleAttr, this);
    }

    public void resetCanvas() {
        // Lets callers clear the helper's state; no invalidate() follows here, so the view is not
        // asked to redraw.
        canvasHelper.reset();
    }

    @Override
    public CanvasClipLine setBgGradientAlign(int align) {
        canvasHelper.setBgGradientAlign(align);
        return this;
    }

    @Override
    public CanvasClipLine setBgGradientEColor(int color) {
        canvasHelper.setBgGradientEColor(color);
        return this;
    }

    @Override
    public CanvasClipLine setBgGradientRange(float range) {
        canvasHelper.setBgGradientRange(range);
        // Range is the only float value in this API. The bg and fg gradients each have SColor,
        // EColor, align and range setters.
        return this;
    }

    @Override
    public CanvasClipLine setBgGradientSColor(int color) {
        canvasHelper.setBgGradientSColor(color);
        return this;
    }

    @Override
    public CanvasClipLine setBgType(int type) {
        canvasHelper.setBgType(type);
        return this;
    }

    @Override
    public CanvasClipLine setBorderColor(int color) {
        canvasHelper.setBorderColor(color);
        return this;
    }

    @Override
    public CanvasClipLine setBorderWidth(int width) {
        canvasHelper.setBorderWidth(width);
        return this;
    }

    @Override
    public CanvasClipLine setCornerEdge(int radius) {
        canvasHelper.setCornerEdge(radius);
        return this;
    }

    @Override
    public CanvasClipLine setCornerEdge(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        canvasHelper.setCornerEdge(topLeft, topRight, bottomRight, bottomLeft);
        return this;
    }

    @Override
    public CanvasClipLine setFgGradientAlign(int align) {
        canvasHelper.setFgGradientAlign(align);
        return this;
    }

    @Override
    public CanvasClipLine setFgGradientEColor(int color) {
        canvasHelper.setFgGradientEColor(color);
        return this;
    }

    @Override
    public CanvasClipLine setFgGradientRange(float range) {
        canvasHelper.setFgGradientRange(range);
        return this;
    }

    @Override
    public CanvasClipLine setFgGradientSColor(int color) {
        canvasHelper.setFgGradientSColor(color);
        return this;
    }

    @Override
    public CanvasClipLine setFillColor(int color) {
        canvasHelper.setFillColor(color);
        return this;
    }
}
