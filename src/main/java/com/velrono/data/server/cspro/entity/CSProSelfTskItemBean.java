/*
 * Holds one self-study task item: ids, timing, homework, progress and live-session fields, filled
 * through setters or, per the Gson annotations, from JSON. The static factory builds an item from
 * a CSProReviewListItemBean, and geStudyPlanDetail turns an item into a
 * CSProStudyPlanDetailRes.StudyPlanDetail with a nested CSProResourceLiveInfo. Through that pair,
 * the live fields sid, topid, playbackResIds, liveLessonId and lastLessonId can pass from a review
 * entry through this bean into a plan detail. The is...Type methods classify the item from objType
 * and resourceType. Several getters substitute fallbacks, such as objId for a missing resourceId
 * or 0 for a missing deadline.
 */
package com.velrono.data.server.cspro.entity;

import android.text.TextUtils;

import com.velrono.data.server.cspro.response.CSProStudyPlanDetailRes;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CSProSelfTskItemBean {

    private String cname;
    private long objId;
    /**
     * Also read by getResourceName as the fallback when resourceName is null or empty.
     */
    private String objName;
    private long productId;
    private long chapterId;
    private String resourceName;
    private long resourceId;

    //用户答题记录 Id
    private long userAnswerId;
    /**
     * Kept beside the numeric userAnswerId; the two are set independently and nothing here keeps
     * them in step.
     */
    private String userAnswerIdStr;
    private long orderId;
    private long beginTime;
    private long endTime;
    /**
     * Boxed so that an absent deadline can be null rather than 0; getDeadline turns null back into
     * 0 for callers.
     */
    private Long deadline;
    private boolean canRevise;
    private int status;
    private int fileResourceId;
    private long size;
    private String pakUrl;
    /**
     * Compared against 1, 2 and 8 by isVideoType, isMaterialType and isLiveType; the shown code
     * gives its values no other meaning.
     */
    private int resourceType;
    private int masteryRate;//掌握率
    //掌握率：    --%
    private String masteryRateStr;
    private String fileResourceName;
    private String fileResourceUrl;
    private long fileResourceSize;

    /**
     * Starts at -1 rather than 0, so an item whose completion was never set can be told apart from
     * one explicitly set to 0.
     */
    private int isComplete = -1;

    // 时长
    private long studyLength = 0L;
    private String title;
    private String teacherName;
    private String time;
    private String liveTime;
    private int studyMothod;  //学习方法
    private int selfTaskType; //类型

    @SerializedName("estimateTime")
    private long estimateTime;  //考点：学习时间
    private int stage;      //测试考试 用到的 学习阶段
    private int liveLessonId; //直播上课 session id
    private boolean hasQuestions; // 是否存在题目
    private int liveClsId;    //直播上课 用户子课程id
    private long remediationActivityId;     // 补救训练活动ID
    /**
     * Set by the factory from the review entry's isRevise; it is independent of canRevise, which
     * has its own setter.
     */
    private boolean revise;
    private boolean showTime; // 是否显示最近/上次/下次 时间
    @SerializedName("lastStudyTime")
    private long lastStudyTime;
    private boolean isStudyLog;
    /**
     * The JSON key is lastStudyTimeStr, not the field name, so Gson fills this field from that
     * key; it is separate from the numeric lastStudyTime.
     */
    @SerializedName("lastStudyTimeStr")
    private String lastStudyTimeString;
    @SerializedName("videoStudyRate")
    private int videoStudyRate; // 学习率 百分比的形式
    private long paperQuestionNum;
    private int goodsId;
    @SerializedName("homeworkId")
    private long homeworkId;
    @SerializedName("homeworkStatus")
    private int homeworkStatus;// 作业状态
    @SerializedName("homeworkType")
    private int homeworkType;
    @SerializedName("homeworkTitle")
    private String homeworkTitle;
    @SerializedName("endSubmitDate")
    private long endSubmitDate;// 截止提交时间
    /**
     * Stays null until setMaterialDownloadFilePath is called; no method in this class fills it.
     */
    private String materialDownloadFilePath = null; // 下载资料保存路径

    /**
     * Together with brotherIndex this drives isInMiddle; both default to 0 and change only through
     * their setters.
     */
    private int brotherSize; // 传递二级目录所有子类的大小
    private long topid;
    private int brotherIndex;
    private int lastLessonId;
    private String playbackResIds;
    private long sid;
    /**
     * Protected, so subclasses and classes in this package can reach the second-category fields
     * directly as well as through the getters.
     */
    protected int secondCategoryId;
    protected String secondCategoryName;

    /**
     * Copies the entry's ids, type codes, name, question list, path id, last study time, mastery
     * text and revise flag into a fresh item, and stores the entry's length as estimateTime. Live
     * fields are copied only when the entry has a live info; otherwise sid, topid, liveLessonId
     * and lastLessonId stay 0 and playbackResIds stays null. beginTime, endTime, fileResourceId
     * and liveClsId are not set here, so a later geStudyPlanDetail call passes 0 for them.
     */
    public static CSProSelfTskItemBean getCSProSelfTskItemBeanFromReviewListItemBean(CSProReviewListItemBean entity) {
        CSProSelfTskItemBean selfTaskItemBean = new CSProSelfTskItemBean();
        selfTaskItemBean.resourceId = entity.getResourceId();
        selfTaskItemBean.resourceType = entity.getResourceType();
        selfTaskItemBean.objId = entity.getObjId();
        selfTaskItemBean.objType = entity.getObjType();
        selfTaskItemBean.objName = entity.getObjName();
        // Stores the entry's list directly in the field instead of building a new list.
        selfTaskItemBean.quesitonIds = entity.getQuestionList();
        selfTaskItemBean.pathId = entity.getPathId();
        selfTaskItemBean.lastStudyTime = entity.getLastStudyTime();
        // Only the mastery text is copied; the numeric masteryRate stays 0 for items built here.
        selfTaskItemBean.masteryRateStr = entity.getMasteryRateStr();
        selfTaskItemBean.setRevise(entity.isRevise());
        selfTaskItemBean.setEstimateTime(entity.getLength());
        selfTaskItemBean.setChapterId(entity.getChapterId());

        CSProResourceLiveInfo liveInfo = entity.getResourceLive();

        if (liveInfo != null) {
            selfTaskItemBean.sid = liveInfo.getSid();
            selfTaskItemBean.topid = liveInfo.getTopid();
            selfTaskItemBean.playbackResIds = liveInfo.getPlaybackResIds();
            selfTaskItemBean.liveLessonId = liveInfo.getLiveLessonId();
            // The live info's lastLessonId is narrowed to int by the cast to fit this class's int
            // field.
            selfTaskItemBean.lastLessonId = (int) liveInfo.getLastLessonId();
        }
        return selfTaskItemBean;
    }

    // 获取计划目标 转换成 计划列表条目
    public CSProStudyPlanDetailRes.StudyPlanDetail geStudyPlanDetail() {
        // Builds a new detail and a new live info on every call, even for items that are not live,
        // so the detail always receives a live info; unset fields go across as 0 or null. Only
        // objId, objName, resourceType, the live fields, the question list and chapterId are
        // carried over; objType, pathId and the other fields are not set on the detail.
        CSProStudyPlanDetailRes.StudyPlanDetail detail = new CSProStudyPlanDetailRes.StudyPlanDetail();
        detail.setObjId(objId);
        detail.setObjName(objName);
        detail.setResourceType(resourceType);

        CSProResourceLiveInfo liveInfo = new CSProResourceLiveInfo();
        liveInfo.setStartTime(beginTime);
        liveInfo.setEndTime(endTime);
        liveInfo.setFileResourceId(fileResourceId);
        liveInfo.setLiveLessonId(liveLessonId);
        liveInfo.setLiveClsId(liveClsId);
        liveInfo.setSid(sid);
        liveInfo.setTopid(topid);
        liveInfo.setPlaybackResIds(playbackResIds);
        liveInfo.setLastLessonId(lastLessonId);

        detail.setResourceLive(liveInfo);
        detail.setQuestionList(quesitonIds);
        detail.setChapterId(chapterId);
        return detail;
    }

    public long getDeadline() {
        // A null deadline, meaning none was set, reads as 0 so callers can compare it as a plain
        // long.
        if (deadline == null) {
            return 0;
        }
        return deadline.longValue();
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    /**
     * objType decides isLiveType, isPaperType and isKnowLedgeType; it is declared here, after
     * those methods, but is an ordinary instance field like those above.
     */
    private int objType;

    //产品大纲的章节id
    private long pathId;

    //题目id的集合
    private List<Long> quesitonIds;

    /**
     * True when the homework id is positive or the question list holds at least one id. For
     * example, homeworkId 0 with two question ids gives true, while homeworkId 0 with a null or
     * empty list gives false.
     */
    public boolean hasHomework() {
        return homeworkId > 0 || (quesitonIds != null && quesitonIds.size() > 0);
    }

    /**
     * Needs both codes. objType 3 with resourceType 8 gives true, while objType 3 with
     * resourceType 1 gives false here and true from isVideoType.
     */
    public boolean isLiveType() {
        if (objType == 3 && resourceType == 8) {
            return true;
        }
        return false;
    }

    /**
     * Looks at objType only, like isKnowLedgeType, while the checks below look at resourceType
     * only. An item can therefore match more than one check: objType 1 with resourceType 2 passes
     * both isKnowLedgeType and isMaterialType.
     */
    public boolean isPaperType() {
        if (objType == 2) {
            return true;
        }
        return false;
    }

    public boolean isKnowLedgeType() {
        if (objType == 1) {
            return true;
        }
        return false;
    }

    public boolean isVideoType() {
        if (resourceType == 1) {
            return true;
        }
        return false;
    }

    public boolean isMaterialType() {
        if (resourceType == 2) {
            return true;
        }
        return false;
    }

    public List<Long> getQuesitonIds() {
        return quesitonIds;
    }

    public void setQuesitonIds(List<Long> quesitonIds) {
        this.quesitonIds = quesitonIds;
    }

    /**
     * True only for an inner position among at least three siblings. With brotherSize 4, indices 1
     * and 2 give true while 0 and 3 give false; with brotherSize 2 or less the result is false for
     * every index.
     */
    public boolean isInMiddle() {
        if (brotherSize > 2 && brotherIndex > 0 && brotherIndex < brotherSize - 1) {
            return true;
        } else {
            return false;
        }
    }

    public String getPlaybackResIds() {
        return playbackResIds;
    }

    public int getBrotherSize() {
        return brotherSize;
    }

    public void setBrotherSize(int brotherSize) {
        this.brotherSize = brotherSize;
    }

    public int getBrotherIndex() {
        return brotherIndex;
    }

    public void setBrotherIndex(int brotherIndex) {
        this.brotherIndex = brotherIndex;
    }

    public int getLastLessonId() {
        return lastLessonId;
    }

    public void setLastLessonId(int lastLessonId) {
        this.lastLessonId = lastLessonId;
    }

    public void setPlaybackResIds(String playbackResIds) {
        this.playbackResIds = playbackResIds;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getTopid() {
        return topid;
    }

    public void setTopid(long topid) {
        this.topid = topid;
    }

    public long getRemediationActivityId() {
        return remediationActivityId;
    }

    public void setRemediationActivityId(long remediationActivityId) {
        this.remediationActivityId = remediationActivityId;
    }

    public boolean isStudyLog() {
        return isStudyLog;
    }

    public void setStudyLog(boolean studyLog) {
        isStudyLog = studyLog;
    }

    /**
     * Falls back to objId when resourceId is 0 or negative. For example, resourceId 0 with objId
     * 57 returns 57, so the result alone does not show which field it came from.
     */
    public long getResourceId() {
        if (resourceId > 0) {
            return resourceId;
        } else {
            return objId;
        }
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStudyMothod() {
        return studyMothod;
    }

    public void setStudyMothod(int studyMothod) {
        this.studyMothod = studyMothod;
    }

    public int getSelfTaskType() {
        return selfTaskType;
    }

    public void setSelfTaskType(int selfTaskType) {
        this.selfTaskType = selfTaskType;
    }

    public long getObjId() {
        return objId;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public long getUserAnswerId() {
        return userAnswerId;
    }

    public void setUserAnswerId(long userAnswerId) {
        this.userAnswerId = userAnswerId;
    }

    public String getUserAnswerIdStr() {
        return userAnswerIdStr;
    }

    public void setUserAnswerIdStr(String userAnswerIdStr) {
        this.userAnswerIdStr = userAnswerIdStr;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isCanRevise() {
        return canRevise;
    }

    /**
     * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setCanRevise(Boolean canRevise) {
        this.canRevise = canRevise;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLastStudyTimeString() {
        return lastStudyTimeString;
    }

    public void setLastStudyTimeString(String lastStudyTimeString) {
        this.lastStudyTimeString = lastStudyTimeString;
    }

    public int getFileResourceId() {
        return fileResourceId;
    }

    public void setFileResourceId(int fileResourceId) {
        this.fileResourceId = fileResourceId;
    }

    public String getPakUrl() {
        return pakUrl;
    }

    public void setPakUrl(String pakUrl) {
        this.pakUrl = pakUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getResourceName() {
        // TextUtils.isEmpty treats both null and the empty string as empty, so either case falls
        // back to objName.
        if(!TextUtils.isEmpty(resourceName)) {
            return resourceName;
        }
        return objName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getFileResourceName() {
        return fileResourceName;
    }

    public void setFileResourceName(String fileResourceName) {
        this.fileResourceName = fileResourceName;
    }

    public String getFileResourceUrl() {
        return fileResourceUrl;
    }

    public void setFileResourceUrl(String fileResourceUrl) {
        this.fileResourceUrl = fileResourceUrl;
    }

    public long getStudyLength() {
        return studyLength;
    }

    public void setStudyLength(long studyLength) {
        this.studyLength = studyLength;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public boolean isHasQuestions() {
        return hasQuestions;
    }

    public void setHasQuestions(boolean hasQuestions) {
        this.hasQuestions = hasQuestions;
    }

    public int getLiveLessonId() {
        return liveLessonId;
    }

    public void setLiveLessonId(int liveLessonId) {
        this.liveLessonId = liveLessonId;
    }

    public int getLiveClsId() {
        return liveClsId;
    }

    public void setLiveClsId(int liveClsId) {
        this.liveClsId = liveClsId;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public boolean isRevise() {
        return revise;
    }

    public void setRevise(boolean revise) {
        this.revise = revise;
    }

    public long getFileResourceSize() {
        return fileResourceSize;
    }

    public void setFileResourceSize(long fileResourceSize) {
        this.fileResourceSize = fileResourceSize;
    }

    public long getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(long lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public long getPaperQuestionNum() {
        return paperQuestionNum;
    }

    public void setPaperQuestionNum(long paperQuestionNum) {
        this.paperQuestionNum = paperQuestionNum;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public long getPathId() {
        return pathId;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public String getHomeworkTitle() {
        return homeworkTitle;
    }

    public void setHomeworkTitle(String homeworkTitle) {
        this.homeworkTitle = homeworkTitle;
    }

    public long getEndSubmitDate() {
        return endSubmitDate;
    }

    public void setEndSubmitDate(long endSubmitDate) {
        this.endSubmitDate = endSubmitDate;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getVideoStudyRate() {
        return videoStudyRate;
    }

    public void setVideoStudyRate(int videoStudyRate) {
        this.videoStudyRate = videoStudyRate;
    }

    public int getMasteryRate() {
        return masteryRate;
    }

    public void setMasteryRate(int masteryRate) {
        this.masteryRate = masteryRate;
    }

    public String getMaterialDownloadFilePath() {
        return materialDownloadFilePath;
    }

    public void setMaterialDownloadFilePath(String materialDownloadFilePath) {
        this.materialDownloadFilePath = materialDownloadFilePath;
    }

    public String getMasteryRateStr() {
        return masteryRateStr;
    }

    public void setMasteryRateStr(String masteryRateStr) {
        this.masteryRateStr = masteryRateStr;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }
}
