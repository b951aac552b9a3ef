/*
 * Turns a usage report of time records into a list of chart beans. transform walks
 * usetimeCountVoList in order and builds one CSProStudyLengthBean per record. Each bean gets a
 * label chosen by dateType plus usage and average values multiplied by 60. If there are between
 * one and six results, placeholder beans are put in front to make seven. transform also writes
 * isCurrentData on each record it labels by period, so callers reading that flag must run
 * transform first. The date-range string fields are carried as set; transform does not read them.
 */
package com.velrono.data.server.study.response;

import android.text.TextUtils;

import com.velrono.data.server.cspro.entity.CSProStudyLengthBean;
import com.lorlanex.android.platform.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SCNewReportRes {

    private List<UsetimeCountVoListDTO> usetimeCountVoList;
    private String afterDate;
    private String beforeDate;
    private String boundaryDate;
    private String minDate;
    // 学校使用均值
    private Long schoolAvg;
    // 个人使用均值，可能为null
    private Long personalAvg;

    /**
     * dateType 0 labels by day, 1 by week and 2 by month; any other value leaves each bean without
     * a label and its record's isCurrentData unchanged. A null or empty list yields an empty
     * result.
     */
    public List<CSProStudyLengthBean> transform(int dateType, String startShowDate) {
        List<CSProStudyLengthBean> transformResult = new ArrayList<>();
        if (usetimeCountVoList != null && usetimeCountVoList.size() > 0) {
            for (int i = 0; i < usetimeCountVoList.size(); i++) {
                UsetimeCountVoListDTO item = usetimeCountVoList.get(i);
                CSProStudyLengthBean studyLengthBean = new CSProStudyLengthBean();
                // When startShowDate is given, the first record always gets this label whatever
                // dateType is, and its isCurrentData flag is not touched.
                if (!TextUtils.isEmpty(startShowDate) && i == 0) {
                    studyLengthBean.setShowTime("最早记录至" + startShowDate);
                } else {
                    if (dateType == 0) {
                        // dateStr must parse with the yyyy-MM-dd pattern for the today check; a
                        // date that is not today shows its raw dateStr.
                        if (!TextUtils.isEmpty(item.dateStr) && TimeUtils.isToday(TimeUtils.parse(item.dateStr, "yyyy-MM-dd"))) {
                            studyLengthBean.setShowTime("今天");
                            item.isCurrentData = true;
                        } else {
                            studyLengthBean.setShowTime(item.dateStr);
                            item.isCurrentData = false;
                        }
                    }
                    if (dateType == 1) {
                        // The current week is built as "MM/dd-MM/dd" from its first and last days,
                        // and weekStr must match that text exactly to be shown as the current
                        // week.
                        String currentWeek = TimeUtils.getFirstDayOfWeek("MM/dd") + "-" + TimeUtils.getLastDayOfWeek("MM/dd");
                        if (!TextUtils.isEmpty(item.weekStr) && currentWeek.equals(item.weekStr)) {
                            studyLengthBean.setShowTime("本周");
                            item.isCurrentData = true;
                        } else {
                            studyLengthBean.setShowTime(item.weekStr);
                            item.isCurrentData = false;
                        }
                    }
                    if (dateType == 2) {
                        // Compares against the current month as "yyyy-MM", so monthStr must use
                        // that same form.
                        String currentMonthStr = TimeUtils.format(new Date(System.currentTimeMillis()), "yyyy-MM");
                        if (!TextUtils.isEmpty(item.monthStr) && currentMonthStr.equals(item.monthStr)) {
                            studyLengthBean.setShowTime("本月");
                            item.isCurrentData = true;
                        } else {
                            studyLengthBean.setShowTime(item.monthStr);
                            item.isCurrentData = false;
                        }
                    }
                }
                // The getters return 0 for null, so unboxing here cannot fail; for example
                // answerUsetime 25 gives 1500.
                studyLengthBean.setRealStudyLength(item.getAnswerUsetime() * 60);
                studyLengthBean.setRealTkLength(item.getListenUsetime() * 60);
                // Either average being positive sets hasPlan to 1; if neither is, hasPlan keeps
                // whatever the bean starts with.
                if (schoolAvg != null && schoolAvg > 0) {
                    studyLengthBean.setPlanTime(schoolAvg * 60);
                    studyLengthBean.setHasPlan(1);
                }
                if (personalAvg != null && personalAvg > 0) {
                    studyLengthBean.setAvgStudyTime(personalAvg * 60);
                    studyLengthBean.setHasPlan(1);
                }
                transformResult.add(studyLengthBean);
            }
        }
        // 不足7条时在前面补齐占位数据
        if (transformResult.size() > 0 && transformResult.size() < 7) {
            int distance = (7 - transformResult.size());
            if (distance > 0) {
                List<CSProStudyLengthBean> studyLengthBeans = new ArrayList<>();
                for (int i = 0; i < distance; i++) {
                    CSProStudyLengthBean bean = new CSProStudyLengthBean();
                    // 占位
                    bean.setHasPlan(0);
                    studyLengthBeans.add(bean);
                }
                // Placeholders go first, then the list the caller gets back is refilled in place,
                // so the returned reference is the one created at the start.
                studyLengthBeans.addAll(transformResult);
                transformResult.clear();
                transformResult.addAll(studyLengthBeans);
            }
        }
        return transformResult;
    }

    public String getAfterDate() {
        return afterDate;
    }

    public String getBeforeDate() {
        return beforeDate;
    }

    public String getBoundaryDate() {
        return boundaryDate;
    }

    public String getMinDate() {
        return minDate;
    }

    public Long getPersonalAvg() {
        return personalAvg;
    }

    public Long getSchoolAvg() {
        return schoolAvg;
    }

    public List<UsetimeCountVoListDTO> getUsetimeCountVoList() {
        return usetimeCountVoList;
    }

    public void setAfterDate(String afterDate) {
        this.afterDate = afterDate;
    }

    public void setBeforeDate(String beforeDate) {
        this.beforeDate = beforeDate;
    }

    public void setBoundaryDate(String boundaryDate) {
        this.boundaryDate = boundaryDate;
    }

    public void setMinDate(String minDate) {
        this.minDate = minDate;
    }

    public void setPersonalAvg(Long personalAvg) {
        this.personalAvg = personalAvg;
    }

    public void setSchoolAvg(Long schoolAvg) {
        this.schoolAvg = schoolAvg;
    }

    public void setUsetimeCountVoList(List<UsetimeCountVoListDTO> usetimeCountVoList) {
        this.usetimeCountVoList = usetimeCountVoList;
    }

    /**
     * One record in the report: usage totals and the day, week or month it covers.
     */
    public static class UsetimeCountVoListDTO {
        private Long allUsetime;
        private Long answerNum;
        private Long answerUsetime;
        private String dateStr;
        private Long listenUsetime;
        private String monthStr;
        private String weekStr;

        /**
         * Written only by setCurrentData and by transform for records it labels by period.
         */
        private boolean isCurrentData = false;

        public Long getAllUsetime() {
            // Null becomes 0, and the same rule holds for the two getters below, so arithmetic on
            // them is safe.
            return allUsetime == null ? 0 : allUsetime;
        }

        public Long getAnswerUsetime() {
            return answerUsetime == null ? 0 : answerUsetime;
        }

        public Long getListenUsetime() {
            return listenUsetime == null ? 0 : listenUsetime;
        }

        /**
         * Unlike the usage getters, this one has no null fallback and can return null.
         */
        public Long getAnswerNum() {
            return answerNum;
        }

        public String getDateStr() {
            return dateStr;
        }

        public String getMonthStr() {
            return monthStr;
        }

        public String getWeekStr() {
            return weekStr;
        }

        public boolean isCurrentData() {
            return isCurrentData;
        }

        public void setAllUsetime(Long allUsetime) {
            this.allUsetime = allUsetime;
        }

        public void setAnswerNum(Long answerNum) {
            this.answerNum = answerNum;
        }

        public void setAnswerUsetime(Long answerUsetime) {
            this.answerUsetime = answerUsetime;
        }

        public void setCurrentData(boolean currentData) {
            isCurrentData = currentData;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public void setListenUsetime(Long listenUsetime) {
            this.listenUsetime = listenUsetime;
        }

        public void setMonthStr(String monthStr) {
            this.monthStr = monthStr;
        }

        public void setWeekStr(String weekStr) {
            this.weekStr = weekStr;
        }
    }
}
