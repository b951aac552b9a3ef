/*
 * Holds one schedule entry as a flat record of ids, names, media URLs, live-room data and exam
 * settings. It is filled in one of three ways: field by field through setters, all at once through
 * the long constructor, or by Gson, whose annotations map the JSON keys highUrl, middleUrl, lowUrl
 * and questions onto fields with other names. Besides plain accessors, a few methods derive
 * answers from the stored values: whether the entry is a test paper, a mock paper or timed,
 * whether an exam may be opened at the current wall-clock time, whether homework questions exist,
 * and a one-decimal accuracy string. The exam checks chain together: isPaperTypeEnable calls
 * isMockPaperType, which calls isPaperType, and otherwise falls back to isExamTimeLimit. So
 * relationType, contentClassification, examTimeLimitType and examStartTime must all be set before
 * that answer means anything.
 */
package com.velrono.data.db.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The database entity of schedule lesson
 */
public class DBScheduleLesson {

    /**
     * Boxed so it can hold null, and getId hands it back as is, so callers reading the id must
     * allow for null.
     */
    private Long id; // main_key
    private long userId;
    private int goodsId;
    private int scheduleId;
    private String scheduleName;
    private int stageGroupId;
    private String stageGroupName;
    private int stageId;
    private String stageName;
    private int categoryId;
    private String categoryName;
    private int lessonId;
    private int hqLessonId;
    private int thirdLessonId;
    private int hqProductId;
    private int relationId;
    private String relationType;
    private int freeStudyFlag;
    private String name;
    private int studyProgress;
    private int duration;
    private long materialId;
    private String materialName;
    private long materialSize;
    private String materialFormat;
    private String materialUrl;
    private int useType;
    private int teacherId;
    private String teacherInfo;
    private int lessonWorkId;
    private int lessonWorkStatus;
    private int sortNum;

    private long videoSize;
    /**
     * Gson reads and writes this field under the JSON key highUrl, and the two fields below map
     * middleUrl and lowUrl the same way, so renaming these Java fields does not change which JSON
     * keys fill them.
     */
    @SerializedName("highUrl")
    private String hdUrl; // 高清视频播放地址
    @SerializedName("middleUrl")
    private String mdUrl; // 标清视频播放地址
    @SerializedName("lowUrl")
    private String sdUrl; // 流畅视频播放地址
    private String downloadUrl;
    private long downloadId;

    private long startTime;
    private long endTime;
    private long topChannelId;
    private long childChannelId;
    private int roomId;
    private String roomName;
    private int homeworkProgress;
    private int parentLessonId; // 回放视频对应的直播课程id，仅限录播课使用
    private int parentHqLessonId; // 回放视频对应的直播课程ID;
    /**
     * Kept boxed so an absent value stays null here; getDeadline is the only reader and turns that
     * null into 0.
     */
    private Long deadline; // 最晚上课时间戳（包含正课和回放课），单位秒

    /**
     * 是否上过课(1上过 0没上过)
     */
    private int finishRate;

    /**
     * 试卷类型 (0为正常类型 1为模考类型)
     */
    private int contentClassification;

    /**
     * 开考时间
     */
    private long examStartTime;

    /**
     * 停止作答时间
     */
    private long examEndTime;

    private int finishCount;// 做完总次数
    private int totalCount; // 允许刷卷次数
    /**
     * Null means no accuracy was given; getAccuracy then returns null while getAccuracyDecimal
     * prints 0.0.
     */
    private Double accuracy; //正确率

    private int limitNum;  // 允许刷卷次数 -1无限次
    private int examTimeLimitType;  //考试时间限制。1为限时 2 为不限时

    /**
     * Starts at -1 in every constructor, including the all-argument one, which has no parameter
     * for it, so -1 stays until setDownloadState changes it.
     */
    private int downloadState = -1;

    private String downloadPath;

    /**
     * Nested entries of this same type, null unless set through the setter; toString prints each
     * nested entry in full.
     */
    private List<DBScheduleLesson> playbackVideoList;

    /**
     * When reading, Gson accepts either questions or questionIds as the key; when writing, it uses
     * questions. Both null and an empty list make isHasHomework return false.
     */
    @SerializedName(value = "questions", alternate = {"questionIds"})
    private ArrayList<Long> questionIds; //所有课下题Id集合

