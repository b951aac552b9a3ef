/*
 * Gson-filled status block: a numeric code and the server's message.
 */
package com.lorlanex.android.platform.server.entity;

/**
 * Status block of every app-API response; code 0 means success.
 */
public class Status {
    public int code;
    public String msg;
}
