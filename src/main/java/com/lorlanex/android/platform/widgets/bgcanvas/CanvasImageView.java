/*
 * Adds CanvasHelper decoration to an AppCompatImageView and chooses the stacking order on each
 * frame. The helper's isDecorationOnTop decides whether the decoration is drawn over the image or
 * under it. Either way, draw() opens with beforeDraw and closes with afterDraw. Attributes reach
 * the helper at construction, and size changes follow layout. The IOperate setters forward to the
 * helper and return this view.
 */
package com.lorlanex.android.platform.widgets.bgcanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lorlanex.android.platform.widgets.bgcanvas.util.CanvasHelper;
import com.lorlanex.android.platform.widgets.bgcanvas.util.IOperate;

public class CanvasImageView extends AppCompatImageView implements IOperate<CanvasImageView> {

    private CanvasHelper canvasHelper = new CanvasHelper();

    public CanvasImageView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Runs before either branch, so both orders share the same setup; the flag below is read
        // again on every draw.
        canvasHelper.beforeDraw(canvas);
        // the helper decides whether its decoration goes above or below the image
        if (canvasHelper.isDecorationOnTop()) {
            // Top case: View.draw paints the background, image and foreground first, then the
            // decoration lands over all of them, so a border stays visible above an image that
            // fills the view.
            super.draw(canvas);
            canvasHelper.drawDecoration(canvas);
        } else {
            // Bottom case: the decoration goes down first, then the background and image cover it,
            // so an opaque drawable hides it.
            canvasHelper.drawDecoration(canvas);
            super.draw(canvas);
        }
        // Shared by both branches, so beforeDraw and afterDraw stay paired whichever order was
        // chosen.
        canvasHelper.afterDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forwards after super, so the helper gets the same bounds the image is laid out in.
        canvasHelper.onSizeChanged(w, h, oldw, oldh);
    }

    public CanvasImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after AppCompatImageView has read its own attributes, such as the image source.
        canvasHelper.initAttrs(context, attrs, defStyleAttr, this);
    }

    public void resetCanvas() {
        // Clears only the helper; the image drawable is not changed.
        canvasHelper.reset();
    }

    @Override
    public CanvasImageView setBgGradientAlign(int align) {
        canvasHelper.setBgGradientAlign(align);
        return this;
    }

    @Override
    public CanvasImageView setBgGradientEColor(int color) {
        canvasHelper.setBgGradientEColor(color);
        return this;
    }

    @Override
    public CanvasImageView setBgGradientRange(float range) {
        canvasHelper.setBgGradientRange(range);
        return this;
    }

    @Override
    public CanvasImageView setBgGradientSColor(int color) {
        canvasHelper.setBgGradientSColor(color);
        return this;
    }

    @Override
    public CanvasImageView setBgType(int type) {
        canvasHelper.setBgType(type);
        return this;
    }

    @Override
    public CanvasImageView setBorderColor(int color) {
        canvasHelper.setBorderColor(color);
        return this;
    }

    @Override
    public CanvasImageView setBorderWidth(int width) {
        canvasHelper.setBorderWidth(width);
        return this;
    }

    @Override
    public CanvasImageView setCornerEdge(int radius) {
        canvasHelper.setCornerEdge(radius);
        return this;
    }

    @Override
    public CanvasImageView setCornerEdge(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        canvasHelper.setCornerEdge(topLeft, topRight, bottomRight, bottomLeft);
        return this;
    }

    @Override
    public CanvasImageView setFgGradientAlign(int align) {
        canvasHelper.setFgGradientAlign(align);
        return this;
    }

    @Override
    public CanvasImageView setFgGradientEColor(int color) {
        canvasHelper.setFgGradientEColor(color);
        return this;
    }

    @Override
    public CanvasImageView setFgGradientRange(float range) {
        canvasHelper.setFgGradientRange(range);
        return this;
    }

    @Override
    public CanvasImageView setFgGradientSColor(int color) {
        canvasHelper.setFgGradientSColor(color);
        return this;
    }

    @Override
    public CanvasImageView setFillColor(int color) {
        canvasHelper.setFillColor(color);
        return this;
    }
}
