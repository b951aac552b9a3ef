/*
 * Carries one record of a playback action: the goods, product, teacher and resource it concerns,
 * the video position, whether the lesson was watched live or recorded, and the action along with
 * its old and new speeds. Fields are filled either through the all-argument constructor or through
 * the no-argument constructor followed by setters. getSafeId gives callers a primitive id even
 * when none has been assigned.
 */
package com.velrono.data.db.entity;

/**
 * The database entity of upload study path log
 */
public class DBUploadStudyPathLog {

    /**
     * Boxed so it can be null until an id is assigned; getId returns that null as is, while
     * getSafeId maps it to 0.
     */
    private Long id; // main_key
    private int goodsId; // 商品ID
    private long productId;
    private int teacherId;
    private int videoPosition;          //video 播放位置
    private int watchType;              //观看类型 0:直播 1:录播
    private int resourceType;            // 作业2 录播视频3 答疑4...
    private long resourceId;             // 作业id or lesson_id（试听课id）
    private String actionType;          //动作类型  0:暂停  1:播放  2:列表播放  3:倍数改变(seek_speed)
    /**
     * Speeds are kept as text rather than numbers, so a value such as 1.5 keeps exactly the
     * characters it was given.
     */
    private String oldSpeed;            //倍速:原来的播放倍速。如1.5、2、2.5、3
    private String newSpeed;            //倍速:改变后的播放倍速。如1.5、2、2.5、3

    /**
     * Parameters follow field declaration order. Neighbouring int and long parameters accept each
     * other's literals, so argument order must match exactly.
     */
    public DBUploadStudyPathLog(Long id, int goodsId, long productId, int teacherId, int videoPosition,
                          int watchType, int resourceType, long resourceId, String actionType, String oldSpeed, String newSpeed) {
        this.id = id;
        this.goodsId = goodsId;
        this.productId = productId;
        this.teacherId = teacherId;
        this.videoPosition = videoPosition;
        this.watchType = watchType;
        this.resourceType = resourceType;
        this.resourceId = resourceId;
        this.actionType = actionType;
        this.oldSpeed = oldSpeed;
        this.newSpeed = newSpeed;
    }

    public DBUploadStudyPathLog() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getGoodsId() {
        return this.goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public long getProductId() {
        return this.productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getTeacherId() {
        return this.teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getVideoPosition() {
        return this.videoPosition;
    }

    public void setVideoPosition(int videoPosition) {
        this.videoPosition = videoPosition;
    }

    public int getWatchType() {
        return this.watchType;
    }

    public void setWatchType(int watchType) {
        this.watchType = watchType;
    }

    public int getResourceType() {
        return this.resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public long getResourceId() {
        return this.resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getActionType() {
        return this.actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getOldSpeed() {
        return this.oldSpeed;
    }

    public void setOldSpeed(String oldSpeed) {
        this.oldSpeed = oldSpeed;
    }

    public String getNewSpeed() {
        return this.newSpeed;
    }

    public void setNewSpeed(String newSpeed) {
        this.newSpeed = newSpeed;
    }

    @Override
    public String toString() {
        return "DBUploadStudyPathLog{" +
                "id=" + id +
                ", goodsId=" + goodsId +
                ", productId=" + productId +
                ", teacherId=" + teacherId +
                ", videoPosition=" + videoPosition +
                ", watchType=" + watchType +
                ", resourceType=" + resourceType +
                ", resourceId=" + resourceId +
                ", actionType='" + actionType + '\'' +
                ", oldSpeed='" + oldSpeed + '\'' +
                ", newSpeed='" + newSpeed + '\'' +
                '}';
    }

    public long getSafeId() {
        // Unboxes only after the null check, so an unset id yields 0 instead of a
        // NullPointerException; a stored id of 0 gives the same result.
        return id == null ? 0 : id;
    }
}
