/*
 * Holds one flag read through isResult, false when no value is set.
 */
package com.zaltenex.newclass.pay.data.entity;

/** Whether the user may pay the amount by Huabei month pay. */
public class HBMonthPayInfo {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
