/*
 * Public review fields: author name and face url, text, reply, creation time and star count.
 */
package com.velrono.data.server.entity;

public class EvaluateBean {
    public String userName;
    public String faceUrl;
    public String content;
    public String replyContent;
    public long createDate;
    public int star;
}
