// Stand-in for the unserved SensorsFocus (pop-up campaign) SDK: what a pop-up button asks the app to do.
package com.sensorsdata.sf.ui.view;

public enum SensorsFocusActionModel {
    OPEN_LINK, COPY, CUSTOMIZE, CLOSE;

    private String value;

    public String getValue() {
        return value;
    }
}
