// Stand-in for the app's formatter in the unserved MPAndroidChart's package: the value as a whole percentage.
package com.github.mikephil.charting.formatter;

public class PercentIntFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return Math.round(value) + "%";
    }
}
