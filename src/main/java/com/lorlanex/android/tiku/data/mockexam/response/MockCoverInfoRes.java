/*
 * Holds the server reply for a mock exam's cover information. Gson fills the data field, and its
 * nested DataBean carries the exam's identifiers, region, name, time window, status and
 * application count, each taken from the JSON key named in its @SerializedName annotation. Callers
 * read values through the getters. The only derived value is the first live lesson id, taken from
 * the list of lesson ids.
 */
package com.lorlanex.android.tiku.data.mockexam.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class MockCoverInfoRes extends BaseRes {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * When a key is missing from the JSON, Gson leaves the matching field at its Java default, so
     * numbers stay zero and references stay null. A zero id or time can therefore mean the key was
     * absent.
     */
    public static class DataBean {

        @SerializedName("id")
        private long id;

        @SerializedName("areaId")
        private int areaId;

        @SerializedName("areaName")
        private String areaName;

        @SerializedName("goodsGroupId")
        private long goodsGroupId;

        @SerializedName("liveGoodsId")
        private long liveGoodsId;

        /**
         * Lesson ids arrive as strings. This list is null when the key is missing, which
         * getFirstLiveLessonId guards against.
         */
        @SerializedName("liveLessonIdList")
        private List<String> liveLessonIdList;

        @SerializedName("mockName")
        private String mockName;

        @SerializedName("beginTime")
        private long beginTime;

        @SerializedName("endTime")
        private long endTime;

        @SerializedName("status")
        private int status;

        @SerializedName("totalApply")
        private int totalApply;

        /**
         * Returns the first element of the list, or null when the list is null or empty; for
         * example, ["a", "b"] yields "a" and [] yields null. The null test runs first so that
         * size() is never called on a null list.
         */
        public String getFirstLiveLessonId(){
            return liveLessonIdList != null && liveLessonIdList.size() > 0 ?
                    liveLessonIdList.get(0) : null;
        }

        public int getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getGoodsGroupId() {
            return goodsGroupId;
        }

        public long getId() {
            return id;
        }

        public long getLiveGoodsId() {
            return liveGoodsId;
        }

        public List<String> getLiveLessonIdList() {
            return liveLessonIdList;
        }

        public String getMockName() {
            return mockName;
        }

        public int getStatus() {
            return status;
        }

        public int getTotalApply() {
            return totalApply;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setGoodsGroupId(long goodsGroupId) {
            this.goodsGroupId = goodsGroupId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLiveGoodsId(long liveGoodsId) {
            this.liveGoodsId = liveGoodsId;
        }

        public void setLiveLessonIdList(List<String> liveLessonIdList) {
            this.liveLessonIdList = liveLessonIdList;
        }

        public void setMockName(String mockName) {
            this.mockName = mockName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotalApply(int totalApply) {
            this.totalApply = totalApply;
        }
    }
}
