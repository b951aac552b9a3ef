/*
 * Base response that nests a write-only plan item: each setter stores one field, and no getter is
 * offered here.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProResourceLiveInfo;
import java.util.List;

public class CSProStudyPlanDetailRes extends BaseRes {
    /**
     * Holds the object id and name, the resource kind, optional live info, question ids and
     * chapter of one plan item. Each field starts at its default (0 or null) until its setter is
     * called, so a caller must set every field it needs.
     */
    public static class StudyPlanDetail {
        private long objId;
        private String objName;
        private int resourceType;
        private CSProResourceLiveInfo resourceLive;
        private List<Long> questionList;
        private long chapterId;

        public void setObjId(long objId) {
            this.objId = objId;
        }

        public void setObjName(String objName) {
            this.objName = objName;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public void setResourceLive(CSProResourceLiveInfo resourceLive) {
            this.resourceLive = resourceLive;
        }

        public void setQuestionList(List<Long> questionList) {
            this.questionList = questionList;
        }

        public void setChapterId(long chapterId) {
            this.chapterId = chapterId;
        }
    }
}
