/*
 * T is the concrete view type, so chained calls keep that type. CanvasHelper holds void setters
 * with the same names and meanings.
 */
package com.lorlanex.android.platform.widgets.bgcanvas.util;

/**
 * The drawing settings of a canvas view; each setter returns the view for chaining. Colours are
 * ARGB, lengths pixels, an align 0 (left to right) or 1 (top to bottom), a range the part of the
 * view (0..1) a gradient spans.
 */
public interface IOperate<T> {
    T setBgGradientAlign(int align);

    T setBgGradientEColor(int color);

    T setBgGradientRange(float range);

    T setBgGradientSColor(int color);

    /** 0: the fill and background gradient lie under the content; 1: over it (where the view allows). */
    T setBgType(int type);

    T setBorderColor(int color);

    T setBorderWidth(int width);

    /**
     * Sets one radius for all four corners. The four-argument form takes them clockwise from the
     * top left.
     */
    T setCornerEdge(int radius);

    T setCornerEdge(int topLeft, int topRight, int bottomRight, int bottomLeft);

    T setFgGradientAlign(int align);

    T setFgGradientEColor(int color);

    T setFgGradientRange(float range);

    T setFgGradientSColor(int color);

    T setFillColor(int color);
}
