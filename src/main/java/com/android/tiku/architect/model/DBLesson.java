/*
 * Serializable lesson record that carries video URLs at several qualities, download bookkeeping
 * such as state, save path, length and progress, and study, unlock and homework status. Most
 * numeric fields are boxed and can be null. Two sets of getters read them: most plain getters
 * return the boxed value with null replaced by 0, or by 1 for lessonType, while a few return the
 * raw value. The getSafe* methods unbox to primitives using the same defaults. groupId is filled
 * by Gson from the JSON key "group_id", and questionIds decides whether the lesson has homework.
 */
package com.android.tiku.architect.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * <p>
 * 课程类
 */
public class DBLesson implements Serializable {

  /**
   * Boxed, so it stays null until assigned; getId returns it raw and no getSafe form exists for
   * it.
   */
  private Long id;
  //ID
  private Long userId;
  /**
   * lesson_id, course_id and order each read as 0 when null, through both their plain getter and
   * their getSafe form.
   */
  private Integer lesson_id;
  private Integer course_id;
  private Integer order;

  //课的属性
  private String title;//课程名
  private Integer duration;
  private String draft;//课程节名
  private String url;//视频地址

  /**
   * The three quality URLs are filled only by their setters, because the full constructor takes
   * none of them; toString still prints them.
   */
  private String hd_url;
  private String md_url;
  private String sd_url;

  private String download_url;
  private String pak_url;
  //课程属性类型
  private Integer status;
  /**
   * A null value reads as 1, which equals TYPE_NEW, through both getLessonType and
   * getSafeLessonType.
   */
  private Integer lessonType;//0 old 1 new 旧版 新版
  private Long publish_date;//课程发布时间

  //是否已加入下载列表
  private Integer isAddedToDownload;
  /**
   * Download state fields: state, save path, file name, total length, rename and resume flags,
   * progress and timestamp all read as 0 when null.
   */
  private Integer state;
  private String fileSavePath;
  private String fileName;
  private Long fileLength;//总长度
  private Integer autoRename;
  private Integer autoResume;
  private Long progress;
  private Long timeStamp;

  private String className;//班级名
  private String categoryName;//分类名

  /**
   * validCode and homeworkProgress read as 0 when null, through both getter forms.
   */
  private Integer validCode;//结课状态
  private Integer homeworkProgress;//作业状态

  private Long createTime;
  private Long updateTime;


  //预习属性，题目属性，题目解锁属性
  private Integer is_prestudy;
  /**
   * study_progress is compared against the STUDY_PROCESS constants below; a null reads as 0, which
   * is STUDY_PROCESS_STUDYING, through getSafeStudyProgress.
   */
  private Integer study_progress;

  private Integer can_download; // 是否可以下载
  /**
   * downloadId decides hasAddToDownload: the lesson counts as added only when the id is above 0.
   */
  private Long downloadId;
  private Integer is_questions;
  private Integer is_unlock;


  /**
   * Public selection flag with no accessors; it starts false and no constructor sets it.
   */
  public boolean select = false;


  /**
   * Primitive, so a JSON object without "group_id" leaves it at 0 rather than null.
   */
  @SerializedName(value = "group_id")
  public int groupId;

  /**
   * hasHomework is true only when this list is non-null and holds at least one id.
   */
  public List<Long> questionIds;

  public DBLesson() {
  }

  /**
   * Sets only the id; every other boxed field stays null and reads through the getter defaults.
   */
  public DBLesson(Long id) {
    this.id = id;
  }

