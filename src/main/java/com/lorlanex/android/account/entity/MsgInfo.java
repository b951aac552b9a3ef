/*
 * A single public text field, the message itself.
 */
package com.lorlanex.android.account.entity;

/**
 * A message from the user service shown instead of a normal reply.
 */
public class MsgInfo {
    public String msg;
}
