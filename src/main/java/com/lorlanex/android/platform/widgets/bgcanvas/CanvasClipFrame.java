/*
 * Adds CanvasHelper decoration to a FrameLayout, with one helper per instance holding the state.
 * The constructor loads XML attributes into the helper, and size changes reach it after layout.
 * Each frame draws the decoration beneath the children, between the helper's beforeDraw and
 * afterDraw calls. The IOperate setters write to the helper and return the frame for chaining.
 */
package com.lorlanex.android.platform.widgets.bgcanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlanex.android.platform.widgets.bgcanvas.util.CanvasHelper;
import com.lorlanex.android.platform.widgets.bgcanvas.util.IOperate;

public class CanvasClipFrame extends FrameLayout implements IOperate<CanvasClipFrame> {

    private CanvasHelper canvasHelper = new CanvasHelper();

    public CanvasClipFrame(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvasHelper.beforeDraw(canvas);
        canvasHelper.drawDecoration(canvas);
        super.dispatchDraw(canvas);
        // Kept last so afterDraw runs once every child is on the canvas; swapping it with
        // super.dispatchDraw would change what it acts on.
        canvasHelper.afterDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The helper is updated after super, so the view's own width and height already match w
        // and h.
        canvasHelper.onSizeChanged(w, h, oldw, oldh);
    }

    public CanvasClipFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Chains to the three-argument form with defStyleAttr 0, which means no default style
        // attribute.
        this(context, attrs, 0);
    }

    public CanvasClipFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttrs gets this frame as its last argument, so the helper holds a reference to the
        // view it decorates.
        canvasHelper.initAttrs(context, attrs, defStyleAttr, this);
    }

    public void resetCanvas() {
        // Delegates entirely to the helper; this frame keeps no decoration state of its own to
        // clear.
        canvasHelper.reset();
    }

    @Override
    public CanvasClipFrame setBgGradientAlign(int align) {
        canvasHelper.setBgGradientAlign(align);
        return this;
    }

    @Override
    public CanvasClipFrame setBgGradientEColor(int color) {
        canvasHelper.setBgGradientEColor(color);
        return this;
    }

    @Override
    public CanvasClipFrame setBgGradientRange(float range) {
        canvasHelper.setBgGradientRange(range);
        return this;
    }

    @Override
    public CanvasClipFrame setBgGradientSColor(int color) {
        canvasHelper.setBgGradientSColor(color);
        return this;
    }

    @Override
    public CanvasClipFrame setBgType(int type) {
        canvasHelper.setBgType(type);
        return this;
    }

    @Override
    public CanvasClipFrame setBorderColor(int color) {
        canvasHelper.setBorderColor(color);
        return this;
    }

    @Override
    public CanvasClipFrame setBorderWidth(int width) {
        canvasHelper.setBorderWidth(width);
        return this;
    }

    @Override
    public CanvasClipFrame setCornerEdge(int radius) {
        canvasHelper.setCornerEdge(radius);
        return this;
    }

    @Override
    public CanvasClipFrame setCornerEdge(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        canvasHelper.setCornerEdge(topLeft, topRight, bottomRight, bottomLeft);
        return this;
    }

    @Override
    public CanvasClipFrame setFgGradientAlign(int align) {
        canvasHelper.setFgGradientAlign(align);
        return this;
    }

    @Override
    public CanvasClipFrame setFgGradientEColor(int color) {
        canvasHelper.setFgGradientEColor(color);
        return this;
    }

    @Override
    public CanvasClipFrame setFgGradientRange(float range) {
        canvasHelper.setFgGradientRange(range);
        return this;
    }

    @Override
    public CanvasClipFrame setFgGradientSColor(int color) {
        canvasHelper.setFgGradientSColor(color);
        return this;
    }

    @Override
    public CanvasClipFrame setFillColor(int color) {
        canvasHelper.setFillColor(color);
        return this;
    }
}
