// Stand-in for the app's formatter in the unserved MPAndroidChart's package: the value as a whole number.
package com.github.mikephil.charting.formatter;

public class IntFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value));
    }
}
