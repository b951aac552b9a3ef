/*
 * Plain data holder pairing a count num with a user id uid.
 */
package com.lorlanex.android.tiku.model;

public class CommentCount {
    public int num;
    public long uid;
}
