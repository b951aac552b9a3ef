/*
 * Adds CanvasHelper decoration to an AppCompatTextView. Unlike the layout variants it overrides
 * draw(), so the decoration is painted before View.draw paints the background, text and
 * foreground, and all of them land on top. XML attributes reach the helper once at construction,
 * sizes follow onSizeChanged, and the setters forward and return this. Its reset method is named
 * init() rather than resetCanvas().
 */
package com.lorlanex.android.platform.widgets.bgcanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorlanex.android.platform.widgets.bgcanvas.util.CanvasHelper;
import com.lorlanex.android.platform.widgets.bgcanvas.util.IOperate;

public class CanvasClipTextView extends AppCompatTextView implements IOperate<CanvasClipTextView> {

    /**
     * Each text view owns its own helper; the prefixed name differs from the other widgets, but
     * its role is the same.
     */
    private CanvasHelper mCanvasHelper = new CanvasHelper();

    public CanvasClipTextView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Opens the bracket before super.draw, so it runs ahead of the background as well as the
        // text.
        mCanvasHelper.beforeDraw(canvas);
        // Drawn first, so an opaque background set with setBackground would cover it completely.
        mCanvasHelper.drawDecoration(canvas);
        super.draw(canvas);
        mCanvasHelper.afterDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after layout whenever the text view's size changes, for example when new text
        // alters its measured width; the first call has oldw and oldh at 0.
        mCanvasHelper.onSizeChanged(w, h, oldw, oldh);
    }

    public CanvasClipTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // XML inflation path; passes 0 as defStyleAttr to the full constructor.
        this(context, attrs, 0);
    }

    @Override
    public CanvasClipTextView setBgGradientAlign(int align) {
        mCanvasHelper.setBgGradientAlign(align);
        return this;
    }

    @Override
    public CanvasClipTextView setBgGradientEColor(int color) {
        mCanvasHelper.setBgGradientEColor(color);
        return this;
    }

    @Override
    public CanvasClipTextView setBgGradientRange(float range) {
        mCanvasHelper.setBgGradientRange(range);
        return this;
    }

    @Override
    public CanvasClipTextView setBgGradientSColor(int color) {
        mCanvasHelper.setBgGradientSColor(color);
        return this;
    }

    @Override
    public CanvasClipTextView setBgType(int type) {
        mCanvasHelper.setBgType(type);
        return this;
    }

    @Override
    public CanvasClipTextView setBorderColor(int color) {
        mCanvasHelper.setBorderColor(color);
        return this;
    }

    @Override
    public CanvasClipTextView setBorderWidth(int width) {
        mCanvasHelper.setBorderWidth(width);
        return this;
    }

    @Override
    public CanvasClipTextView setFgGradientAlign(int align) {
        mCanvasHelper.setFgGradientAlign(align);
        return this;
    }

    @Override
    public CanvasClipTextView setFgGradientEColor(int color) {
        mCanvasHelper.setFgGradientEColor(color);
        return this;
    }

    @Override
    public CanvasClipTextView setFgGradientRange(float range) {
        mCanvasHelper.setFgGradientRange(range);
        return this;
    }

    @Override
    public CanvasClipTextView setFgGradientSColor(int color) {
        mCanvasHelper.setFgGradientSColor(color);
        return this;
    }

    @Override
    public CanvasClipTextView setFillColor(int color) {
        mCanvasHelper.setFillColor(color);
        return this;
    }

    public CanvasClipTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs once per instance after AppCompatTextView has applied its own attributes.
        mCanvasHelper.initAttrs(context, attrs, defStyleAttr, this);
    }

    @Override
    public CanvasClipTextView setCornerEdge(int radius) {
        mCanvasHelper.setCornerEdge(radius);
        return this;
    }

    @Override
    public CanvasClipTextView setCornerEdge(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        mCanvasHelper.setCornerEdge(topLeft, topRight, bottomRight, bottomLeft);
        return this;
    }

    /**
     * Not called by any constructor here; it only clears the helper through reset, as resetCanvas
     * does in the other widgets.
     */
    public void init() {
        mCanvasHelper.reset();
    }
}
