/*
 * Serializable data holder for a user's comment on a purchased goods item: rating, text, status,
 * reply and dates.
 */
package com.android.tiku.architect.model;

import java.io.Serializable;

public class GoodsComment implements Serializable {

    public int id;
    public long uid;
    public long goodsId;
    public long buyOrderId;
    public long categoryId;
    public long firstCategory;
    public long secondCategory;
    public String goodsName;
    public int star;
    public String evaluation;
    public int sticky;
    public int status;
    public long createDate;
    public long updateDate;
    /**
     * Starts at -1 instead of Java's default 0, so a new instance whose read state was never
     * assigned reads -1, not 0.
     */
    public int isRead = -1;
    public String commentReply;
    public long commentReplyDate;
    public int source;
    public boolean isNewRecord;

}
