package com.zaltenex.edusdk;

/**
 * 公告: a notice or ad the teacher posts; a url makes it a link.
 */
public class Notice {
    public long id;
    public int type;
    public String content = "";
    public String url = "";
}
