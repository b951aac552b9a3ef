/*
 * Holds one playback record as plain mutable fields that DBPlayRecordDao copies to and from the
 * DBPLAY_RECORD table; isValid is its only logic.
 */
package com.velrono.data.db.entity;

/**
 * 视频（直播、录播）播放记录
 */
public class DBPlayRecord {
    /**
     * Named values for recorded (0) and live (1) playback; nothing in this class compares a field
     * against them.
     */
    public static final int PLAYRECORD_RECORDED = 0;
    public static final int PLAYRECORD_LIVE = 1;

    /**
     * Stays null until the record is inserted: DBPlayRecordDao leaves a null id unbound so SQLite
     * assigns one, then writes the new row id back here.
     */
    private Long id;

    private int lid;
    private int cid;
    private int eid;
    /**
     * Stored as a String, unlike the long userId of DBLessonRecord, and mapped to a nullable TEXT
     * column.
     */
    private String userId;

    private long position;

    private String name;

    private String subjectName;
    private String courseName;

    private long watchTime;

    private int watchType;

    private int goodsId;

    private int liveProductId;

    private long resourceId;

    /**
     * Parameter order is the column order of DBPLAY_RECORD. DBPlayRecordDao.readEntity passes
     * cursor columns offset+0 to offset+13 in this order, so reordering the parameters would load
     * values into the wrong fields.
     */
    public DBPlayRecord(Long id, int lid, int cid, int eid, String userId, long position, String name, String subjectName, String courseName, long watchTime, int watchType, int goodsId, int liveProductId,
            long resourceId) {
        this.id = id;
        this.lid = lid;
        this.cid = cid;
        this.eid = eid;
        this.userId = userId;
        this.position = position;
        this.name = name;
        this.subjectName = subjectName;
        this.courseName = courseName;
        this.watchTime = watchTime;
        this.watchType = watchType;
        this.goodsId = goodsId;
        this.liveProductId = liveProductId;
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        // Leaves out id and resourceId, so two records that differ only in those fields print the
        // same.
        return "PlayRecord{" +
                "lid=" + lid +
                ", cid=" + cid +
                ", eid=" + eid +
                ", userId='" + userId + '\'' +
                ", position=" + position +
                ", name='" + name + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", courseName='" + courseName + '\'' +
                ", watchTime=" + watchTime +
                ", watchType=" + watchType +
                ",goodsId=" + goodsId +
                ",liveProductId=" + liveProductId +
                '}';
    }

    /**
     * Lets callers create an empty record and fill it through setters, as
     * DBPlayRecordDao.readEntity(Cursor, entity, int) does.
     */
    public DBPlayRecord() {
    }

    public int getCid() {
        return cid;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getEid() {
        return eid;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public Long getId() {
        return id;
    }

    public int getLid() {
        return lid;
    }

    public int getLiveProductId() {
        return liveProductId;
    }

    public String getName() {
        return name;
    }

    public long getPosition() {
        return position;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getUserId() {
        return userId;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public int getWatchType() {
        return watchType;
    }

    /**
     * True only when lid, cid and eid are all above zero. For example, lid=5, cid=0, eid=3 gives
     * false, and the default zeros from the no-arg constructor fail every check.
     */
    public boolean isValid() {
        return lid > 0 && cid > 0 && eid > 0;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public void setLiveProductId(int liveProductId) {
        this.liveProductId = liveProductId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public void setWatchType(int watchType) {
        this.watchType = watchType;
    }
}
