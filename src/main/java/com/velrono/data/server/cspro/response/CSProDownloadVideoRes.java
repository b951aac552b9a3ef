package com.velrono.data.server.cspro.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/**
 * 入参：
 * <p>
 * {
 * "categoryId": "英语分类ID", 应该是注释掉了
 * "contentIdStr": "商品内容id",
 * "goodsIdStr": "商品id",
 * "isAllStageHaveThisStudentIdStudying": true, 是否允许所有阶段该学员id在学习状态
 * "startDownloadTime": 1529484085000, 记忆
 * "studentIdStr": "学员id"
 * }
 * 返回：
 * <p>
 * {
 * "code": "0",
 * "data": [
 * {
 * "stageName": "常规阶段",
 * "studyPathList": [
 * {
 * "fileResourceId": "1",
 * "fileResourceName": "文档",
 * "fileResourceSize": "80888",
 * "length": 1920000,
 * "objId": 123,
 * "objName": "资源",
 * "objType": 1,
 * "paperQuestionNum": 60,
 * "resourceId": 5930947,  视频资源id
 * "resourceLive": "false",
 * "resourceName": "视频名称",
 * "resourceType": "1",
 * "size": 4252398,
 * "sort": 1,
 * "stage": 1,   阶段
 * "studyMethod": 7
 * }
 * ]
 * }
 * ]
 * }
 */

public class CSProDownloadVideoRes extends BaseRes {
    /**
     * Null when the response has no data key; an empty JSON array gives an empty list instead.
     */
    private List<Details> data;

    public List<Details> getData() {
        return data;
    }

    public void setData(List<Details> data) {
        this.data = data;
    }

    /**
     * Unlike the material download entries this class is not Serializable, so a Details cannot be
     * written with Java serialization.
     */
    public static class Details {
        /**
         * stageName : 常规阶段
         * studyPathList : [{"fileResourceId":"1","fileResourceName":"文档","fileResourceSize":"80888",
         * "length":1920000,"objId":123,"objName":"资源","objType":1,
         * "paperQuestionNum":60,"resourceId":5930947,"resourceLive":"false","resourceName":"视频名称","resourceType":"1","size":4252398,"sort":1,"stage":1,"studyMethod":7}]
         */

        @SerializedName("stageName")
        private String stageName;
        /**
         * Items in this stage; it stays null when the key is absent, so check before iterating.
         */
        @SerializedName("studyPathList")
        private List<StudyPathListDTO> studyPathList;
        /**
         * Stage number for the whole group. Each StudyPathListDTO has its own stage field, read
         * separately from the JSON, and nothing here keeps the two in step.
         */
        @SerializedName("stage")
        private Integer stage;
        /**
         * Read from a productId key on the stage object; the sample above has no such key, and a
         * missing key leaves the field null.
         */
        @SerializedName("productId")
        private Integer productId;

