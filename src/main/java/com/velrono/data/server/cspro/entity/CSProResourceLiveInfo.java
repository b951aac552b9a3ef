/*
 * Holds the fields of one live item, such as category ids, lesson and class ids, start and end
 * times, teacher, title, ip text and playback resource ids, with plain getters and setters and no
 * parceling. Only the deadline gets special handling: it is stored boxed so it can be null, and
 * its getter turns null into 0.
 */
package com.velrono.data.server.cspro.entity;

public class CSProResourceLiveInfo {
    /**
     * The only boxed numeric field, so a missing deadline stays null rather than becoming 0.
     */
    private Long deadline;
    private int categoryId;
    /**
     * startTime and endTime are stored as given; nothing here relates them to each other or to the
     * deadline.
     */
    private long endTime;
    private int fileResourceId;
    private int firstCategory;
    private String ip;
    /**
     * A long, while liveLessonId is an int, so copying one into the other needs a cast that can
     * drop high bits.
     */
    private long lastLessonId;
    private int liveClsId;
    private int liveLessonId;
    private String objName;
    /**
     * Kept as a single string; nothing here splits it into separate ids.
     */
    private String playbackResIds;
    private int secondCategory;
    private long sid;
    private long startTime;
    private int status;
    private int teacherId;
    private String teacherName;
    private String title;
    private long topid;

    /**
     * Returns 0 for a null deadline instead of letting auto-unboxing throw NullPointerException;
     * null gives 0 and 1500L gives 1500, so an unset deadline looks the same as one set to 0.
     */
    public long getDeadline() {
        if (deadline == null) {
            return 0;
        }
        return deadline;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getFileResourceId() {
        return fileResourceId;
    }

    public int getFirstCategory() {
        return firstCategory;
    }

    public String getIp() {
        return ip;
    }

    public long getLastLessonId() {
        return lastLessonId;
    }

    public int getLiveClsId() {
        return liveClsId;
    }

    public int getLiveLessonId() {
        return liveLessonId;
    }

    public String getObjName() {
        return objName;
    }

    public String getPlaybackResIds() {
        return playbackResIds;
    }

    public int getSecondCategory() {
        return secondCategory;
    }

    public long getSid() {
        return sid;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTitle() {
        return title;
    }

    public long getTopid() {
        return topid;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Takes a boxed Long so null can be stored again, after which getDeadline reports 0.
     */
    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFileResourceId(int fileResourceId) {
        this.fileResourceId = fileResourceId;
    }

    public void setFirstCategory(int firstCategory) {
        this.firstCategory = firstCategory;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLastLessonId(long lastLessonId) {
        this.lastLessonId = lastLessonId;
    }

    public void setLiveClsId(int liveClsId) {
        this.liveClsId = liveClsId;
    }

    public void setLiveLessonId(int liveLessonId) {
        this.liveLessonId = liveLessonId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setPlaybackResIds(String playbackResIds) {
        this.playbackResIds = playbackResIds;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopid(long topid) {
        this.topid = topid;
    }

}
