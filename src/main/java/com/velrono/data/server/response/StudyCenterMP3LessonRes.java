/*
 * Response for study-center audio lessons. data is a list of AudioLesson, each with lesson,
 * product, teacher and file resource fields plus a nested StudyProgressLogDTO holding listening
 * progress. Gson fills fields through their SerializedName keys. contentHtml and updateType have
 * no annotation, so Gson's default maps them by field name. isValidMP3Lesson marks a lesson whose
 * status is 3, and getCategoryId on the progress record unboxes a field that can be null.
 */
package com.velrono.data.server.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class StudyCenterMP3LessonRes extends BaseRes {

    /**
     * data is a public field with no accessor, and it stays null when the response has no list
     * under this key.
     */
    public List<AudioLesson> data;

    /**
     * One audio lesson. Its primitive fields fall back to 0 or false when their keys are missing,
     * and its string fields fall back to null.
     */
    public static class AudioLesson {
        @SerializedName("title")
        private String title;
        @SerializedName("idx")
        private int idx;
        @SerializedName("id")
        private int id;
        @SerializedName("productId")
        private int productId;
        @SerializedName("duration")
        private int duration;
        @SerializedName("productPic")
        private String productPic;
        @SerializedName("teacherName")
        private String teacherName;
        /**
         * The JSON key "status" maps to statusX, which is read by isValidMP3Lesson.
         */
        @SerializedName("status")
        private int statusX;
        @SerializedName("isShow")
        private int isShow;

        @SerializedName("manuscript")
        private String manuscript;
        /**
         * contentHtml has no SerializedName, so Gson fills it only from a key with this exact
         * name; it can also be set locally.
         */
        private String contentHtml;
        @SerializedName("fileResourceId")
        private int fileResourceId;
        /**
         * updateType has no annotation either. It is false unless a key named updateType is
         * present or the setter is called.
         */
        private boolean updateType;
        @SerializedName("fileResourceUrl")
        private String fileResourceUrl;
        @SerializedName("fileResourceUseType")
        private int fileResourceUseType;
        @SerializedName("downloadUrl")
        private String downloadUrl;
        @SerializedName("teacherPic") private String teacherPic;
        @SerializedName("teacherBigPic") private String teacherBigPic;

        // 听课进度
        @SerializedName("studyProgressLog")
        private StudyProgressLogDTO studyProgressLog = new StudyProgressLogDTO();
        /**
         * The JSON key "finishRate" fills finish_rate, and its getter and setter keep the
         * underscore in their names.
         */
        @SerializedName("finishRate")
        private int finish_rate;

        public String getTitle() {
            return title;
        }

        public int getFinish_rate() {
            return finish_rate;
        }

        public void setFinish_rate(int finish_rate) {
            this.finish_rate = finish_rate;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getDuration() {
            return duration;
        }

        /**
         * Takes an Integer and unboxes it into the int field, so passing null throws
         * NullPointerException.
         */
        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public String getProductPic() {
            return productPic;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public int getStatusX() {
            return statusX;
        }

        /**
         * Only status 3 counts as a valid lesson. Any other value, including 0 from a missing
         * "status" key, returns false.
         */
        public boolean isValidMP3Lesson() {
            return statusX == 3;
        }


        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public String getManuscript() {
            return manuscript;
        }

        public void setManuscript(String manuscript) {
            this.manuscript = manuscript;
        }

        public String getContentHtml() {
            return contentHtml;
        }

        public void setContentHtml(String contentHtml) {
            this.contentHtml = contentHtml;
        }

        public int getFileResourceId() {
            return fileResourceId;
        }

        public void setFileResourceId(int fileResourceId) {
            this.fileResourceId = fileResourceId;
        }

        public boolean isUpdateType() {
            return updateType;
        }

        public void setUpdateType(boolean updateType) {
            this.updateType = updateType;
        }

        public String getFileResourceUrl() {
            return fileResourceUrl;
        }

        public void setFileResourceUrl(String fileResourceUrl) {
            this.fileResourceUrl = fileResourceUrl;
        }

        public int getFileResourceUseType() {
            return fileResourceUseType;
        }

        /**
         * Like setDuration, this unboxes its Integer argument, so null throws
         * NullPointerException.
         */
        public void setFileResourceUseType(Integer fileResourceUseType) {
            this.fileResourceUseType = fileResourceUseType;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getTeacherPic() {
            return teacherPic;
        }

        public void setTeacherPic(String teacherPic) {
            this.teacherPic = teacherPic;
        }

        public String getTeacherBigPic() {
            return teacherBigPic;
        }

        public void setTeacherBigPic(String teacherBigPic) {
            this.teacherBigPic = teacherBigPic;
        }

        /**
         * The field starts as a new empty StudyProgressLogDTO, so when the JSON has no such key
         * this returns an object holding default values, not null. An explicit null in the JSON or
         * from setStudyProgressLog can still leave it null.
         */
        public StudyProgressLogDTO getStudyProgressLog() {
            return studyProgressLog;
        }

        public void setStudyProgressLog(StudyProgressLogDTO studyProgressLog) {
            this.studyProgressLog = studyProgressLog;
        }
    }

    /**
     * Listening-progress record for one lesson: ids, positions, durations and lengths stored as
     * longs, and several integer codes. categoryId and finish are boxed, so unlike the other
     * fields they stay null when their keys are missing.
     */
    public static class StudyProgressLogDTO {
        @SerializedName("appid")
        private String appid;
        @SerializedName("audioDuration")
        private long audioDuration;
        @SerializedName("audioPosition")
        private long audioPosition;
        @SerializedName("audioSrc")
        private int audioSrc;
        /**
         * Stored as Integer, so it is null when the key is absent. The int getter and setter below
         * box and unbox it.
         */
        @SerializedName("categoryId")
        private Integer categoryId;
        /**
         * A Boolean field has three states: true, false, or null when the key was not sent.
         */
        @SerializedName("finish")
        private Boolean finish;
        @SerializedName("goodsId")
        private int goodsId;
        @SerializedName("secondCategory")
        private int secondCategory;
        /**
         * This id is a String, while AudioLesson.id is an int.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("ip")
        private String ip;
        @SerializedName("length")
        private long length;
        @SerializedName("lessonId")
        private int lessonId;
        @SerializedName("platForm")
        private String platForm;
        @SerializedName("productId")
        private int productId;
        @SerializedName("startPosition")
        private long startPosition;
        @SerializedName("startTime")
        private String startTime;
        /**
         * As in AudioLesson, the key "status" is stored in a field named statusX.
         */
        @SerializedName("status")
        private int statusX;
        @SerializedName("tutorType")
        private int tutorType;
        @SerializedName("type")
        private int type;
        @SerializedName("uid")
        private long uid;
        @SerializedName("validLength")
        private long validLength;
        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }


        public long getLength() {
            return length;
        }

        public void setLength(long length) {
            this.length = length;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }


        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }



        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }



        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public int getTutorType() {
            return tutorType;
        }

        public void setTutorType(int tutorType) {
            this.tutorType = tutorType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getValidLength() {
            return validLength;
        }

        public void setValidLength(long validLength) {
            this.validLength = validLength;
        }

        /**
         * Returns the boxed value, so a caller that uses it directly in a condition gets
         * NullPointerException while it is null.
         */
        public Boolean getFinish() {
            return finish;
        }

        public void setFinish(Boolean finish) {
            this.finish = finish;
        }

        public String getPlatForm() {
            return platForm;
        }

        public void setPlatForm(String platForm) {
            this.platForm = platForm;
        }

        public long getStartPosition() {
            return startPosition;
        }

        public void setStartPosition(long startPosition) {
            this.startPosition = startPosition;
        }

        public long getAudioPosition() {
            return audioPosition;
        }

        public void setAudioPosition(long audioPosition) {
            this.audioPosition = audioPosition;
        }

        public long getAudioDuration() {
            return audioDuration;
        }

        public void setAudioDuration(long audioDuration) {
            this.audioDuration = audioDuration;
        }

        public int getAudioSrc() {
            return audioSrc;
        }

        public void setAudioSrc(int audioSrc) {
            this.audioSrc = audioSrc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getSecondCategory() {
            return secondCategory;
        }

        public void setSecondCategory(int secondCategory) {
            this.secondCategory = secondCategory;
        }

        /**
         * Unboxes categoryId into an int, so this throws NullPointerException when the key was
         * missing and setCategoryId has not been called.
         */
        public int getCategoryId() {
            return categoryId;
        }

        /**
         * Boxes the int into categoryId. After this call getCategoryId no longer meets a null.
         */
        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }
    }
}
