/*
 * Serializable record of a user's video log whose fields Gson maps from JSON under two spellings.
 * For each annotated field, value is the camelCase key and alternate is the snake_case key, so a
 * reply may use either. When Gson writes the object back out, it uses the value name, not the
 * field name.
 */
package com.velrono.data.server.sc.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SCLastUserVideoLogBean implements Serializable {
    public long uid;
    @SerializedName(alternate = "cls_id", value = "clsId")
    public long cls_id;
    @SerializedName(alternate = "product_id", value = "productId")
    public int product_id;// 商品ID
    @SerializedName(alternate = "product_name", value = "productName")
    public String product_name;
    @SerializedName(alternate = "goods_id", value = "goodsId")
    public int goods_id;
    @SerializedName(alternate = "course_id", value = "courseId")
    public long course_id;// 课程ID
    @SerializedName(alternate = "category_name", value = "categoryName")
    public String category_name;
    /**
     * Here the Java field name already equals the value key, so the annotation only adds the
     * snake_case alternate.
     */
    @SerializedName(alternate = "live_course_id", value = "liveCourseId")
    public long liveCourseId;// 直播课程ID
    @SerializedName(alternate = "lesson_id", value = "lessonId")
    public long lesson_id;
    @SerializedName(alternate = "start_time", value = "startTime")
    public long start_time;
    @SerializedName(alternate = "lesson_name", value = "lessonName")
    public String lesson_name;
    @SerializedName(alternate = "video_position", value = "videoPosition")
    public int video_position;
    /**
     * Has no annotation, so only the key "length" fills it; the same holds for uid, type, status
     * and ip.
     */
    public long length;
    @SerializedName(alternate = "stage_id", value = "stageId")
    public int stageId;
    @SerializedName(alternate = "stage_group_id", value = "stageGroupId")
    public int stageGroupId;
    @SerializedName(alternate = "resource_id", value = "resourceId")
    public long resource_id;
    @SerializedName(alternate = "schedule_id", value = "scheduleId")
    public int scheduleId;// 排课ID
    @SerializedName(alternate = "live_lesson_id", value = "liveLessonId")
    public long liveLessonId;
    @SerializedName(alternate = "category_id", value = "categoryId")
    public int category_id;
    @SerializedName(alternate = "second_category_name", value = "secondCategoryName")
    public String second_category_name;
    @SerializedName(alternate = "second_category", value = "secondCategory")
    public int second_category;
    public int type;
    public int status;
    public String ip;
}
