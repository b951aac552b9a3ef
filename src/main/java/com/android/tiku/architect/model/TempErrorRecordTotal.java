/*
 * Pairs a box id with its error-record total, both set once through the constructor.
 */
package com.android.tiku.architect.model;

public class TempErrorRecordTotal {

    public TempErrorRecordTotal(String box_id, int total) {
        this.box_id = box_id;
        this.total = total;
    }

    public String box_id;
    public int total;
}
