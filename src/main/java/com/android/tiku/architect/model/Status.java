/*
 * Plain response status holder with a numeric code, a message and four text fields.
 */
package com.android.tiku.architect.model;

public class Status {
    public int code;
    public String msg;
    public String time;
    public String tips;
    public String sip;
    public String cip;
}