  /**
   * Takes every stored field except the three quality URLs, select, groupId and questionIds, which
   * keep their defaults after this call.
   */
  public DBLesson(Long id, Long userId, Integer lesson_id, Integer course_id, Integer order, String title,
                  Integer duration, String draft, String url, String download_url, String pak_url,
                  Integer status, Integer lessonType, Long publish_date, Integer isAddedToDownload,
                  Integer state, String fileSavePath, String fileName, Long fileLength, Integer autoRename,
                  Integer autoResume, Long progress, Long timeStamp, String className, String categoryName,
                  Integer validCode, Integer homeworkProgress, Long createTime, Long updateTime, Integer is_prestudy,
                  Integer study_progress, Integer can_download, Long downloadId, Integer is_questions,
                  Integer is_unlock) {
    this.id = id;
    this.userId = userId;
    this.lesson_id = lesson_id;
    this.course_id = course_id;
    this.order = order;
    this.title = title;
    this.duration = duration;
    this.draft = draft;
    this.url = url;
    this.download_url = download_url;
    this.pak_url = pak_url;
    this.status = status;
    this.lessonType = lessonType;
    this.publish_date = publish_date;
    this.isAddedToDownload = isAddedToDownload;
    this.state = state;
    this.fileSavePath = fileSavePath;
    this.fileName = fileName;
    this.fileLength = fileLength;
    this.autoRename = autoRename;
    this.autoResume = autoResume;
    this.progress = progress;
    this.timeStamp = timeStamp;
    this.className = className;
    this.categoryName = categoryName;
    this.validCode = validCode;
    this.homeworkProgress = homeworkProgress;
    this.createTime = createTime;
    this.updateTime = updateTime;
    this.is_prestudy = is_prestudy;
    this.study_progress = study_progress;
    this.can_download = can_download;
    this.downloadId = downloadId;
    this.is_questions = is_questions;
    this.is_unlock = is_unlock;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public Integer getLesson_id() {
    // Returns a boxed value, but never null: a null field reads as 0.
    return lesson_id == null ? 0 : lesson_id;
  }

  public void setLesson_id(Integer lesson_id) {
    this.lesson_id = lesson_id;
  }

  public Integer getCourse_id() {
    return course_id == null ? 0 : course_id;
  }

  public void setCourse_id(Integer course_id) {
    this.course_id = course_id;
  }

  public Integer getOrder() {
    return order == null ? 0 : order;
  }

  public void setOrder(Integer order) {
    this.order = order;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public Integer getDuration() {
    return duration == null ? 0 : duration;
  }

  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  public String getDraft() {
    return draft;
  }

  public void setDraft(String draft) {
    this.draft = draft;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setHd_url(String hd_url) {
    this.hd_url = hd_url;
  }

  public void setMd_url(String md_url) {
    this.md_url = md_url;
  }

  public void setSd_url(String sd_url) {
    this.sd_url = sd_url;
  }

  public String getDownload_url() {
    return download_url;
  }

  public void setDownload_url(String download_url) {
    this.download_url = download_url;
  }

  public String getPak_url() {
    return pak_url;
  }

  public void setPak_url(String pak_url) {
    this.pak_url = pak_url;
  }

  public Integer getStatus() {
    return status == null ? 0 : status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public Integer getLessonType() {
    // Null maps to 1 here, not 0, unlike the other numeric getters.
    return lessonType == null ? 1 : lessonType;
  }

  public void setLessonType(Integer lessonType) {
    this.lessonType = lessonType;
  }

  public Long getPublish_date() {
    return publish_date;
  }

  public void setPublish_date(Long publish_date) {
    this.publish_date = publish_date;
  }

  public Integer getIsAddedToDownload() {
    return isAddedToDownload == null ? 0 : isAddedToDownload;
  }

  public void setIsAddedToDownload(Integer isAddedToDownload) {
    this.isAddedToDownload = isAddedToDownload;
  }

  public Integer getState() {
    return state == null ? 0 : state;
  }

  public void setState(Integer state) {
    this.state = state;
  }

  public String getFileSavePath() {
    return fileSavePath;
  }

  public void setFileSavePath(String fileSavePath) {
    this.fileSavePath = fileSavePath;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public Long getFileLength() {
    // Long fields default to 0L, so a lesson with no known length reports 0 instead of null.
    return fileLength == null ? 0L : fileLength;
  }

  public void setFileLength(Long fileLength) {
    this.fileLength = fileLength;
  }

  public Integer getAutoRename() {
    return autoRename == null ? 0 : autoRename;
  }

  public void setAutoRename(Integer autoRename) {
    this.autoRename = autoRename;
  }

  public Integer getAutoResume() {
    return autoResume == null ? 0 : autoResume;
  }

  public void setAutoResume(Integer autoResume) {
    this.autoResume = autoResume;
  }

  public Long getProgress() {
    return progress == null ? 0L : progress;
  }

  public void setProgress(Long progress) {
    this.progress = progress;
  }

  public Long getTimeStamp() {
    return timeStamp == null ? 0L : timeStamp;
  }

  public void setTimeStamp(Long timeStamp) {
    this.timeStamp = timeStamp;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public Integer getValidCode() {
    return validCode == null ? 0 : validCode;
  }

  public void setValidCode(Integer validCode) {
    this.validCode = validCode;
  }

  public Integer getHomeworkProgress() {
    return homeworkProgress == null ? 0 : homeworkProgress;
  }

  public void setHomeworkProgress(Integer homeworkProgress) {
    this.homeworkProgress = homeworkProgress;
  }

  public Long getCreateTime() {
    return createTime == null ? 0L : createTime;
  }

  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public Long getUpdateTime() {
    return updateTime == null ? 0L : updateTime;
  }

  public void setUpdateTime(Long updateTime) {
    this.updateTime = updateTime;
  }


  public Integer getIs_prestudy() {
    // Returns the raw field, which can be null; unboxing it into an int throws, so callers that
    // need a number use getSafeIsPreStudy.
    return is_prestudy;
  }

  public void setIs_prestudy(Integer is_prestudy) {
    this.is_prestudy = is_prestudy;
  }

  public Integer getStudy_progress() {
    // Raw and possibly null; getSafeStudyProgress gives the unboxed value with null as 0.
    return study_progress;
  }

  public void setStudy_progress(Integer study_progress) {
    this.study_progress = study_progress;
  }

  public Integer getCan_download() {
    // Raw and possibly null; getSafeCanDownload gives 0 for null.
    return can_download;
  }

  public void setCan_download(Integer can_download) {
    this.can_download = can_download;
  }

  public Long getDownloadId() {
    // Raw and possibly null; getSafeDownloadId and hasAddToDownload treat null as 0.
    return downloadId;
  }

  public void setDownloadId(Long downloadId) {
    this.downloadId = downloadId;
  }

  public Integer getIs_questions() {
    // is_questions and is_unlock are returned raw here; getSafeIsQuestions and getSafeIsUnLock
    // unbox them with null as 0.
    return is_questions;
  }

  public void setIs_questions(Integer is_questions) {
    this.is_questions = is_questions;
  }

  public Integer getIs_unlock() {
    return is_unlock;
  }

  public void setIs_unlock(Integer is_unlock) {
    this.is_unlock = is_unlock;
  }

  /**
   * The getSafe* methods below unbox each field to a primitive, using 0 or 0L for null and 1 for
   * lessonType, so callers never get a NullPointerException.
   */
  public int getSafeIsUnLock() {
    return is_unlock == null ? 0 : is_unlock;
  }

  public int getSafeIsQuestions() {
    return is_questions == null ? 0 : is_questions;
  }

  public int getSafeStudyProgress() {
    return study_progress == null ? 0 : study_progress;
  }

  public int getSafeCanDownload() {
    return can_download == null ? 0 : can_download;
  }

  public long getSafeUserId() {
    return userId == null ? 0L : userId;
  }

  public int getSafeLesson_id() {
    return lesson_id == null ? 0 : lesson_id;
  }

  public int getSafeCourse_id() {
    return course_id == null ? 0 : course_id;
  }

  public int getSafeOrder() {
    return order == null ? 0 : order;
  }

  //课的属性
  public int getSafeDuration() {
    return duration == null ? 0 : duration;
  }

  public int getSafeStatus() {
    return status == null ? 0 : status;
  }

  public int getSafeLessonType() {
    // Same default as getLessonType: a null lessonType gives 1, that is TYPE_NEW.
    return lessonType == null ? 1 : lessonType;
  }

  public long getSafePublish_date() {
    return publish_date == null ? 0L : publish_date;
  }

  //是否已加入下载列表
  public int getSafeIsAddedToDownload() {
    return isAddedToDownload == null ? 0 : isAddedToDownload;
  }

  public int getSafeState() {
    return state == null ? 0 : state;
  }

  public long getSafeFileLength() {
    return fileLength == null ? 0L : fileLength;
  }

  /**
   * autoRename and autoResume are Integer fields widened to long here, so null gives 0L and 1
   * gives 1L.
   */
  public long getSafeAutoRename() {
    return autoRename == null ? 0L : autoRename;
  }

  public long getSafeAutoResume() {
    return autoResume == null ? 0L : autoResume;
  }

  public long getSafeProgress() {
    return progress == null ? 0L : progress;
  }

  public long getSafeTimeStamp() {
    return timeStamp == null ? 0L : timeStamp;
  }

  public int getSafeValidCode() {
    return validCode == null ? 0 : validCode;
  }

  public int getSafeHomeworkProgress() {
    return homeworkProgress == null ? 0 : homeworkProgress;
  }

  public long getSafeCreateTime() {
    return createTime == null ? 0L : createTime;
  }

  public long getSafeUpdateTime() {
    return updateTime == null ? 0L : updateTime;
  }

  public long getSafeDownloadId() {
    return downloadId == null ? 0L : downloadId;
  }

  public int getSafeIsPreStudy() {
    return is_prestudy == null ? 0 : is_prestudy;
  }

  public boolean hasHomework() {
    // A null list and an empty list both give false.
    return questionIds != null && questionIds.size() > 0;
  }

  @Override
  public String toString() {
    // Prints each field by name, with strings in single quotes; null values print as the text
    // null.
    return "DBLesson{" +
        "id=" + id +
        ", userId=" + userId +
        ", lesson_id=" + lesson_id +
        ", course_id=" + course_id +
        ", order=" + order +
        ", title='" + title + '\'' +
        ", duration=" + duration +
        ", draft='" + draft + '\'' +
        ", url='" + url + '\'' +
        ", hd_url='" + hd_url + '\'' +
        ", md_url='" + md_url + '\'' +
        ", sd_url='" + sd_url + '\'' +
        ", download_url='" + download_url + '\'' +
        ", pak_url='" + pak_url + '\'' +
        ", status=" + status +
        ", lessonType=" + lessonType +
        ", publish_date=" + publish_date +
        ", isAddedToDownload=" + isAddedToDownload +
        ", state=" + state +
        ", fileSavePath='" + fileSavePath + '\'' +
        ", fileName='" + fileName + '\'' +
        ", fileLength=" + fileLength +
        ", autoRename=" + autoRename +
        ", autoResume=" + autoResume +
        ", progress=" + progress +
        ", timeStamp=" + timeStamp +
        ", className='" + className + '\'' +
        ", categoryName='" + categoryName + '\'' +
        ", validCode=" + validCode +
        ", homeworkProgress=" + homeworkProgress +
        ", createTime=" + createTime +
        ", updateTime=" + updateTime +
        ", select=" + select +
        ", is_prestudy=" + is_prestudy +
        ", is_questions=" + is_questions +
        ", is_unlock=" + is_unlock +
        '}';
  }


  public String getHd_url() {
    return hd_url;
  }


  public String getMd_url() {
    return md_url;
  }


  public String getSd_url() {
    return sd_url;
  }


  public boolean hasAddToDownload() {
    // Built on getSafeDownloadId, so a null or 0 id gives false and any positive id gives true.
    return getSafeDownloadId() > 0;
  }

  /**
   * Source-retention annotation with no members; it is dropped at compile time and has no effect
   * at run time.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface LessonType {
  }

  /**
   * Study progress values: 1 complete, 0 studying, -1 not started.
   */
  public static final int STUDY_PROCESS_COMPLETE = 1;
  public static final int STUDY_PROCESS_STUDYING = 0;
  public static final int STUDY_PROCESS_NOSTART = -1;

  /**
   * Values for lessonType, matching the field's own note: 0 old, 1 new.
   */
  public static final int TYPE_OLD = 0;
  public static final int TYPE_NEW = 1;
}
