/*
 * An immutable value: the constructor sets both colours and the highlight flag once and the
 * getters only read them, so a segment's look changes only by building a new one.
 */
package com.lorlanex.android.account.ui.widget;

/** One segment of a SimpleSegmentedBarView: its colour, and the colour it has when highlighted. */
public class SimpleSegment {
    private final int normalColor;
    private final int highlightColor;
    private final boolean highlighted;

    public SimpleSegment(int normalColor, int highlightColor, boolean highlighted) {
        this.normalColor = normalColor;
        this.highlightColor = highlightColor;
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getNormalColor() {
        return normalColor;
    }
}
