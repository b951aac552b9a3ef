/*
 * Holds one goods' study schedule as Gson maps it from JSON, with the daily and notice settings
 * kept as raw JSON strings. getDailyStudySettingBeanList and getNoticeSettingBean parse those
 * strings on first use and cache the result in their own fields. They return null when the string
 * is empty or parsing throws, unless a setter filled the cache first. isHasSchedule reads the
 * parsed daily list to decide whether one category has a nonzero daily length.
 */
package com.velrono.data.server.cspro.entity;

import android.text.TextUtils;

import com.velrono.data.server.cspro.response.CSProCategoryRes;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class CSProStudyScheduleBean implements Serializable {
    @SerializedName("canModify")
    private boolean canModify;
    @SerializedName("dailyStudySetting")
    private String dailyStudySetting; //'每日每科的学习时长，json,例如，[{"categoryId":"1","dailyStudyLength"
    // ":"10"},{"categoryId":"2","dailyStudyLength":"15"},{"categoryId":"3","dailyStudyLength":"20"}]'
    @SerializedName("allCategorys")
    private List<CSProCategoryRes.CSProCategory> allCategoryIds; //课程所有categoryid, 例如，[{"categoryId":"1"},{"categoryId":"2"},{"categoryId":"3"}]
    @SerializedName("goodsId")
    private int goodsId; //商品id
    @SerializedName("id")
    private int id;
    @SerializedName("noticeSetting")
    private String noticeSetting; //微信提醒设置,【dailySetting：每日推送;undefined：不推送】
    @SerializedName("uid")
    private int uid;
    @SerializedName("productId")
    private int productId;

    /**
     * Cache for the parsed dailyStudySetting. It is filled by the first successful getter call and
     * not cleared when setDailyStudySetting later changes the string.
     */
    private List<DailyStudySettingBean> dailyStudySettingBeanList;//每日每科的学习时长

    private NoticeSettingBean mNoticeSettingBean; //微信提醒设置

    public List<CSProCategoryRes.CSProCategory> getAllCategoryIds() {
        return allCategoryIds;
    }

    public String getDailyStudySetting() {
        return dailyStudySetting;
    }

    /**
     * Parses only while the cache is null, so a list passed to setDailyStudySettingBeanList wins
     * over the string. When the string is empty or Gson throws, the stack trace is printed and the
     * current field is returned, which is null unless set earlier. Callers must handle null, and a
     * failed parse is retried on the next call.
     */
    public List<DailyStudySettingBean> getDailyStudySettingBeanList() {
        try {
            if (dailyStudySettingBeanList == null && !TextUtils.isEmpty(getDailyStudySetting())) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<DailyStudySettingBean>>() {
                }.getType();
                dailyStudySettingBeanList = gson.fromJson(getDailyStudySetting(), listType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dailyStudySettingBeanList;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getId() {
        return id;
    }

    public String getNoticeSetting() {
        return noticeSetting;
    }

    public NoticeSettingBean getNoticeSettingBean() {
        try {
            if (mNoticeSettingBean == null && !TextUtils.isEmpty(getNoticeSetting())) {
                mNoticeSettingBean = new Gson().fromJson(getNoticeSetting(), NoticeSettingBean.class);
                // Copies this schedule's goodsId onto the parsed bean. A later setGoodsId does not
                // reach a bean that is already cached.
                mNoticeSettingBean.setGoodsId(goodsId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mNoticeSettingBean;
    }

    public int getProductId() {
        return productId;
    }

    public int getUid() {
        return uid;
    }

    public boolean isCanModify() {
        return canModify;
    }

    /**
     * Starts at true and turns false only when the list has an entry for categoryId with
     * dailyStudyLength 0. For the list [{1,10},{2,0}], category 2 gives false, and category 1 and
     * category 3, which has no entry, give true. A null or empty list gives true.
     */
    public boolean isHasSchedule(int categoryId) {
        boolean isHasSchedule = true;
        // Calls the getter up to three times; after the first successful parse each call returns
        // the cached list without parsing again.
        if (getDailyStudySettingBeanList() != null && getDailyStudySettingBeanList().size() > 0) {
            for (DailyStudySettingBean dailyStudySettingBean : getDailyStudySettingBeanList()) {
                if (dailyStudySettingBean != null) {
                    if (dailyStudySettingBean.getCategoryId() == categoryId
                            && dailyStudySettingBean.getDailyStudyLength() == 0) {
                        isHasSchedule = false;
                    }
                }
            }
        }
        return isHasSchedule;
    }

    public void setAllCategoryIds(List<CSProCategoryRes.CSProCategory> allCategoryIds) {
        this.allCategoryIds = allCategoryIds;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public void setDailyStudySetting(String dailyStudySetting) {
        this.dailyStudySetting = dailyStudySetting;
    }

    public void setDailyStudySettingBeanList(List<DailyStudySettingBean> dailyStudySettingBeanList) {
        this.dailyStudySettingBeanList = dailyStudySettingBeanList;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoticeSetting(String noticeSetting) {
        this.noticeSetting = noticeSetting;
    }

    public void setNoticeSettingBean(NoticeSettingBean noticeSettingBean) {
        mNoticeSettingBean = noticeSettingBean;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * productId and the parsed daily list are not printed. mNoticeSettingBean shows only if a
     * getter or setter has filled it, because toString does not trigger parsing.
     */
    @Override
    public String toString() {
        return "CSProStudyScheduleBean{"
                + "canModify="
                + canModify
                + ", dailyStudySetting='"
                + dailyStudySetting
                + '\''
                + ", allCategoryIds="
                + allCategoryIds
                + ", goodsId="
                + goodsId
                + ", id="
                + id
                + ", noticeSetting='"
                + noticeSetting
                + '\''
                + ", mNoticeSettingBean="
                + mNoticeSettingBean
                + ", uid="
                + uid
                + '}';
    }
}
