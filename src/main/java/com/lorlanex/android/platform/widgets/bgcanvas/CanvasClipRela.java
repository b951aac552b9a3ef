/*
 * Makes a RelativeLayout draw a CanvasHelper decoration under its children by forwarding
 * construction, sizing and drawing to one owned helper. The XML attributes are read into the
 * helper once. Each frame, dispatchDraw runs the helper's beforeDraw, its decoration, the children
 * and then afterDraw. The IOperate setters update the helper and return this layout so they can be
 * chained.
 */
package com.lorlanex.android.platform.widgets.bgcanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlanex.android.platform.widgets.bgcanvas.util.CanvasHelper;
import com.lorlanex.android.platform.widgets.bgcanvas.util.IOperate;

public class CanvasClipRela extends RelativeLayout implements IOperate<CanvasClipRela> {

    /**
     * One helper per instance; every setter and drawing hook below works on this same object.
     */
    private CanvasHelper canvasHelper = new CanvasHelper();

    public CanvasClipRela(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The first call of the frame, made before the decoration and the children, so whatever it
        // changes on the canvas applies to all of them.
        canvasHelper.beforeDraw(canvas);
        canvasHelper.drawDecoration(canvas);
        super.dispatchDraw(canvas);
        canvasHelper.afterDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forwards only after super has finished, so the helper and the view agree on the current
        // size.
        canvasHelper.onSizeChanged(w, h, oldw, oldh);
    }

    public CanvasClipRela(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Used when inflating from XML; it passes defStyleAttr 0 to the full constructor.
        this(context, attrs, 0);
    }

    public CanvasClipRela(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper sees the same attrs and defStyleAttr that the RelativeLayout superclass was
        // just built with.
        canvasHelper.initAttrs(context, attrs, defStyleAttr, this);
    }

    public void resetCanvas() {
        // Clears helper state only; the layout's children and layout parameters are left
        // untouched.
        canvasHelper.reset();
    }

    @Override
    public CanvasClipRela setBgGradientAlign(int align) {
        canvasHelper.setBgGradientAlign(align);
        return this;
    }

    @Override
    public CanvasClipRela setBgGradientEColor(int color) {
        canvasHelper.setBgGradientEColor(color);
        return this;
    }

    @Override
    public CanvasClipRela setBgGradientRange(float range) {
        canvasHelper.setBgGradientRange(range);
        return this;
    }

    @Override
    public CanvasClipRela setBgGradientSColor(int color) {
        canvasHelper.setBgGradientSColor(color);
        return this;
    }

    @Override
    public CanvasClipRela setBgType(int type) {
        canvasHelper.setBgType(type);
        return this;
    }

    @Override
    public CanvasClipRela setBorderColor(int color) {
        canvasHelper.setBorderColor(color);
        return this;
    }

    @Override
    public CanvasClipRela setBorderWidth(int width) {
        canvasHelper.setBorderWidth(width);
        return this;
    }

    @Override
    public CanvasClipRela setCornerEdge(int radius) {
        canvasHelper.setCornerEdge(radius);
        // The single-value form of setCornerEdge; the four-argument overload below takes the
        // corners clockwise from the top-left.
        return this;
    }

    @Override
    public CanvasClipRela setCornerEdge(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        canvasHelper.setCornerEdge(topLeft, topRight, bottomRight, bottomLeft);
        return this;
    }

    @Override
    public CanvasClipRela setFgGradientAlign(int align) {
        canvasHelper.setFgGradientAlign(align);
        return this;
    }

    @Override
    public CanvasClipRela setFgGradientEColor(int color) {
        canvasHelper.setFgGradientEColor(color);
        return this;
    }

    @Override
    public CanvasClipRela setFgGradientRange(float range) {
        canvasHelper.setFgGradientRange(range);
        return this;
    }

    @Override
    public CanvasClipRela setFgGradientSColor(int color) {
        canvasHelper.setFgGradientSColor(color);
        return this;
    }

    @Override
    public CanvasClipRela setFillColor(int color) {
        canvasHelper.setFillColor(color);
        return this;
    }
}