        public Integer getProductId() {
            return productId;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public Integer getStage() {
            return stage;
        }

        public void setStage(Integer stage) {
            this.stage = stage;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public List<StudyPathListDTO> getStudyPathList() {
            return studyPathList;
        }

        public void setStudyPathList(List<StudyPathListDTO> studyPathList) {
            this.studyPathList = studyPathList;
        }

        /**
         * One study item inside a stage, built by Gson for each element of studyPathList.
         */
        public static class StudyPathListDTO {
            /**
             * fileResourceId : 1
             * fileResourceName : 文档
             * fileResourceSize : 80888
             * length : 1920000
             * objId : 123
             * objName : 资源
             * objType : 1
             * paperQuestionNum : 60
             * resourceId : 5930947
             * resourceLive : false
             * resourceName : 视频名称
             * resourceType : 1
             * size : 4252398
             * sort : 1
             * stage : 1
             * studyMethod : 7
             */

            @SerializedName("fileResourceId")
            private Object fileResourceId;
            /**
             * Object-typed like fileResourceId above, so quoted sample values arrive as String;
             * fileResourceSize in the sample becomes the text "80888", not a number.
             */
            @SerializedName("fileResourceName")
            private Object fileResourceName;
            @SerializedName("fileResourceSize")
            private Object fileResourceSize;
            /**
             * Not in the sample; as an Object it holds whatever JSON type arrives, or null when
             * the key is absent.
             */
            @SerializedName("fileResourceUrl")
            private Object fileResourceUrl;
            /**
             * Boxed; the sample 1920000 fits an int, but unboxing a missing value throws
             * NullPointerException.
             */
            @SerializedName("length")
            private Integer length;
            @SerializedName("objId")
            private Integer objId;
            @SerializedName("objName")
            private String objName;
            /**
             * A bare JSON number such as the sample 1 arrives as Double 1.0 under Gson's default
             * Object handling, so equals against Integer 1 gives false.
             */
            @SerializedName("objType")
            private Object objType;
            /**
             * The sample 60 likewise becomes Double 60.0.
             */
            @SerializedName("paperQuestionNum")
            private Object paperQuestionNum;
            /**
             * Raw address as received; read it through getPakurl, which rewrites the scheme.
             */
            @SerializedName("pakurl")
            private String pakurl;
            @SerializedName("planDetailId")
            private Object planDetailId;
            @SerializedName("resourceId")
            private Integer resourceId;
            /**
             * The sample sends "false" in quotes, which lands here as the String "false" rather
             * than a Boolean, so a truth check has to compare text. The separate live field below
             * is typed Boolean.
             */
            @SerializedName("resourceLive")
            private Object resourceLive;
            @SerializedName("resourceName")
            private String resourceName;
            /**
             * The sample sends "1" in quotes; Gson's reader parses a quoted number into Integer 1,
             * while a non-numeric string makes the whole response fail to parse.
             */
            @SerializedName("resourceType")
            private Integer resourceType;
            /**
             * A Long, so the sample 4252398 and sizes past the int range both fit; null when
             * absent.
             */
            @SerializedName("size")
            private Long size;
            @SerializedName("sort")
            private Integer sort;
            @SerializedName("stage")
            private Integer stage;
            @SerializedName("studyMethod")
            private Integer studyMethod;
            /**
             * Boxed Boolean: null when absent, and unboxing that null in a condition or into a
             * boolean throws NullPointerException.
             */
            @SerializedName("summaryOrTest")
            private Boolean summaryOrTest;
            /**
             * Object-typed, so a numeric id arrives as Double, which holds integers exactly only
             * up to 2^53; userAnswerIdStr below is a separate String field.
             */
            @SerializedName("userAnswerId")
            private Object userAnswerId;
            @SerializedName("revise")
            private Object revise;
            @SerializedName("userAnswerIdStr")
            private String userAnswerIdStr;
            /**
             * Boxed Boolean like summaryOrTest; null when the key is absent.
             */
            @SerializedName("hasHomeWork")
            private Boolean hasHomeWork;
            /**
             * Boxed Integer, so a missing pathId stays null.
             */
            @SerializedName("pathId")
            private Integer pathId;
            @SerializedName("chapterId")
            private Object chapterId;
            @SerializedName("chapterName")
            private Object chapterName;
            @SerializedName("estimateTime")
            private Object estimateTime;
            @SerializedName("productId")
            private Integer productId;
            @SerializedName("questionList")
            private Object questionList;
            @SerializedName("lastStudyTime")
            private Object lastStudyTime;
            /**
             * Typed Boolean, unlike resourceLive, so it holds Boolean.TRUE, Boolean.FALSE or null.
             */
            @SerializedName("live")
            private Boolean live;
            @SerializedName("comments")
            private Object comments;
            @SerializedName("homeworkStatus")
            private Object homeworkStatus;
            /**
             * Object-typed, so a JSON boolean arrives as Boolean and a number as Double; check the
             * type before casting.
             */
            @SerializedName("isComplete")
            private Object isComplete;
            @SerializedName("isJoinToday")
            private Object isJoinToday;
            /**
             * String-typed, alongside the Object-typed lastStudyTime.
             */
            @SerializedName("lastStudyTimeStr")
            private String lastStudyTimeStr;
            @SerializedName("masteryRate")
            private Object masteryRate;
            @SerializedName("masteryRateStr")
            private Object masteryRateStr;
            @SerializedName("videoStudyRate")
            private Object videoStudyRate;

            public String getPakurl() {
                if (!TextUtils.isEmpty(pakurl)) {
                    return pakurl.replace("http://", "https://");
                }
                return pakurl;
            }

            public Object getFileResourceId() {
                return fileResourceId;
            }

            public void setFileResourceId(Object fileResourceId) {
                this.fileResourceId = fileResourceId;
            }

            public Object getFileResourceName() {
                return fileResourceName;
            }

            public void setFileResourceName(Object fileResourceName) {
                this.fileResourceName = fileResourceName;
            }

            public Object getFileResourceSize() {
                return fileResourceSize;
            }

            public void setFileResourceSize(Object fileResourceSize) {
                this.fileResourceSize = fileResourceSize;
            }

            public Object getFileResourceUrl() {
                return fileResourceUrl;
            }

            public void setFileResourceUrl(Object fileResourceUrl) {
                this.fileResourceUrl = fileResourceUrl;
            }

            public Integer getLength() {
                return length;
            }

            public void setLength(Integer length) {
                this.length = length;
            }

            public Integer getObjId() {
                return objId;
            }

            public void setObjId(Integer objId) {
                this.objId = objId;
            }

            public String getObjName() {
                return objName;
            }

            public void setObjName(String objName) {
                this.objName = objName;
            }

            public Object getObjType() {
                return objType;
            }

            public void setObjType(Object objType) {
                this.objType = objType;
            }

            public Object getPaperQuestionNum() {
                return paperQuestionNum;
            }

            public void setPaperQuestionNum(Object paperQuestionNum) {
                this.paperQuestionNum = paperQuestionNum;
            }

            /**
             * Stores the raw value; the https rewrite happens on each getPakurl read, so the field
             * itself keeps whatever scheme was set.
             */
            public void setPakurl(String pakurl) {
                this.pakurl = pakurl;
            }

            public Object getPlanDetailId() {
                return planDetailId;
            }

            public void setPlanDetailId(Object planDetailId) {
                this.planDetailId = planDetailId;
            }

            public Integer getResourceId() {
                return resourceId;
            }

            public void setResourceId(Integer resourceId) {
                this.resourceId = resourceId;
            }

            public Object getResourceLive() {
                return resourceLive;
            }

            public void setResourceLive(Object resourceLive) {
                this.resourceLive = resourceLive;
            }

            public String getResourceName() {
                return resourceName;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public Integer getResourceType() {
                return resourceType;
            }

            public void setResourceType(Integer resourceType) {
                this.resourceType = resourceType;
            }

            public Long getSize() {
                return size;
            }

            public void setSize(Long size) {
                this.size = size;
            }

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            public Integer getStage() {
                return stage;
            }

            public void setStage(Integer stage) {
                this.stage = stage;
            }

            public Integer getStudyMethod() {
                return studyMethod;
            }

            public void setStudyMethod(Integer studyMethod) {
                this.studyMethod = studyMethod;
            }

            public Boolean getSummaryOrTest() {
                return summaryOrTest;
            }

            public void setSummaryOrTest(Boolean summaryOrTest) {
                this.summaryOrTest = summaryOrTest;
            }

            public Object getUserAnswerId() {
                return userAnswerId;
            }

            public void setUserAnswerId(Object userAnswerId) {
                this.userAnswerId = userAnswerId;
            }

            public Object getRevise() {
                return revise;
            }

            public void setRevise(Object revise) {
                this.revise = revise;
            }

            public String getUserAnswerIdStr() {
                return userAnswerIdStr;
            }

            public void setUserAnswerIdStr(String userAnswerIdStr) {
                this.userAnswerIdStr = userAnswerIdStr;
            }

            /**
             * May return null when the key was absent, so unbox only after a null check.
             */
            public Boolean getHasHomeWork() {
                return hasHomeWork;
            }

            public void setHasHomeWork(Boolean hasHomeWork) {
                this.hasHomeWork = hasHomeWork;
            }

            public Integer getPathId() {
                return pathId;
            }

            public void setPathId(Integer pathId) {
                this.pathId = pathId;
            }

            public Object getChapterId() {
                return chapterId;
            }

            public void setChapterId(Object chapterId) {
                this.chapterId = chapterId;
            }

            public Object getChapterName() {
                return chapterName;
            }

            public void setChapterName(Object chapterName) {
                this.chapterName = chapterName;
            }

            public Object getEstimateTime() {
                return estimateTime;
            }

            public void setEstimateTime(Object estimateTime) {
                this.estimateTime = estimateTime;
            }

            public Integer getProductId() {
                return productId;
            }

            public void setProductId(Integer productId) {
                this.productId = productId;
            }

            public Object getQuestionList() {
                return questionList;
            }

            public void setQuestionList(Object questionList) {
                this.questionList = questionList;
            }

            public Object getLastStudyTime() {
                return lastStudyTime;
            }

            public void setLastStudyTime(Object lastStudyTime) {
                this.lastStudyTime = lastStudyTime;
            }

            public Boolean getLive() {
                return live;
            }

            public void setLive(Boolean live) {
                this.live = live;
            }

            public Object getComments() {
                return comments;
            }

            public void setComments(Object comments) {
                this.comments = comments;
            }

            public Object getHomeworkStatus() {
                return homeworkStatus;
            }

            public void setHomeworkStatus(Object homeworkStatus) {
                this.homeworkStatus = homeworkStatus;
            }

            public Object getIsComplete() {
                return isComplete;
            }

            public void setIsComplete(Object isComplete) {
                this.isComplete = isComplete;
            }

            public Object getIsJoinToday() {
                return isJoinToday;
            }

            public void setIsJoinToday(Object isJoinToday) {
                this.isJoinToday = isJoinToday;
            }

            public String getLastStudyTimeStr() {
                return lastStudyTimeStr;
            }

            public void setLastStudyTimeStr(String lastStudyTimeStr) {
                this.lastStudyTimeStr = lastStudyTimeStr;
            }

            public Object getMasteryRate() {
                return masteryRate;
            }

            public void setMasteryRate(Object masteryRate) {
                this.masteryRate = masteryRate;
            }

            public Object getMasteryRateStr() {
                return masteryRateStr;
            }

            public void setMasteryRateStr(Object masteryRateStr) {
                this.masteryRateStr = masteryRateStr;
            }

            /**
             * Returns the raw Object; as with the other Object fields, a numeric rate arrives as
             * Double.
             */
            public Object getVideoStudyRate() {
                return videoStudyRate;
            }

            public void setVideoStudyRate(Object videoStudyRate) {
                this.videoStudyRate = videoStudyRate;
            }
        }

        /**
         * stage
         * 1，常规学习阶段
         * 2，第n轮复习
         * productId
         * 最近听的课在哪个商品里
         */
        public static class StageDTO {
            /**
             * productId : 593258
             * stage : 1
             * stageName : 常规阶段
             */

            @SerializedName("productId")
            private Integer productId;
            /**
             * Boxed, so an absent stage stays null.
             */
            @SerializedName("stage")
            private Integer stage;
            @SerializedName("stageName")
            private String stageName;

            /**
             * Boxed, so an absent productId comes back as null.
             */
            public Integer getProductId() {
                return productId;
            }

            public void setProductId(Integer productId) {
                this.productId = productId;
            }

            public Integer getStage() {
                return stage;
            }

            public void setStage(Integer stage) {
                this.stage = stage;
            }

            public String getStageName() {
                return stageName;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }
        }
    }
}
