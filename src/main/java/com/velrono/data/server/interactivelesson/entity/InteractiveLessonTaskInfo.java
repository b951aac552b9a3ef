/*
 * Parcelable record of one lesson task: its id, title, lesson, the kind and id of the object it
 * points to, the linked product and a completion state. Values arrive from JSON through the
 * serialized names. The record travels between components as a Parcel, written and read in the
 * same seven-field order. Identity rests on the task id alone, so collections treat two records
 * with the same task id as one.
 */
package com.velrono.data.server.interactivelesson.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InteractiveLessonTaskInfo implements Parcelable {
    @SerializedName("task_id")
    private int taskId;
    private String title;
    @SerializedName("lesson_id")
    private int lessonId;
    //type为1时 带练习的弹框不显示题目内容，其它都显示
    @SerializedName("obj_type")
    private int objType;
    /**
     * objtype为1时 标识练习id
     * objtype为2时 标识跳转范围用户id
     * objtype为3时 标识跳转范围产品id
     */
    @SerializedName("obj_id")
    private int objId;
    @SerializedName("product_id")
    private int productId;
    //与产品关联班级任务列表完成状态 1 未完成 2 完成 -1任务不存在
    @SerializedName("is_finished")
    private int isFinished;

    /**
     * Reads seven values in the exact order writeToParcel writes them; title is the only string.
     */
    protected InteractiveLessonTaskInfo(Parcel in) {
        taskId = in.readInt();
        title = in.readString();
        lessonId = in.readInt();
        objType = in.readInt();
        objId = in.readInt();
        productId = in.readInt();
        isFinished = in.readInt();
    }

    public static final Creator<InteractiveLessonTaskInfo> CREATOR = new Creator<InteractiveLessonTaskInfo>() {
        @Override
        public InteractiveLessonTaskInfo createFromParcel(Parcel in) {
            return new InteractiveLessonTaskInfo(in);
        }

        @Override
        public InteractiveLessonTaskInfo[] newArray(int size) {
            return new InteractiveLessonTaskInfo[size];
        }
    };

    public int getIsFinished() {
        return isFinished;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getObjId() {
        return objId;
    }

    public int getObjType() {
        return objType;
    }

    public int getProductId() {
        return productId;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskId);
        dest.writeString(title);
        dest.writeInt(lessonId);
        dest.writeInt(objType);
        dest.writeInt(objId);
        dest.writeInt(productId);
        dest.writeInt(isFinished);
    }

    /**
     * Equality depends on taskId alone. A null or foreign-type argument returns false. hashCode
     * is consistent with equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof InteractiveLessonTaskInfo)) {
            return false;
        }
        // Two records with taskId 7 but different titles or finish states are equal, so a HashSet
        // keeps only the first one added.
        InteractiveLessonTaskInfo other = (InteractiveLessonTaskInfo) obj;
        return this.taskId == other.taskId;
    }

    @Override
    public int hashCode() {
        // Returning taskId itself gives equal objects equal hash codes.
        return taskId;
    }
}
