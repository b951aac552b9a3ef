/*
 * Holds where a user last stopped in an interactive video: the overall play position plus the
 * current paragraph item id, its type and the time at which that paragraph began. All fields are
 * boxed types, so each may be null, and the class is a plain mutable bean with no logic of its
 * own.
 */
package com.velrono.data.db.entity;

public class DBInteractiveVideoPlayRecord {
    /**
     * id
     */
    private Long id;
    /**
     * 用户id
     */
    private Long userId;
    /**
     * 视频Id
     */
    private Long videoId;
    /**
     * 课件id
     */
    private Integer taskId;
    /**
     * 最后播放位置
     */
    private Integer lastPlayPosition;
    /**
     * 最后段落id
     */
    private Integer lastParagraphItemId;
    /**
     * 最后段落项类型
     */
    private Integer lastParagraphItemType;
    /**
     * 本段开始时播放时间点
     */
    private Integer lastParagraphStartPoint;

    /**
     * Arguments are assigned strictly by position; with five Integer and two Long parameters,
     * swapping two neighbours of the same type compiles but stores values in the wrong fields.
     */
    public DBInteractiveVideoPlayRecord(Long id, Long userId, Long videoId, Integer taskId, Integer lastPlayPosition, Integer lastParagraphItemId, Integer lastParagraphItemType, Integer lastParagraphStartPoint) {
        this.id = id;
        this.userId = userId;
        this.videoId = videoId;
        this.taskId = taskId;
        this.lastPlayPosition = lastPlayPosition;
        this.lastParagraphItemId = lastParagraphItemId;
        this.lastParagraphItemType = lastParagraphItemType;
        this.lastParagraphStartPoint = lastParagraphStartPoint;
    }

    /**
     * Creates a record with every field null, to be filled through the setters.
     */
    public DBInteractiveVideoPlayRecord() {
    }

    public Long getId() {
        return id;
    }

    public Integer getLastParagraphItemId() {
        return lastParagraphItemId;
    }

    public Integer getLastParagraphItemType() {
        return lastParagraphItemType;
    }

    /**
     * Returns null when unset; unboxing that into an int throws a NullPointerException, and the
     * same holds for every getter here.
     */
    public Integer getLastParagraphStartPoint() {
        return lastParagraphStartPoint;
    }

    public Integer getLastPlayPosition() {
        return lastPlayPosition;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getVideoId() {
        return videoId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastParagraphItemId(Integer lastParagraphItemId) {
        this.lastParagraphItemId = lastParagraphItemId;
    }

    public void setLastParagraphItemType(Integer lastParagraphItemType) {
        this.lastParagraphItemType = lastParagraphItemType;
    }

    public void setLastParagraphStartPoint(Integer lastParagraphStartPoint) {
        this.lastParagraphStartPoint = lastParagraphStartPoint;
    }

    public void setLastPlayPosition(Integer lastPlayPosition) {
        this.lastPlayPosition = lastPlayPosition;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }
}
