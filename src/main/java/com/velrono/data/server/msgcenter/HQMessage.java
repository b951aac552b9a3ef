/*
 * Public-field message record; setReaded is its only logic.
 */
package com.velrono.data.server.msgcenter;

/**
 * A message of the message centre. bodyType tells how the body opens: 1 in the detail screen,
 * 2 as a link (body holds it).
 */
public class HQMessage {
    public long id;
    public int type;
    public String title;
    public boolean haveBody;
    public int bodyType;
    public String body;
    public int isRead;

    /**
     * Only ever writes 1; marking a message unread again needs direct field access.
     */
    public void setReaded() {
        isRead = 1;
    }
}
