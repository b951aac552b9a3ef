/*
 * Holds the details of one lesson viewing as plain fields with a getter and setter for each, and
 * no logic of its own. Only id is a boxed Long, so it alone can be null; every other number is a
 * primitive and reads 0 until set, and the String fields read null.
 */
package com.velrono.data.db.entity;

public class DBLessonRecord {
    /**
     * Boxed so that an unset id can be told apart from a real id of 0.
     */
    private Long id;
    private int lessonId;
    private int hqLessonId;
    private int courseScheduleId;
    private int stageGroupId;
    private int stageId;
    private int secondCategoryId;
    private String secondCategoryName;
    private int categoryId;
    private String categoryName;
    /**
     * userId, position, watchTime and length are long while the other numeric ids are int; values
     * beyond the int range fit only in these four.
     */
    private long userId;
    private long position;
    private String lessonName;
    private long watchTime;
    private int watchType;
    private int goodsId;
    private int goodsSkuId;
    private int hqProductId;
    private int resourceVideoId;
    private String lessonType;
    private String teacherName;
    private long length;

    /**
     * The 22 parameters follow field order exactly; most are adjacent ints, so swapping two of
     * them still compiles and silently stores values in the wrong fields.
     */
    public DBLessonRecord(Long id, int lessonId, int hqLessonId, int courseScheduleId, int stageGroupId, int stageId, int secondCategoryId, String secondCategoryName, int categoryId, String categoryName, long userId, long position, String lessonName, long watchTime, int watchType, int goodsId, int goodsSkuId, int hqProductId, int resourceVideoId, String lessonType, String teacherName, long length) {
        this.id = id;
        this.lessonId = lessonId;
        this.hqLessonId = hqLessonId;
        this.courseScheduleId = courseScheduleId;
        this.stageGroupId = stageGroupId;
        this.stageId = stageId;
        this.secondCategoryId = secondCategoryId;
        this.secondCategoryName = secondCategoryName;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.userId = userId;
        this.position = position;
        this.lessonName = lessonName;
        this.watchTime = watchTime;
        this.watchType = watchType;
        this.goodsId = goodsId;
        this.goodsSkuId = goodsSkuId;
        this.hqProductId = hqProductId;
        this.resourceVideoId = resourceVideoId;
        this.lessonType = lessonType;
        this.teacherName = teacherName;
        this.length = length;
    }

    /**
     * Leaves every numeric field at 0, or null for id, and every String null, so callers must fill
     * in what they need through the setters.
     */
    public DBLessonRecord() {
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public int getCourseScheduleId() {
        return this.courseScheduleId;
    }

    public int getGoodsId() {
        return this.goodsId;
    }

    public int getGoodsSkuId() {
        return this.goodsSkuId;
    }

    public int getHqLessonId() {
        return this.hqLessonId;
    }

    public int getHqProductId() {
        return this.hqProductId;
    }

    /**
     * Can return null, unlike every other numeric getter here, so unboxing it without a check can
     * throw.
     */
    public Long getId() {
        return this.id;
    }

    public long getLength() {
        return this.length;
    }

    public int getLessonId() {
        return this.lessonId;
    }

    public String getLessonName() {
        return this.lessonName;
    }

    public String getLessonType() {
        return this.lessonType;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from a stored position of 0.
     */
    public long getPosition() {
        return this.position;
    }

    public int getResourceVideoId() {
        return this.resourceVideoId;
    }

    public int getSecondCategoryId() {
        return this.secondCategoryId;
    }

    public String getSecondCategoryName() {
        return this.secondCategoryName;
    }

    public int getStageGroupId() {
        return this.stageGroupId;
    }

    public int getStageId() {
        return this.stageId;
    }

    public String getTeacherName() {
        return this.teacherName;
    }

    public long getUserId() {
        return this.userId;
    }

    public long getWatchTime() {
        return this.watchTime;
    }

    public int getWatchType() {
        return this.watchType;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCourseScheduleId(int courseScheduleId) {
        this.courseScheduleId = courseScheduleId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSkuId(int goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public void setHqLessonId(int hqLessonId) {
        this.hqLessonId = hqLessonId;
    }

    public void setHqProductId(int hqProductId) {
        this.hqProductId = hqProductId;
    }

    /**
     * Accepts null, which puts the object back into the no-id state.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    /**
     * Stores the value as given; there is no check against length or against negative values.
     */
    public void setPosition(long position) {
        this.position = position;
    }

    public void setResourceVideoId(int resourceVideoId) {
        this.resourceVideoId = resourceVideoId;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setStageGroupId(int stageGroupId) {
        this.stageGroupId = stageGroupId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * No link to position is kept; each setter changes only its own field.
     */
    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    /**
     * Any int is accepted, since nothing here limits watchType to a set of values.
     */
    public void setWatchType(int watchType) {
        this.watchType = watchType;
    }
}
