/*
 * Plain status pair: a public numeric code and a message.
 */
package com.velrono.data.server.cspro.entity;

public class CSProStatus {
    public int code;
    public String msg;
}
