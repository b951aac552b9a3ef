/*
 * Holds one signed string, null until filled, read through getSign.
 */
package com.zaltenex.newclass.pay.data.entity;

/** The signed request that starts Alipay's authorisation for Huabei month pay. */
public class HBMiniProSign {
    private String sign;

    public String getSign() {
        return sign;
    }
}
