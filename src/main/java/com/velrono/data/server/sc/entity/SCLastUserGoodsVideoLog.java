/*
 * Mutable record of goods video playback: course, lesson, stage, resource, schedule, teacher and
 * category identifiers, plus length and video position, with progress kept as a string.
 */
package com.velrono.data.server.sc.entity;

public class SCLastUserGoodsVideoLog {
    public int courseId;
    public int lessonId;
    public int stageId;
    public int resourceId;
    public int goodsId;
    public long length;
    public int videoPosition;
    public int scheduleId;
    public String goodsName;
    public String lessonName;
    public long liveCourseId;
    public long teacherId;
    public String teacherName;
    public String teacherImg;
    public long buyOrderId;
    public long startTime;
    public int stageGroupId;
    public int categoryId;
    public int secondCategory;
    public String progress;//视频观看进度
    public int type;
}
