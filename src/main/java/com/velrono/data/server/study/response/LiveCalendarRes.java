/*
 * Holds a response listing live lessons with a server timestamp, built on BaseRes. LiveCalendarRes
 * wraps one DataDetail, which carries the server time and a list of UserLiveLessonListDTO entries.
 * Each entry is a bean whose getters mostly return fields as stored, but a few derive display
 * values. The seat number comes from a list position the caller supplies, two category names turn
 * null into an empty string, and the video id is cut to its first comma-separated piece.
 * setPositionOfAdapter must be called on an entry before its seat number is anything but empty.
 */
package com.velrono.data.server.study.response;

import android.text.TextUtils;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/**
 * Top-level response object; its only own state is the data field, and anything else a caller
 * reads comes from BaseRes.
 */
public class LiveCalendarRes extends BaseRes {

    /**
     * Stays null until setData is called, so callers of getData must handle a missing payload.
     */
    private DataDetail data;

    public DataDetail getData() {
        return data;
    }

    public void setData(DataDetail data) {
        this.data = data;
    }

    /**
     * Payload of the response: a timestamp plus the lesson list; neither field is defaulted, so
     * the list can be null.
     */
    public static class DataDetail {

        /**
         * A primitive long, so it reads 0 when never set rather than null.
         */
        private long serverTime;
        /**
         * Returned as the same list reference that was set; no copy or empty-list fallback is
         * made.
         */
        private List<UserLiveLessonListDTO> userLiveLessonList;

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public List<UserLiveLessonListDTO> getUserLiveLessonList() {
            return userLiveLessonList;
        }

        public void setUserLiveLessonList(List<UserLiveLessonListDTO> userLiveLessonList) {
            this.userLiveLessonList = userLiveLessonList;
        }
    }

    /**
     * One lesson row. Numeric fields are primitives and default to 0 when never set, while String
     * fields stay null except where a getter below replaces null.
     */
    public static class UserLiveLessonListDTO {

        private long lastLessonId;
        private long topid;
        private long endTime;
        private int status;
        private String videoId;
        private long productExternalId;
        private long productId;
        private long firstCategoryId;
        private long sid;
        private String productName;
        private String cname;
        private long categoryId;
        private long startTime;
        private long productClsId;
        private int isFree;
        private int orderId;
        private int isUnlock;
        private long teacherId;
        private String categoryName;
        private long secondCategoryId;
        private String secondCategoryName;
        private String liveLessonName;
        private int pathId;
        private long productExternalLessonId;
        private String teacherName;
        private String teacherPic;
        private String categoryAliasName;
        private long subscribeQuantity;
        private int isSubscribe;
        private int liveType;
        private int isSummit;
        private long liveSubscribeLessonId;
        private String goodsName;
        private int isCourseUnlock;
        private int goodsIsExpire;
        private long goodsId;
        private int userLiveLessonType;
        private int isCloudPrivateSchool;         // 是否是云私校

        /**
         * The value -1 marks the row as not yet placed; it is only written through
         * setPositionOfAdapter and read only by getBelongSeatNum.
         */
        private int positionOfAdapter = -1;

        // 座位号为列表位置加一，未设置位置时为空
        public String getBelongSeatNum() {
            // Any negative position, not just -1, counts as unset; for example position 4 gives
            // "5" and position -3 gives "".
            if (positionOfAdapter > -1) {
                return String.valueOf(positionOfAdapter + 1);
            }
            return "";
        }

        public String getCategoryAliasName() {
            // TextUtils.isEmpty treats both null and "" as empty, so callers can concatenate the
            // result without a null check.
            if (TextUtils.isEmpty(categoryAliasName)){
                return "";
            }
            return categoryAliasName;
        }

        public String getCategoryName() {
            // Same null-to-empty rule as the alias name above; the stored field itself is left
            // untouched.
            if (TextUtils.isEmpty(categoryName)){
                return "";
            }
            return categoryName;
        }

