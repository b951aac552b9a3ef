/*
 * Gives a ConstraintLayout the drawing and setter API of a CanvasHelper by owning one helper and
 * forwarding to it. The helper gets the XML attributes once at construction and is told of each
 * size change. Each frame, child drawing sits between beforeDraw and afterDraw, and the decoration
 * is painted first so it ends up under the children.
 */
package com.lorlanex.android.platform.widgets.bgcanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlanex.android.platform.widgets.bgcanvas.util.CanvasHelper;
import com.lorlanex.android.platform.widgets.bgcanvas.util.IOperate;

public class CanvasClipConst extends ConstraintLayout implements IOperate<CanvasClipConst> {

    /**
     * Each view owns its own helper, so settings never leak between instances. Java runs this
     * initializer after super(...) returns, so the helper exists by the time the three-argument
     * constructor calls initAttrs.
     */
    private CanvasHelper canvasHelper = new CanvasHelper();

    public CanvasClipConst(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Layouts skip onDraw unless told otherwise, but dispatchDraw runs on every frame. Hooking
     * here draws the decoration without changing that flag, and it comes after the view's own
     * background.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        canvasHelper.beforeDraw(canvas);
        // Painted before the children, so any child drawn on the next line covers it.
        canvasHelper.drawDecoration(canvas);
        super.dispatchDraw(canvas);
        canvasHelper.afterDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after the framework has stored the new size; on the first layout oldw and oldh are
        // 0.
        canvasHelper.onSizeChanged(w, h, oldw, oldh);
    }

    public CanvasClipConst(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasClipConst(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here. A layout built from code reaches it with null attrs and
        // defStyleAttr 0, and the helper receives both.
        canvasHelper.initAttrs(context, attrs, defStyleAttr, this);
    }

    public void resetCanvas() {
        canvasHelper.reset();
    }

    @Override
    public CanvasClipConst setBgGradientAlign(int align) {
        canvasHelper.setBgGradientAlign(align);
        // Returning this lets calls chain, for example setBorderWidth(2).setBorderColor(c). This
        // class itself never calls invalidate() after a change.
        return this;
    }

    @Override
    public CanvasClipConst setBgGradientEColor(int color) {
        canvasHelper.setBgGradientEColor(color);
        return this;
    }

    @Override
    public CanvasClipConst setBgGradientRange(float range) {
        canvasHelper.setBgGradientRange(range);
        return this;
    }

    @Override
    public CanvasClipConst setBgGradientSColor(int color) {
        canvasHelper.setBgGradientSColor(color);
        return this;
    }

    @Override
    public CanvasClipConst setBgType(int type) {
        canvasHelper.setBgType(type);
        return this;
    }

    @Override
    public CanvasClipConst setBorderColor(int color) {
        canvasHelper.setBorderColor(color);
        return this;
    }

    @Override
    public CanvasClipConst setBorderWidth(int width) {
        canvasHelper.setBorderWidth(width);
        return this;
    }

    @Override
    public CanvasClipConst setCornerEdge(int radius) {
        canvasHelper.setCornerEdge(radius);
        return this;
    }

    @Override
    public CanvasClipConst setCornerEdge(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // The four values go clockwise, starting at the top-left corner.
        canvasHelper.setCornerEdge(topLeft, topRight, bottomRight, bottomLeft);
        return this;
    }

    @Override
    public CanvasClipConst setFgGradientAlign(int align) {
        canvasHelper.setFgGradientAlign(align);
        return this;
    }

    @Override
    public CanvasClipConst setFgGradientEColor(int color) {
        canvasHelper.setFgGradientEColor(color);
        return this;
    }

    @Override
    public CanvasClipConst setFgGradientRange(float range) {
        canvasHelper.setFgGradientRange(range);
        return this;
    }

    @Override
    public CanvasClipConst setFgGradientSColor(int color) {
        canvasHelper.setFgGradientSColor(color);
        return this;
    }

    @Override
    public CanvasClipConst setFillColor(int color) {
        canvasHelper.setFillColor(color);
        return this;
    }
}
