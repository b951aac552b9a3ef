// Stand-in for the unserved MPAndroidChart: the left or right value axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