    private boolean updateLesson; // 是否是更新的lesson，本地无记录
    private boolean hasHomeworkRecord; //扫描后是否生生过下题记录
    private long unlockTime; //课程解锁时间戳，如果不小于当前时间戳，则显示为未解锁状态

    /**
     * Joins the prefix and the three values directly, with underscores only between reminderId,
     * lessonId and name. For example, reminderId 7, lessonId 12 and name Intro give
     * live_key7_12_Intro, and a null name appears as the text null.
     */
    public String getLocalLiveRemindKey(long reminderId) {
        return "live_key" + reminderId + "_" + lessonId + "_" + name;
    }

    /**
     * 判断服务器返回正课课下作业是否有进度。
     *
     * @return true：有进度，false：没有
     */
    public boolean hasDoHomework() {
        // Only status 1 counts as progress; 0, 2 or any other value returns false.
        return lessonWorkStatus == 1;
    }

    /*保留1位小数*/
    public String getAccuracyDecimal() {
        // DecimalFormat rounds half to even and uses the default locale's symbols. For example,
        // 85.25 becomes 85.2 and 85.26 becomes 85.3, and some locales print a comma where others
        // print a dot.
        if (accuracy != null) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            return decimalFormat.format(accuracy);
        }

        // The null case returns a fixed literal, so it always uses a dot whatever the locale.
        return "0.0";
    }

    public Double getAccuracy() {
        return accuracy;
    }

    public long getDeadline() {
        // Checks for null before unboxing, so an unset deadline reads as 0 rather than throwing.
        return deadline == null ? 0 : deadline;
    }

    /**
     * 标识考试是否已经开始了
     *
     * @return 考试是否已经开始了
     */
    public boolean isPaperTypeEnable() {
        // Both mock papers and timed normal papers need examStartTime above 0 and not later than
        // System.currentTimeMillis(), so the start time is compared as epoch milliseconds. Any
        // other entry returns true at once, including one that is not a paper at all, as long as
        // examTimeLimitType is not 1. For example, a timed paper with examStartTime 0 is never
        // enabled, while one whose start is 1,000 ms becomes enabled once the clock passes 1,000.
        if (isMockPaperType()) {
            //有开考时间，并且当前时间大于开考时间
            return (examStartTime > 0 && examStartTime <= System.currentTimeMillis());

        } else {//正常的试卷
            if (isExamTimeLimit()) {
                //有开考时间，并且当前时间大于开考时间
                return (examStartTime > 0 && examStartTime <= System.currentTimeMillis());

            } else {
                return true;
            }
        }
    }

    /**
     * 标识该课程是否是模考试卷
     *
     * @return true: 模考试卷 false: 普通试卷
     */
    public boolean isMockPaperType() {
        // Both tests must pass: relationType must be test_paper and contentClassification must be
        // 1. A classification of 1 on a non-paper entry still returns false.
        return isPaperType() && (contentClassification == 1);
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 标识该课程是否是试卷
     *
     * @return true: 试卷 false: 非试卷
     */
    public boolean isPaperType() {
        // TextUtils.equals treats one null as unequal to a non-null string, so a null relationType
        // returns false instead of throwing.
        return TextUtils.equals(relationType, "test_paper");
    }

    /**
     * 判断是否有课下作业题
     *
     * @return true 有课下作业题
     */
    public boolean isHasHomework() {
        // Checks for null first, so an unset list returns false without a NullPointerException.
        return questionIds != null && questionIds.size() > 0;
    }

    /**
     * Leaves every field at its Java default except downloadState, which its initializer sets to
     * -1. The setters, or Gson through this constructor, fill in the rest.
     */
    public DBScheduleLesson() {
    }

    /**
     * Takes values in field declaration order from id through examTimeLimitType, but has no
     * parameters for downloadState, downloadPath, playbackVideoList, questionIds, updateLesson,
     * hasHomeworkRecord or unlockTime. Those keep their defaults (downloadState -1, the rest null,
     * false or 0) until a setter assigns them. Many neighbouring parameters share a type, so the
     * compiler cannot catch two swapped arguments; call sites must keep this exact order.
     */
    public DBScheduleLesson(Long id, long userId, int goodsId, int scheduleId, String scheduleName, int stageGroupId,
                            String stageGroupName, int stageId, String stageName, int categoryId, String categoryName,
                            int lessonId, int hqLessonId, int thirdLessonId, int hqProductId, int relationId,
                            String relationType, int freeStudyFlag, String name, int studyProgress, int duration,
                            long materialId, String materialName, long materialSize, String materialFormat,
                            String materialUrl, int useType, int teacherId, String teacherInfo, int lessonWorkId,
                            int lessonWorkStatus, int sortNum, long videoSize, String hdUrl, String mdUrl, String sdUrl,
                            String downloadUrl, long downloadId, long startTime, long endTime, long topChannelId,
                            long childChannelId, int roomId, String roomName, int homeworkProgress,
                            int parentLessonId, int parentHqLessonId, Long deadline, int finishRate,
                            int contentClassification, long examStartTime, long examEndTime, int finishCount,
                            int totalCount, Double accuracy, int limitNum, int examTimeLimitType) {

        this.id = id;
        this.userId = userId;
        this.goodsId = goodsId;
        this.scheduleId = scheduleId;
        this.scheduleName = scheduleName;
        this.stageGroupId = stageGroupId;
        this.stageGroupName = stageGroupName;
        this.stageId = stageId;
        this.stageName = stageName;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.lessonId = lessonId;
        this.hqLessonId = hqLessonId;
        this.thirdLessonId = thirdLessonId;
        this.hqProductId = hqProductId;
        this.relationId = relationId;
        this.relationType = relationType;
        this.freeStudyFlag = freeStudyFlag;
        this.name = name;
        this.studyProgress = studyProgress;
        this.duration = duration;
        this.materialId = materialId;
        this.materialName = materialName;
        this.materialSize = materialSize;
        this.materialFormat = materialFormat;
        this.materialUrl = materialUrl;
        this.useType = useType;
        this.teacherId = teacherId;
        this.teacherInfo = teacherInfo;
        this.lessonWorkId = lessonWorkId;
        this.lessonWorkStatus = lessonWorkStatus;
        this.sortNum = sortNum;
        this.videoSize = videoSize;
        this.hdUrl = hdUrl;
        this.mdUrl = mdUrl;
        this.sdUrl = sdUrl;
        this.downloadUrl = downloadUrl;
        this.downloadId = downloadId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.topChannelId = topChannelId;
        this.childChannelId = childChannelId;
        this.roomId = roomId;
        this.roomName = roomName;
        this.homeworkProgress = homeworkProgress;
        this.parentLessonId = parentLessonId;
        this.parentHqLessonId = parentHqLessonId;
        this.deadline = deadline;
        this.finishRate = finishRate;
        this.contentClassification = contentClassification;
        this.examStartTime = examStartTime;
        this.examEndTime = examEndTime;
        this.finishCount = finishCount;
        this.totalCount = totalCount;
        this.accuracy = accuracy;
        this.limitNum = limitNum;
        this.examTimeLimitType = examTimeLimitType;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getGoodsId() {
        return this.goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getScheduleId() {
        return this.scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleName() {
        return this.scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public int getStageGroupId() {
        return this.stageGroupId;
    }

    public void setStageGroupId(int stageGroupId) {
        this.stageGroupId = stageGroupId;
    }

    public String getStageGroupName() {
        return this.stageGroupName;
    }

    public void setStageGroupName(String stageGroupName) {
        this.stageGroupName = stageGroupName;
    }

    public int getStageId() {
        return this.stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public String getStageName() {
        return this.stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getLessonId() {
        return this.lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getHqLessonId() {
        return this.hqLessonId;
    }

    public void setHqLessonId(int hqLessonId) {
        this.hqLessonId = hqLessonId;
    }

    public int getThirdLessonId() {
        return this.thirdLessonId;
    }

    public void setThirdLessonId(int thirdLessonId) {
        this.thirdLessonId = thirdLessonId;
    }

    public int getHqProductId() {
        return this.hqProductId;
    }

    public void setHqProductId(int hqProductId) {
        this.hqProductId = hqProductId;
    }

    public int getRelationId() {
        return this.relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public String getRelationType() {
        return this.relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public int getFreeStudyFlag() {
        return this.freeStudyFlag;
    }

    public void setFreeStudyFlag(int freeStudyFlag) {
        this.freeStudyFlag = freeStudyFlag;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the int field boxed as an Integer, so the result is never null.
     */
    public Integer getStudyProgress() {
        return this.studyProgress;
    }

    public void setStudyProgress(int studyProgress) {
        this.studyProgress = studyProgress;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getMaterialId() {
        return this.materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return this.materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public long getMaterialSize() {
        return this.materialSize;
    }

    public void setMaterialSize(long materialSize) {
        this.materialSize = materialSize;
    }

    public String getMaterialFormat() {
        return this.materialFormat;
    }

    public void setMaterialFormat(String materialFormat) {
        this.materialFormat = materialFormat;
    }

    public String getMaterialUrl() {
        return this.materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public int getUseType() {
        return this.useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public int getTeacherId() {
        return this.teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherInfo() {
        return this.teacherInfo;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public int getLessonWorkId() {
        return this.lessonWorkId;
    }

    public void setLessonWorkId(int lessonWorkId) {
        this.lessonWorkId = lessonWorkId;
    }

    public int getLessonWorkStatus() {
        return this.lessonWorkStatus;
    }

    public void setLessonWorkStatus(int lessonWorkStatus) {
        this.lessonWorkStatus = lessonWorkStatus;
    }

    public int getSortNum() {
        return this.sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public long getVideoSize() {
        return this.videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public String getMdUrl() {
        return mdUrl;
    }

    public void setMdUrl(String mdUrl) {
        this.mdUrl = mdUrl;
    }

    public String getSdUrl() {
        return sdUrl;
    }

    public void setSdUrl(String sdUrl) {
        this.sdUrl = sdUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTopChannelId() {
        return topChannelId;
    }

    public void setTopChannelId(long topChannelId) {
        this.topChannelId = topChannelId;
    }

    public long getChildChannelId() {
        return childChannelId;
    }

    public void setChildChannelId(long childChannelId) {
        this.childChannelId = childChannelId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getHomeworkProgress() {
        return homeworkProgress;
    }

    public void setHomeworkProgress(int homeworkProgress) {
        this.homeworkProgress = homeworkProgress;
    }

    public int getParentLessonId() {
        return parentLessonId;
    }

    public void setParentLessonId(int parentLessonId) {
        this.parentLessonId = parentLessonId;
    }

    public int getParentHqLessonId() {
        return parentHqLessonId;
    }

    public void setParentHqLessonId(int parentHqLessonId) {
        this.parentHqLessonId = parentHqLessonId;
    }

    /**
     * Accepts null; getDeadline then reports 0 for it.
     */
    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public List<DBScheduleLesson> getPlaybackVideoList() {
        return playbackVideoList;
    }

    /**
     * Stores the given list reference itself, so later changes made to that list through the
     * caller's reference also show through this entry.
     */
    public void setPlaybackVideoList(List<DBScheduleLesson> playbackVideoList) {
        this.playbackVideoList = playbackVideoList;
    }

    public int getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(int finishRate) {
        this.finishRate = finishRate;
    }

    public void setContentClassification(int contentClassification) {
        this.contentClassification = contentClassification;
    }

    public void setExamStartTime(long examStartTime) {
        this.examStartTime = examStartTime;
    }

    public void setExamEndTime(long examEndTime) {
        this.examEndTime = examEndTime;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }

    public int getContentClassification() {
        return contentClassification;
    }

    public long getExamEndTime() {
        return examEndTime;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    public ArrayList<Long> getQuestionIds() {
        return questionIds;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list change
     * what isHasHomework sees.
     */
    public void setQuestionIds(ArrayList<Long> questionIds) {
        this.questionIds = questionIds;
    }

    public void setUpdateLesson(boolean updateLesson) {
        this.updateLesson = updateLesson;
    }

    public boolean isUpdateLesson() {
        return updateLesson;
    }

    public long getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }

    /**
     * This overload takes a boxed value, and unboxing means a null argument throws
     * NullPointerException. A plain int argument selects the int overload instead.
     */
    public void setStudyProgress(Integer studyProgress) {
        this.studyProgress = studyProgress;
    }

    /**
     * 设置考试限制类型
     *
     * @param examTimeLimitType 1：限时，2：不限时
     */
    public void setExamTimeLimitType(int examTimeLimitType) {
        this.examTimeLimitType = examTimeLimitType;
    }

    /**
     * 考试是否限时
     *
     * @return true：限时，false：不限时
     */
    public boolean isExamTimeLimit() {
        // Only 1 counts as timed; 2, 0 or any other value is untimed, and isPaperTypeEnable treats
        // an untimed normal paper as enabled at any time.
        return examTimeLimitType == 1;
    }

    public int getExamTimeLimitType() {
        return examTimeLimitType;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public boolean isLimitCount() {
        // Any value other than -1 counts as limited, including 0 and other negative numbers.
        return limitNum != -1;
    }

    public boolean isHasHomeworkRecord() {
        return hasHomeworkRecord;
    }

    public void setHasHomeworkRecord(boolean hasHomeworkRecord) {
        this.hasHomeworkRecord = hasHomeworkRecord;
    }

    public int getLimitNum() {
        return limitNum;
    }

    @Override
    public String toString() {
        // Writes string fields between single quotes and null fields as the text null. It prints
        // playbackVideoList through each nested entry's own toString, so the output grows with the
        // number of nested entries.
        return "DBScheduleLesson{" +
                "id=" + id +
                ", userId=" + userId +
                ", goodsId=" + goodsId +
                ", scheduleId=" + scheduleId +
                ", scheduleName='" + scheduleName + '\'' +
                ", stageGroupId=" + stageGroupId +
                ", stageGroupName='" + stageGroupName + '\'' +
                ", stageId=" + stageId +
                ", stageName='" + stageName + '\'' +
                ", categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", lessonId=" + lessonId +
                ", hqLessonId=" + hqLessonId +
                ", thirdLessonId=" + thirdLessonId +
                ", hqProductId=" + hqProductId +
                ", relationId=" + relationId +
                ", relationType='" + relationType + '\'' +
                ", freeStudyFlag=" + freeStudyFlag +
                ", name='" + name + '\'' +
                ", studyProgress=" + studyProgress +
                ", duration=" + duration +
                ", materialId=" + materialId +
                ", materialName='" + materialName + '\'' +
                ", materialSize=" + materialSize +
                ", materialFormat='" + materialFormat + '\'' +
                ", materialUrl='" + materialUrl + '\'' +
                ", useType=" + useType +
                ", teacherId=" + teacherId +
                ", teacherInfo='" + teacherInfo + '\'' +
                ", lessonWorkId=" + lessonWorkId +
                ", lessonWorkStatus=" + lessonWorkStatus +
                ", sortNum=" + sortNum +
                ", videoSize=" + videoSize +
                ", hdUrl='" + hdUrl + '\'' +
                ", mdUrl='" + mdUrl + '\'' +
                ", sdUrl='" + sdUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", downloadId=" + downloadId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", topChannelId=" + topChannelId +
                ", childChannelId=" + childChannelId +
                ", roomId=" + roomId +
                ", roomName='" + roomName + '\'' +
                ", homeworkProgress=" + homeworkProgress +
                ", parentLessonId=" + parentLessonId +
                ", parentHqLessonId=" + parentHqLessonId +
                ", contentClassification=" + contentClassification +
                ", examStartTime=" + examStartTime +
                ", examEndTime=" + examEndTime +
                ", finishCount=" + finishCount +
                ", totalCount=" + totalCount +
                ", accuracy=" + accuracy +
                ", downloadState=" + downloadState +
                ", downloadPath='" + downloadPath + '\'' +
                ", playbackVideoList=" + playbackVideoList +
                ", questionIds=" + questionIds +
                ", updateLesson=" + updateLesson +
                ", hasHomeworkRecord=" + hasHomeworkRecord +
                ", unlockTime=" + unlockTime +
                '}';
    }
}
