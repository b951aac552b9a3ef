/*
 * Author id and the isAttendAuthor flag, both public and mutable.
 */
package com.velrono.data.server.discover.entity;

public class ArticleAuthor {
    public long id;
    public boolean isAttendAuthor;
}
