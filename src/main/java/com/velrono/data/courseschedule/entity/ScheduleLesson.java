/*
 * Represents one schedule entry of a course, whose kind is chosen by the relationType string: a
 * live lesson, recorded video, voice lesson, homework, test paper or material. Gson fills the
 * fields from JSON, and @SerializedName maps several JSON keys onto fields with different names.
 * Derived methods read the raw fields. The relation-type predicates compare relationType to fixed
 * strings, and the playback checks combine isLiveLesson with the live detail's video list.
 * getDeadline and getAccuracy turn a nullable or textual field into a usable number.
 */
package com.velrono.data.courseschedule.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Plain holder with an implicit no-argument constructor, so the field initializers (studyProgress
 * = -2, downloadState = -1) run when an instance is created with new or by Gson through that
 * constructor.
 */
public class ScheduleLesson {

    private int id;
    private String name;
    private int stageId;
    private String relationType;
    private int relationId;
    private LiveDetailInfo liveDetail;
    private int freeStudyFlag;
    private String audioUrl;
    /**
     * Boxed Long so a missing or null deadline stays null instead of 0; read it through
     * getDeadline, which maps null to 0.
     */
    private Long deadline;
    private int duration;
    private int useType;
    private int teacherId;
    /**
     * Filled from the JSON key "teacherName", so despite its name this field holds whatever text
     * that key carries.
     */
    @SerializedName("teacherName")
    private String teacherInfo;
    private String lessonWorkSrcType;
    private int lessonWorkId;
    private int lessonWorkStatus;
    @SerializedName("lessonWorkName")
    private String lessonWorkName;
    @SerializedName("lessonType")
    private int lessonType;

    /**
     * Starts at -2 instead of the int default 0; if the JSON has no studyProgress key the value
     * stays -2, so an absent key is distinguishable from an explicit 0.
     */
    private int studyProgress = -2;
    /**
     * Gson reads either "finishRate" or "finish_rate" into this field and writes it back as
     * "finishRate".
     */
    @SerializedName(alternate = "finish_rate", value = "finishRate")
    private int finishRate;

    private int hqProductId;
    private int hqLessonId;
    private int thirdLessonId;

    private int sortNum;
    /**
     * Mapped from the JSON key "size"; the getter and setter keep the name videoSize.
     */
    @SerializedName("size")
    private long videoSize;
    private String materialUrl;
    // 视频播放地址
    @SerializedName("hdUrl")
    private String hdUrl;
    @SerializedName("mdUrl")
    private String mdUrl;
    @SerializedName("sdUrl")
    private String sdUrl;

    private String downloadUrl;
    private String materialDownloadUrl; // 课件的下载地址
    private String materialFileName;
    private String materialFormat;
    private String materialName;
    private long materialSize;
    private long materialId;
    @SerializedName("contentClassification")
    private int contentClassification;
    //考试时间
    private long examStartTime;
    private long examEndTime;
    //当前课程下载的状态
    private int downloadState = -1;
    private String downloadPath;
    private long downloadId;

    private int parentLessonId;//父课次ID
    private int parentHqLessonId;//父HQ课次ID

    @SerializedName("examTimeLimitType")
    private int examTimeLimitType; //考试时间限制类型
    /**
     * Gson accepts the list under "questions" or "questionIds" and writes it back as "questions";
     * it stays null when neither key is present, which makes hasHomework return false.
     */
    @SerializedName(alternate = "questionIds", value = "questions")
    private ArrayList<Long> questionIds;

    private int limitNum;
    @SerializedName("surplusLimitNum")
    private int surplusLimitNum;
    @SerializedName("homeWorkId")
    private int homeWorkId;
    @SerializedName("homeworkAccuracy")
    private int homeworkAccuracy;

    /**
     * 是否有作业记录
     */
    private boolean hasHomeworkRecord;

    // 试卷正确率
    private String paperQuestionAccuracy;
    @SerializedName("paperQuestionFinishCount")
    private int paperQuestionFinishCount;
    @SerializedName("paperQuestionTotalCount")
    private int paperQuestionTotalCount;

