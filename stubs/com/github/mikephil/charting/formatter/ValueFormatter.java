// Stand-in for the unserved MPAndroidChart: turns a point's value into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
