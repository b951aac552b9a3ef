/*
 * One teacher's name, picture and description plus an ArticleAuthor object, in public fields only.
 */
package com.velrono.data.server.liveinfo.entity;

import com.velrono.data.server.discover.entity.ArticleAuthor;

public class LiveDetailTeacherBeanInfo {
    public String teacherName;
    public String teacherPic;
    public String teacherDesc;
    public ArticleAuthor author;
}
