// Stand-in for the unserved MPAndroidChart: the x axis; its labels are drawn evenly from the first to the last x.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private String[] mLabels;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setLabels(String[] labels) {
        mLabels = labels;
    }

    public String[] getLabels() {
        return mLabels;
    }
}