    /**
     * Unboxes the nullable deadline, returning 0 when it was never set or was set to null; without
     * the check, the implicit unboxing in the return would throw NullPointerException.
     */
    public long getDeadline() {
        if (deadline == null) {
            return 0;
        }
        return deadline;
    }

    // 直播课是否有回放视频
    public boolean hasVideoPlaybackVideo() {
        // True only when relationType is "live_lesson", the live detail and its video list are
        // both non-null, and the list has at least one entry; the checks are ordered so each
        // getter is called only on a non-null object.
        return isLiveLesson()
                && getLiveDetail() != null
                && getLiveDetail().getVideoInfoList() != null
                && getLiveDetail().getVideoInfoList().size() > 0;
    }

    // 直播课的回放视频中是否包含指定课次
    public boolean isVideoPlaybackVideoContainsLessonId(int lessonId) {
        // Same guard as hasVideoPlaybackVideo, so a non-live lesson or a missing or empty video
        // list returns false without iterating.
        if (isLiveLesson()
                && getLiveDetail() != null
                && getLiveDetail().getVideoInfoList() != null
                && getLiveDetail().getVideoInfoList().size() > 0) {
            // Linear scan that compares the argument against each video entry's hqLessonId, not
            // its id, and returns at the first match; with entries whose hqLessonId values are 7
            // and 9, passing 9 returns true on the second iteration and passing 3 falls through to
            // false.
            for (int i = 0; i < getLiveDetail().getVideoInfoList().size(); i++) {
                if (getLiveDetail().getVideoInfoList().get(i).getHqLessonId() == lessonId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses the accuracy text on every call and returns null rather than throwing: a null field
     * (NullPointerException) and non-numeric text (NumberFormatException) both land in the catch.
     * For example "87.5" gives 87.5 and "abc" gives null, so callers must null-check the boxed
     * result.
     */
    public Double getAccuracy() {
        try {
            return Double.parseDouble(paperQuestionAccuracy);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getContentClassification() {
        return contentClassification;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * Returns -1 until setDownloadState or a downloadState JSON key changes it, because the field
     * is initialized to -1 rather than 0.
     */
    public int getDownloadState() {
        return downloadState;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDuration() {
        return duration;
    }

    public long getExamEndTime() {
        return examEndTime;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    public int getExamTimeLimitType() {
        return examTimeLimitType;
    }

    /**
     * Holds whichever of "finishRate" or "finish_rate" the JSON supplied, or 0 when neither is
     * present.
     */
    public int getFinishRate() {
        return finishRate;
    }

    public int getFreeStudyFlag() {
        return freeStudyFlag;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public int getHomeWorkId() {
        return homeWorkId;
    }

    public int getHomeworkAccuracy() {
        return homeworkAccuracy;
    }

    public int getHqLessonId() {
        return hqLessonId;
    }

    public int getHqProductId() {
        return hqProductId;
    }

    public int getId() {
        return id;
    }

    public int getLessonType() {
        return lessonType;
    }

    public int getLessonWorkId() {
        return lessonWorkId;
    }

    public String getLessonWorkName() {
        return lessonWorkName;
    }

    public String getLessonWorkSrcType() {
        return lessonWorkSrcType;
    }

    public int getLessonWorkStatus() {
        return lessonWorkStatus;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public LiveDetailInfo getLiveDetail() {
        return liveDetail;
    }

    public String getMaterialDownloadUrl() {
        return materialDownloadUrl;
    }

    public String getMaterialFileName() {
        return materialFileName;
    }

    public String getMaterialFormat() {
        return materialFormat;
    }

    public long getMaterialId() {
        return materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public long getMaterialSize() {
        return materialSize;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public String getMdUrl() {
        return mdUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Raw accuracy text as received; getAccuracy offers the parsed number.
     */
    public String getPaperQuestionAccuracy() {
        return paperQuestionAccuracy;
    }

    public int getPaperQuestionFinishCount() {
        return paperQuestionFinishCount;
    }

    public int getPaperQuestionTotalCount() {
        return paperQuestionTotalCount;
    }

    public int getParentHqLessonId() {
        return parentHqLessonId;
    }

    public int getParentLessonId() {
        return parentLessonId;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this lesson's
     * state; a null list makes hasHomework false.
     */
    public ArrayList<Long> getQuestionIds() {
        return questionIds;
    }

    public int getRelationId() {
        return relationId;
    }

    public String getRelationType() {
        return relationType;
    }

    public String getSdUrl() {
        return sdUrl;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getStageId() {
        return stageId;
    }

    /**
     * Returns -2 unless the JSON or setStudyProgress supplied a value.
     */
    public int getStudyProgress() {
        return studyProgress;
    }

    public int getSurplusLimitNum() {
        return surplusLimitNum;
    }

    public int getTeacherId() {
        return teacherId;
    }

    /**
     * Text read from the JSON key "teacherName".
     */
    public String getTeacherInfo() {
        return teacherInfo;
    }

    public int getThirdLessonId() {
        return thirdLessonId;
    }

    public int getUseType() {
        return useType;
    }

    public long getVideoSize() {
        return videoSize;
    }

    /**
     * Requires both a positive lessonWorkId and a non-null question list, and an empty list still
     * counts. So lessonWorkId 12 with [] gives true, while lessonWorkId 0 gives false whatever the
     * list holds. It does not look at relationType, so its answer can differ from isHomework.
     */
    public boolean hasHomework() {
        return lessonWorkId > 0 && questionIds != null;
    }

    public boolean isHasHomeworkRecord() {
        return hasHomeworkRecord;
    }

    /**
     * Each relation-type predicate calls equals on the string constant, so a null relationType
     * yields false instead of throwing; matching is exact and case-sensitive, and at most one
     * predicate can be true for a given value.
     */
    public boolean isHomework() {
        return "lesson_work".equals(getRelationType());
    }

    /**
     * hasVideoPlaybackVideo and isVideoPlaybackVideoContainsLessonId both depend on this check
     * before they look at the live detail.
     */
    public boolean isLiveLesson() {
        return "live_lesson".equals(getRelationType());
    }

    public boolean isMaterialType() {
        return "material_base".equals(getRelationType());
    }

    public boolean isPaper() {
        return "test_paper".equals(getRelationType());
    }

    public boolean isRecordLesson() {
        return "video_ware".equals(getRelationType());
    }

    /**
     * Only a freeStudyFlag of exactly 1 counts; 0, 2 or any other value gives false.
     */
    public boolean isSupportPreListen() {
        return freeStudyFlag == 1;
    }

    public boolean isVoiceType() {
        return "voice_lesson".equals(getRelationType());
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setContentClassification(int contentClassification) {
        this.contentClassification = contentClassification;
    }

    /**
     * Accepts null; getDeadline then reports 0.
     */
    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExamEndTime(long examEndTime) {
        this.examEndTime = examEndTime;
    }

    public void setExamStartTime(long examStartTime) {
        this.examStartTime = examStartTime;
    }

    public void setExamTimeLimitType(int examTimeLimitType) {
        this.examTimeLimitType = examTimeLimitType;
    }

    public void setFinishRate(int finishRate) {
        this.finishRate = finishRate;
    }

    public void setFreeStudyFlag(int freeStudyFlag) {
        this.freeStudyFlag = freeStudyFlag;
    }

    public void setHasHomeworkRecord(boolean hasHomeworkRecord) {
        this.hasHomeworkRecord = hasHomeworkRecord;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public void setHomeWorkId(int homeWorkId) {
        this.homeWorkId = homeWorkId;
    }

    public void setHomeworkAccuracy(int homeworkAccuracy) {
        this.homeworkAccuracy = homeworkAccuracy;
    }

    public void setHqLessonId(int hqLessonId) {
        this.hqLessonId = hqLessonId;
    }

    public void setHqProductId(int hqProductId) {
        this.hqProductId = hqProductId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setLessonWorkId(int lessonWorkId) {
        this.lessonWorkId = lessonWorkId;
    }

    public void setLessonWorkName(String lessonWorkName) {
        this.lessonWorkName = lessonWorkName;
    }

    public void setLessonWorkSrcType(String lessonWorkSrcType) {
        this.lessonWorkSrcType = lessonWorkSrcType;
    }

    public void setLessonWorkStatus(int lessonWorkStatus) {
        this.lessonWorkStatus = lessonWorkStatus;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public void setLiveDetail(LiveDetailInfo liveDetail) {
        this.liveDetail = liveDetail;
    }

    public void setMaterialDownloadUrl(String materialDownloadUrl) {
        this.materialDownloadUrl = materialDownloadUrl;
    }

    public void setMaterialFileName(String materialFileName) {
        this.materialFileName = materialFileName;
    }

    public void setMaterialFormat(String materialFormat) {
        this.materialFormat = materialFormat;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialSize(long materialSize) {
        this.materialSize = materialSize;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setMdUrl(String mdUrl) {
        this.mdUrl = mdUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Nothing is validated here; getAccuracy parses the text later and yields null for values it
     * cannot parse.
     */
    public void setPaperQuestionAccuracy(String paperQuestionAccuracy) {
        this.paperQuestionAccuracy = paperQuestionAccuracy;
    }

    public void setPaperQuestionFinishCount(int paperQuestionFinishCount) {
        this.paperQuestionFinishCount = paperQuestionFinishCount;
    }

    public void setPaperQuestionTotalCount(int paperQuestionTotalCount) {
        this.paperQuestionTotalCount = paperQuestionTotalCount;
    }

    public void setParentHqLessonId(int parentHqLessonId) {
        this.parentHqLessonId = parentHqLessonId;
    }

    public void setParentLessonId(int parentLessonId) {
        this.parentLessonId = parentLessonId;
    }

    public void setQuestionIds(ArrayList<Long> questionIds) {
        this.questionIds = questionIds;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setSdUrl(String sdUrl) {
        this.sdUrl = sdUrl;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    /**
     * Replaces the -2 initial value that marks an absent progress.
     */
    public void setStudyProgress(int studyProgress) {
        this.studyProgress = studyProgress;
    }

    public void setSurplusLimitNum(int surplusLimitNum) {
        this.surplusLimitNum = surplusLimitNum;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public void setThirdLessonId(int thirdLessonId) {
        this.thirdLessonId = thirdLessonId;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public String toString() {
        // Builds a string from a subset of the fields: string values are wrapped in single quotes
        // and liveDetail is rendered through its own toString. deadline, finishRate, lessonType,
        // lessonWorkName, questionIds, examTimeLimitType, limitNum, surplusLimitNum, the homework
        // fields and the paper fields are left out, so they do not appear wherever this string is
        // printed.
        return "ScheduleLesson{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", stageId=" + stageId +
                ", relationType='" + relationType + '\'' +
                ", relationId=" + relationId +
                ", liveDetail=" + liveDetail +
                ", freeStudyFlag=" + freeStudyFlag +
                ", audioUrl='" + audioUrl + '\'' +
                ", duration=" + duration +
                ", useType=" + useType +
                ", teacherId=" + teacherId +
                ", teacherInfo='" + teacherInfo + '\'' +
                ", lessonWorkSrcType='" + lessonWorkSrcType + '\'' +
                ", lessonWorkId=" + lessonWorkId +
                ", lessonWorkStatus=" + lessonWorkStatus +
                ", studyProgress=" + studyProgress +
                ", hqProductId=" + hqProductId +
                ", hqLessonId=" + hqLessonId +
                ", thirdLessonId=" + thirdLessonId +
                ", sortNum=" + sortNum +
                ", videoSize=" + videoSize +
                ", hdUrl='" + hdUrl + '\'' +
                ", mdUrl='" + mdUrl + '\'' +
                ", sdUrl='" + sdUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", materialDownloadUrl='" + materialDownloadUrl + '\'' +
                ", materialFileName='" + materialFileName + '\'' +
                ", materialFormat='" + materialFormat + '\'' +
                ", materialName='" + materialName + '\'' +
                ", materialSize=" + materialSize +
                ", materialId=" + materialId +
                ", materialUrl='" + materialUrl + '\'' +
                ", contentClassification=" + contentClassification +
                ", examStartTime=" + examStartTime +
                ", examEndTime=" + examEndTime +
                ", downloadState=" + downloadState +
                ", downloadPath='" + downloadPath + '\'' +
                ", downloadId=" + downloadId +
                ", parentLessonId=" + parentLessonId +
                ", parentHqLessonId=" + parentHqLessonId +
                '}';
    }

}
