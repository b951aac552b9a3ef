/*
 * Holds one class study record response as plain serializable data. The top level carries a study
 * date, a study source, a goods-effect flag, a path-info block and a user study result. Several
 * getters turn a null wrapper into zero so callers can compare without null checks, while the rest
 * return the raw value. UserStudyResultDTO is the only type with logic: it derives a lesson name,
 * a playback test and a CSPro study plan detail from its own fields and from the nested
 * UserStudyRecordDTO. Those results depend on that record having been set first, either by
 * deserialization or by setUserStudyRecordDTOX.
 */
package com.velrono.data.server.study.response;

import com.velrono.data.server.cspro.entity.CSProResourceLiveInfo;
import com.velrono.data.server.cspro.response.CSProStudyPlanDetailRes;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClassRecordRes implements Serializable {
    /**
     * Kept as a wrapper, so an absent value stays null in the field; getStudyDate reports that
     * case as 0L rather than null.
     */
    private Long studyDate;
    private Integer studySource;
    /**
     * Primitive, so it reads false until set, and an unset flag cannot be told apart from an
     * explicit false.
     */
    private boolean goodsIsEffect;
    /**
     * May be null; unlike the date and source, its getter substitutes no default.
     */
    private AlStudyPathInfoVODTO alStudyPathInfoVO;
    private UserStudyResultDTO userStudyResult;

    /**
     * Example: a response without a date gives 0L here, so an unset record sorts before any
     * positive date.
     */
    public Long getStudyDate() {
        return studyDate == null ? 0L : studyDate;
    }

    /**
     * Returns 0 for a missing source, so a real source of 0 and an absent one look the same to
     * callers.
     */
    public Integer getStudySource() {
        return studySource == null ? 0 : studySource;
    }

    public AlStudyPathInfoVODTO getAlStudyPathInfoVO() {
        return alStudyPathInfoVO;
    }

    public UserStudyResultDTO getUserStudyResult() {
        return userStudyResult;
    }

    public boolean isGoodsIsEffect() {
        return goodsIsEffect;
    }

    public void setAlStudyPathInfoVO(AlStudyPathInfoVODTO alStudyPathInfoVO) {
        this.alStudyPathInfoVO = alStudyPathInfoVO;
    }

    public void setGoodsIsEffect(boolean goodsIsEffect) {
        this.goodsIsEffect = goodsIsEffect;
    }

    public void setStudyDate(Long studyDate) {
        this.studyDate = studyDate;
    }

    public void setStudySource(Integer studySource) {
        this.studySource = studySource;
    }

    public void setUserStudyResult(UserStudyResultDTO userStudyResult) {
        this.userStudyResult = userStudyResult;
    }

    /**
     * Plain holder for path info. Every getter returns its raw value, so any field may be null.
     * This class implements Serializable, like its siblings.
     */
    public static class AlStudyPathInfoVODTO implements Serializable {
        private Integer categoryId;
        private String categoryName;
        private Integer knowledgeId;
        private String knowledgeName;
        private Integer pathId;
        private String pathName;
        /**
         * Separate from UserStudyResultDTO.productId; nothing in this file copies one into the
         * other.
         */
        private Integer productId;
        private Integer resourceId;
        /**
         * Held independently of the fixed resource type that geStudyPlanDetail writes; the two are
         * not linked here.
         */
        private Integer resourceType;

        public Integer getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public Integer getKnowledgeId() {
            return knowledgeId;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public Integer getPathId() {
            return pathId;
        }

        public String getPathName() {
            return pathName;
        }

        public Integer getProductId() {
            return productId;
        }

        public Integer getResourceId() {
            return resourceId;
        }

        public Integer getResourceType() {
            return resourceType;
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setKnowledgeId(Integer knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }

        public void setPathId(Integer pathId) {
            this.pathId = pathId;
        }

        public void setPathName(String pathName) {
            this.pathName = pathName;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public void setResourceId(Integer resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceType(Integer resourceType) {
            this.resourceType = resourceType;
        }
    }

    /**
     * Per-user study result. Most numeric getters map null to 0, and its derived values come from
     * the nested record when one is present. Private fields of that nested record are read
     * directly, which the shared outer class allows.
     */
    public static class UserStudyResultDTO implements Serializable {
        /**
         * Lists are stored and returned as given and may be null.
         */
        private List<Integer> lessonIdList;
        private Long liveLessonId;
        private Long categoryId;
        private String playbackResIds;
        private String createDate;
        private Integer createBy;
        private Integer isReplace;
        private String key;
        private String updateDate;
        private Integer updateBy;
        private Integer goodsId;
        private List<Integer> typeList;
        private Integer topSchId;
        private String goodsName;
        private String lessonName;
        private String productName;
        private Integer schId;
        /**
         * Held as a plain string; nothing in this file reads it beyond its getter.
         */
        private String sqlStr;
        private String remarks;
        private Integer productId;
        /**
         * May be null; the getter returns it unchanged.
         */
        private CourseScheduleLessonInfoBean courseScheduleLessonInfo;
        /**
         * Integer lesson id. geStudyPlanDetail copies this field, not liveLessonId, into the live
         * resource.
         */
        private Integer lessonId;
        private Integer questionCount;
        private Long id;
        private Long buyOrderId;
        /**
         * Boxed Long, but setResourceId takes a primitive long, so once set through the setter it
         * cannot return to null; getResourceId maps null to 0.
         */
        private Long resourceId;
        private Integer secondCategoryId;
        /**
         * Primitive and 0 until set; only the value 21 changes what getLessonName returns.
         */
        private int productType;
        private Integer finishProgress;
        private Integer validLength;
        private Integer buyType;
        private Integer liveCourseId;
        private Integer complete;
        private Integer type;
        private List<Integer> productIdList;
        private Integer uid;
        /**
         * Maps the JSON key of the same name. The field is filled only by deserialization or
         * setUserStudyRecordDTOX, and getLessonName, isAlPlayback and geStudyPlanDetail all read
         * it.
         */
        @SerializedName("userStudyRecordDTO")
        private UserStudyRecordDTO userStudyRecordDTO;

        /**
         * Builds a new StudyPlanDetail on each call, combining path data from the nested record
         * with this object's lessonId and playbackResIds in a new CSProResourceLiveInfo. Nothing
         * is cached, so calling it twice gives two independent objects, and changes to this DTO
         * after the call do not reach an earlier result.
         */
        public CSProStudyPlanDetailRes.StudyPlanDetail geStudyPlanDetail(){
            CSProStudyPlanDetailRes.StudyPlanDetail studyPlanDetail = new CSProStudyPlanDetailRes.StudyPlanDetail();
            // Without a record, objId and objName are left as the new StudyPlanDetail sets them.
            if (userStudyRecordDTO != null) {
                studyPlanDetail.setObjId(userStudyRecordDTO.pathId);
                studyPlanDetail.setObjName(userStudyRecordDTO.pathName);
            }
            // Written as the fixed value 8, regardless of this object's type or resourceId fields.
            studyPlanDetail.setResourceType(8);
            CSProResourceLiveInfo resourceLive = new CSProResourceLiveInfo();
            // Reads the field rather than getLessonId, so a null lesson id leaves liveLessonId
            // untouched instead of writing 0.
            if (lessonId != null) {
                resourceLive.setLiveLessonId(lessonId);
            }
            // Copied as is, so a null playbackResIds passes through to the live info.
            resourceLive.setPlaybackResIds(playbackResIds);
            studyPlanDetail.setResourceLive(resourceLive);
            return studyPlanDetail;
        }

        /**
         * The int 0 and the Long operand promote to long, and the result is boxed again on return;
         * the null branch never unboxes the field, so no exception arises. Example: an unset order
         * id gives 0L.
         */
        public Long getBuyOrderId() {
            return buyOrderId == null ? 0 : buyOrderId;
        }

        /**
         * Returns a primitive long while the setter takes a Long: null becomes 0, so an unset
         * category reads as 0L.
         */
        public long getCategoryId() {
            return categoryId == null ? 0 : categoryId;
        }

        /**
         * Maps null to 0, so a missing complete value reads the same as an explicit 0.
         */
        public Integer getComplete() {
            return complete == null ? 0 : complete;
        }

        /**
         * Example: a result with no finishProgress reports 0 here, the same as one with no
         * progress made.
         */
        public Integer getFinishProgress() {
            return finishProgress == null ? 0 : finishProgress;
        }

        /**
         * Returns 0 for an unset lesson id; geStudyPlanDetail does not use this getter, so it can
         * tell null from 0.
         */
        public Integer getLessonId() {
            return lessonId == null ? 0 : lessonId;
        }

        /**
         * When productType is 21 but no record is set, the check falls through and lessonName is
         * returned; with a record present, its pathName is returned even if that is null.
         */
        public String getLessonName() {
            // product type 21 takes its name from the study record's path
            if (productType == 21) {
                if (userStudyRecordDTO != null) return userStudyRecordDTO.pathName;
            }
            return lessonName;
        }

        public Integer getProductId() {
            return productId == null ? 0 : productId;
        }

        /**
         * Primitive long; an unset resourceId gives 0.
         */
        public long getResourceId() {
            return resourceId == null ? 0 : resourceId;
        }

        /**
         * Maps a null buyType to 0; the raw buyType has no getter of its own here.
         */
        public Integer getSafeBuyType() {
            return buyType == null ? 0 : buyType;
        }

        /**
         * Returns a primitive int, so a null secondCategoryId comes back as 0.
         */
        public int getSafeSecondCategoryId() {
            return secondCategoryId == null ? 0 : secondCategoryId;
        }

        /**
         * True only when a record exists and its lessonId is positive. That lessonId is a
         * primitive long, so a record deserialized without it reads 0 and gives false. Example: 0
         * or -1 gives false, 5 gives true.
         */
        public boolean isAlPlayback() {
            return userStudyRecordDTO != null && userStudyRecordDTO.lessonId > 0;
        }

        public CourseScheduleLessonInfoBean getCourseScheduleLessonInfo() {
            return courseScheduleLessonInfo;
        }

        public Integer getCreateBy() {
            return createBy;
        }

        public String getCreateDate() {
            return createDate;
        }

        public Integer getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public Long getId() {
            return id;
        }

        public Integer getIsReplace() {
            return isReplace;
        }

        public String getKey() {
            return key;
        }

        public List<Integer> getLessonIdList() {
            return lessonIdList;
        }

        public Integer getLiveCourseId() {
            return liveCourseId;
        }

        public Long getLiveLessonId() {
            return liveLessonId;
        }

        public String getPlaybackResIds() {
            return playbackResIds;
        }

        public List<Integer> getProductIdList() {
            return productIdList;
        }

        public String getProductName() {
            return productName;
        }

        /**
         * Primitive, so this returns 0 rather than null when unset.
         */
        public int getProductType() {
            return productType;
        }

        public Integer getQuestionCount() {
            return questionCount;
        }

        public String getRemarks() {
            return remarks;
        }

        public Integer getSchId() {
            return schId;
        }

        public String getSqlStr() {
            return sqlStr;
        }

        public Integer getTopSchId() {
            return topSchId;
        }

        public Integer getType() {
            return type;
        }

        public List<Integer> getTypeList() {
            return typeList;
        }

        public Integer getUid() {
            return uid;
        }

        public Integer getUpdateBy() {
            return updateBy;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        /**
         * Returns the stored record, or null when none was set.
         */
        public UserStudyRecordDTO getUserStudyRecordDTO() {
            return userStudyRecordDTO;
        }

        public Integer getValidLength() {
            return validLength;
        }

        public void setBuyOrderId(Long buyOrderId) {
            this.buyOrderId = buyOrderId;
        }

        public void setBuyType(Integer buyType) {
            this.buyType = buyType;
        }

        public void setCategoryId(Long categoryId) {
            this.categoryId = categoryId;
        }

        public void setComplete(Integer complete) {
            this.complete = complete;
        }

        public void setCourseScheduleLessonInfo(CourseScheduleLessonInfoBean courseScheduleLessonInfo) {
            this.courseScheduleLessonInfo = courseScheduleLessonInfo;
        }

        public void setCreateBy(Integer createBy) {
            this.createBy = createBy;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setFinishProgress(Integer finishProgress) {
            this.finishProgress = finishProgress;
        }

        public void setGoodsId(Integer goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setIsReplace(Integer isReplace) {
            this.isReplace = isReplace;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLessonId(Integer lessonId) {
            this.lessonId = lessonId;
        }

        public void setLessonIdList(List<Integer> lessonIdList) {
            this.lessonIdList = lessonIdList;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setLiveCourseId(Integer liveCourseId) {
            this.liveCourseId = liveCourseId;
        }

        public void setLiveLessonId(Long liveLessonId) {
            this.liveLessonId = liveLessonId;
        }

        public void setPlaybackResIds(String playbackResIds) {
            this.playbackResIds = playbackResIds;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public void setProductIdList(List<Integer> productIdList) {
            this.productIdList = productIdList;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public void setQuestionCount(Integer questionCount) {
            this.questionCount = questionCount;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * Takes a primitive long and autoboxes it, so callers cannot clear the field to null
         * through this setter.
         */
        public void setResourceId(long resourceId) {
            this.resourceId = resourceId;
        }

        public void setSchId(Integer schId) {
            this.schId = schId;
        }

        public void setSecondCategoryId(Integer secondCategoryId) {
            this.secondCategoryId = secondCategoryId;
        }

        public void setSqlStr(String sqlStr) {
            this.sqlStr = sqlStr;
        }

        public void setTopSchId(Integer topSchId) {
            this.topSchId = topSchId;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setTypeList(List<Integer> typeList) {
            this.typeList = typeList;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        public void setUpdateBy(Integer updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        /**
         * Assigns the record read by getLessonName, isAlPlayback and geStudyPlanDetail; its name
         * ends in X, unlike getUserStudyRecordDTO.
         */
        public void setUserStudyRecordDTOX(UserStudyRecordDTO userStudyRecordDTO) {
            this.userStudyRecordDTO = userStudyRecordDTO;
        }

        public void setValidLength(Integer validLength) {
            this.validLength = validLength;
        }

        /**
         * Schedule lesson info. Gson maps the JSON keys id, key and productId onto fields named
         * with an X suffix, and its int fields read 0 when their key is absent.
         */
        public static class CourseScheduleLessonInfoBean implements Serializable {

            /**
             * JSON "id" lands here; code must use getIdX and setIdX, since this class has no
             * getId.
             */
            @SerializedName("id")
            private int idX;
            @SerializedName("key")
            private String keyX;
            /**
             * No SerializedName, so Gson matches it by its own field name; it may be null.
             */
            private String name;
            @SerializedName("productId")
            private int productIdX;
            /**
             * Like the other int fields below, this reads 0 when absent, which cannot be told
             * apart from a real 0.
             */
            private int relationId;
            private String relationKey;
            private String relationType;
            private int scheduleId;
            private int stageGroupId;
            private int stageId;

            public int getIdX() {
                return idX;
            }

            public String getKeyX() {
                return keyX;
            }

            public String getName() {
                return name;
            }

            public int getProductIdX() {
                return productIdX;
            }

            public int getRelationId() {
                return relationId;
            }

            public String getRelationKey() {
                return relationKey;
            }

            public String getRelationType() {
                return relationType;
            }

            public int getScheduleId() {
                return scheduleId;
            }

            public int getStageGroupId() {
                return stageGroupId;
            }

            public int getStageId() {
                return stageId;
            }

            public void setIdX(int idX) {
                this.idX = idX;
            }

            public void setKeyX(String keyX) {
                this.keyX = keyX;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProductIdX(int productIdX) {
                this.productIdX = productIdX;
            }

            public void setRelationId(int relationId) {
                this.relationId = relationId;
            }

            public void setRelationKey(String relationKey) {
                this.relationKey = relationKey;
            }

            public void setRelationType(String relationType) {
                this.relationType = relationType;
            }

            public void setScheduleId(int scheduleId) {
                this.scheduleId = scheduleId;
            }

            public void setStageGroupId(int stageGroupId) {
                this.stageGroupId = stageGroupId;
            }

            public void setStageId(int stageId) {
                this.stageId = stageId;
            }
        }
    }

    /**
     * Raw study record nested in a study result. Every field except pathName is primitive, so its
     * getters never return null and absent values read as 0.
     */
    public static class UserStudyRecordDTO implements Serializable {
        private long id;
        private int uid;
        private int productId;
        /**
         * Primitive long; isAlPlayback treats only values above 0 as a playback lesson.
         */
        private long lessonId;
        private int type;
        private int categoryId;
        private int stage;
        private int relId;
        private int goodsId;
        private int complete;
        private int studyRate;
        private int productType;
        /**
         * Copied into the plan detail's objId by geStudyPlanDetail.
         */
        private int pathId;
        private int pathSource;
        /**
         * The only nullable field here; it becomes the plan detail's objName and, for product type
         * 21, the lesson name.
         */
        private String pathName;
        private long resourceId;
        /**
         * Held as a long, while UserStudyResultDTO keeps its dates as strings; nothing in this
         * file converts between the two.
         */
        private long updateDate;
        private long createDate;

        public int getCategoryId() {
            return categoryId;
        }

        public int getComplete() {
            return complete;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public long getId() {
            return id;
        }

        /**
         * Returns 0 when the record carried no lesson id.
         */
        public long getLessonId() {
            return lessonId;
        }

        public int getPathId() {
            return pathId;
        }

        /**
         * May be null; getLessonName can return this null for product type 21.
         */
        public String getPathName() {
            return pathName;
        }

        public int getPathSource() {
            return pathSource;
        }

        public int getProductId() {
            return productId;
        }

        public int getProductType() {
            return productType;
        }

        public int getRelId() {
            return relId;
        }

        public long getResourceId() {
            return resourceId;
        }

        public int getStage() {
            return stage;
        }

        public int getStudyRate() {
            return studyRate;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * Any value above 0 makes isAlPlayback on the owning result return true.
         */
        public void setLessonId(long lessonId) {
            this.lessonId = lessonId;
        }

        public void setPathId(int pathId) {
            this.pathId = pathId;
        }

        public void setPathName(String pathName) {
            this.pathName = pathName;
        }

        public void setPathSource(int pathSource) {
            this.pathSource = pathSource;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public void setRelId(int relId) {
            this.relId = relId;
        }

        public void setResourceId(long resourceId) {
            this.resourceId = resourceId;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public void setStudyRate(int studyRate) {
            this.studyRate = studyRate;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * Stores the value as given; nothing in this file reads it apart from the getter.
         */
        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }
    }
}
