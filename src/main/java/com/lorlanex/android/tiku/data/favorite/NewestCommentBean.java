/*
 * A public-field holder with no logic: the ids stay 0 and the strings null when the reply omits
 * them.
 */
package com.lorlanex.android.tiku.data.favorite;

/** One favourite question of the newest-first list: the question, and its box. */
public class NewestCommentBean {
    public long questionId;
    public long boxId;
    public String boxName;
    public String content;
}