        // 多个视频id以逗号分隔时只取第一个
        public String getVideoId() {
            // A null or empty id skips splitting and is returned as stored, so this getter can
            // still return null.
            if (!TextUtils.isEmpty(videoId)){
                // split drops trailing empty pieces: "v1,v2" gives ["v1","v2"] and returns "v1",
                // ",v2" returns "", and a string of only commas yields an empty array.
                String[] vdArr = videoId.split(",");
                if (vdArr != null && vdArr.length > 0){
                    return vdArr[0];
                }
            }
            // Reached for null, empty, or all-comma input; in the last case the raw string, commas
            // included, comes back.
            return videoId;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public String getCname() {
            return cname;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getFirstCategoryId() {
            return firstCategoryId;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public int getGoodsIsExpire() {
            return goodsIsExpire;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getIsCloudPrivateSchool() {
            return isCloudPrivateSchool;
        }

        public int getIsCourseUnlock() {
            return isCourseUnlock;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getIsSubscribe() {
            return isSubscribe;
        }

        public int getIsSummit() {
            return isSummit;
        }

        public int getIsUnlock() {
            return isUnlock;
        }

        public long getLastLessonId() {
            return lastLessonId;
        }

        public String getLiveLessonName() {
            return liveLessonName;
        }

        public long getLiveSubscribeLessonId() {
            return liveSubscribeLessonId;
        }

        public int getLiveType() {
            return liveType;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getPathId() {
            return pathId;
        }

        public long getProductClsId() {
            return productClsId;
        }

        public long getProductExternalId() {
            return productExternalId;
        }

        public long getProductExternalLessonId() {
            return productExternalLessonId;
        }

        public long getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public long getSecondCategoryId() {
            return secondCategoryId;
        }

        public String getSecondCategoryName() {
            return secondCategoryName;
        }

        /**
         * Returns the same teacherPic value as getTeacherPic, so setting the picture changes both
         * results.
         */
        public String getShareTeacherAvatar() {
            return teacherPic;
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

        public long getSubscribeQuantity() {
            return subscribeQuantity;
        }

        public long getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherPic() {
            return teacherPic;
        }

        public long getTopid() {
            return topid;
        }

        public int getUserLiveLessonType() {
            return userLiveLessonType;
        }

        public void setCategoryAliasName(String categoryAliasName) {
            this.categoryAliasName = categoryAliasName;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setFirstCategoryId(long firstCategoryId) {
            this.firstCategoryId = firstCategoryId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsIsExpire(int goodsIsExpire) {
            this.goodsIsExpire = goodsIsExpire;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setIsCloudPrivateSchool(int isCloudPrivateSchool) {
            this.isCloudPrivateSchool = isCloudPrivateSchool;
        }

        public void setIsCourseUnlock(int isCourseUnlock) {
            this.isCourseUnlock = isCourseUnlock;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public void setIsSubscribe(int isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public void setIsSummit(int isSummit) {
            this.isSummit = isSummit;
        }

        public void setIsUnlock(int isUnlock) {
            this.isUnlock = isUnlock;
        }

        public void setLastLessonId(long lastLessonId) {
            this.lastLessonId = lastLessonId;
        }

        public void setLiveLessonName(String liveLessonName) {
            this.liveLessonName = liveLessonName;
        }

        public void setLiveSubscribeLessonId(long liveSubscribeLessonId) {
            this.liveSubscribeLessonId = liveSubscribeLessonId;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setPathId(int pathId) {
            this.pathId = pathId;
        }

        /**
         * Sets the list position that getBelongSeatNum turns into a seat number; it has no getter,
         * so the position is only visible through the seat number.
         */
        public void setPositionOfAdapter(int positionOfAdapter) {
            this.positionOfAdapter = positionOfAdapter;
        }

        public void setProductClsId(long productClsId) {
            this.productClsId = productClsId;
        }

        public void setProductExternalId(long productExternalId) {
            this.productExternalId = productExternalId;
        }

        public void setProductExternalLessonId(long productExternalLessonId) {
            this.productExternalLessonId = productExternalLessonId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setSecondCategoryId(long secondCategoryId) {
            this.secondCategoryId = secondCategoryId;
        }

        public void setSecondCategoryName(String secondCategoryName) {
            this.secondCategoryName = secondCategoryName;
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

        public void setSubscribeQuantity(long subscribeQuantity) {
            this.subscribeQuantity = subscribeQuantity;
        }

        public void setTeacherId(long teacherId) {
            this.teacherId = teacherId;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        /**
         * Feeds both getTeacherPic and getShareTeacherAvatar.
         */
        public void setTeacherPic(String teacherPic) {
            this.teacherPic = teacherPic;
        }

        public void setTopid(long topid) {
            this.topid = topid;
        }

        public void setUserLiveLessonType(int userLiveLessonType) {
            this.userLiveLessonType = userLiveLessonType;
        }

        /**
         * Stores the full string including any commas; only getVideoId trims it to the first
         * piece.
         */
        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
}
