/*
 * Holds one flag, false unless a value is filled in, read through getResult.
 */
package com.zaltenex.newclass.pay.data.entity;

/** Whether the user has authorised Huabei month pay. */
public class HBMiniProAuthorResult {
    private boolean result;

    public boolean getResult() {
        return result;
    }
}
