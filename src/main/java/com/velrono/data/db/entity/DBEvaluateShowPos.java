/*
 * Holds one per-user record for a lesson video: the playback position, the ids that place the
 * lesson, and whether the evaluation box was closed. It is a plain mutable bean with no logic;
 * DBEvaluateShowPosDao builds it from cursor rows and reads it back through the getters to bind
 * statement parameters.
 */
package com.velrono.data.db.entity;

public class DBEvaluateShowPos {
    // 主键ID
    private Long id;
    // 用户Id
    private long userId;
    // 课程id
    private int goodsId;
    //  课程 id
    private int courseId;
    // 课次id
    private int lessonId;
    // 阶段id
    private int stageId;
    // 组课id
    private int stageGroupId;
    // 学期id
    private int scheduleId;
    // 视频播放的位置
    private int pos;
    // 是否点击了评价框的关闭按钮
    private boolean isClosed;

    /**
     * The parameter order differs from the field declaration order and follows the DAO column
     * order instead (id, pos, goodsId, scheduleId, stageGroupId, stageId, courseId, userId,
     * lessonId, isClosed); DBEvaluateShowPosDao.readEntity passes values positionally in that
     * order, so reordering parameters of the same int type would silently swap ids.
     */
    public DBEvaluateShowPos(Long id, int pos, int goodsId, int scheduleId, int stageGroupId, int stageId, int courseId, long userId, int lessonId, boolean isClosed) {
        this.id = id;
        this.pos = pos;
        this.goodsId = goodsId;
        this.scheduleId = scheduleId;
        this.stageGroupId = stageGroupId;
        this.stageId = stageId;
        this.courseId = courseId;
        this.userId = userId;
        this.lessonId = lessonId;
        this.isClosed = isClosed;
    }

    /**
     * Leaves id null and every primitive field at 0 or false.
     */
    public DBEvaluateShowPos() {
    }

    public int getCourseId() {
        return courseId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsClosed() {
        return isClosed;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getPos() {
        return pos;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public int getStageGroupId() {
        return stageGroupId;
    }

    public int getStageId() {
        return stageId;
    }

    public long getUserId() {
        return userId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setStageGroupId(int stageGroupId) {
        this.stageGroupId = stageGroupId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
