// Stand-in for the unserved MPAndroidChart: a line's points and how it is drawn (colours, circles, values, fill).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private List<Entry> values;
    private final String label;
    public int color = Color.BLUE;
    public int circleColor = Color.BLUE;
    public int valueTextColor = Color.DKGRAY;
    public int fillColor = Color.BLUE;
    public float lineWidth = 1f;
    public float circleRadius = 4f;
    public float circleHoleRadius = 2f;
    public float valueTextSize = 10f;
    public float formSize = 8f;
    public boolean drawIcons = true;
    public boolean drawCircleHole = true;
    public boolean drawFilled;
    public float[] valueOffset = {0, 0};
    public ValueFormatter valueFormatter;
    public Drawable fillDrawable;
    public Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    @Override
    public List<Entry> getValues() {
        return values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public void disableDashedLine() {
    }

    public void disableDashedHighlightLine() {
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setCircleHoleRadius(float radius) {
        circleHoleRadius = radius;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** Offset in dp of each value label from its point (x, y). */
    public void setValueOffset(float[] offset) {
        valueOffset = offset;
    }

    public void setMode(Mode mode) {
        // Only stored, since LineChart always draws straight segments, while MPAndroidChart curves
        // a CUBIC_BEZIER line.
        this.mode = mode;
    }

    public void setFormSize(float size) {
        // Only stored, because no legend is drawn, unlike MPAndroidChart, which sizes the legend
        // form with this.
        formSize = size;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }
}
