/*
 * Holds a study-plan setting record read by Gson, in which the daily-length and notice settings
 * arrive as JSON text. The two matching getters parse that text on their first call and cache the
 * result in their own fields, and isHasSchedule reads the cached list to judge one category. A
 * failed parse is printed and leaves the cache null, so the next call tries again. Once a cache is
 * filled, a changed raw string is not re-read unless the cache setter replaces or clears it.
 */
package com.velrono.data.server.cspro.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 新学情计划安排获取学习计划策略配置列表对应的返回实体
 */

public class CSProStudySettingBean implements Serializable {

    @SerializedName("canModify")
    private boolean canModify; //是否可以更改学习时间 1 0 不可以 1 可以

    @SerializedName("dailyStudySetting")
    private String dailyStudySetting; //保存起来的如：[{"dailyStudyLength":120,"categoryId":565},{"dailyStudyLength":180,"categoryId":2}]

    /**
     * Cache of the parsed dailyStudySetting; it stays null until the getter parses the string or a
     * caller sets it directly.
     */
    private List<DailyStudySettingUploadBean> dailyStudySettingBeanList;

    @SerializedName("goodsId")
    private int goodsId; //商品ID

    @SerializedName("id")
    private int id; //id

    @SerializedName("noticeSetting")
    private String noticeSetting; //保存起来的如：{"id":21512,"stepLength":20,"items":[{"stepNo":2,"week":1,"time":"10:00","noticed":1,"open":1},{"stepNo":1,"week":1,"time":"10:00","noticed":1,"open":1}],"week":1,"noticed":1,"time":"10:00","categoryId":2,"categoryName":"行测","open":1}
    private NoticeSettingBean mNoticeSettingBean;

    @SerializedName("productId")
    private int productId; //产品线Id

    @SerializedName("uid")
    private int uid; //用户id


    /**
     * 解析dailyStudySetting得到的每日学习时长配置列表
     */
    public List<DailyStudySettingUploadBean> getDailyStudySettingBeanList() {
        // Parses only while the cache is null and the raw string has text, so a null or empty
        // string gives null unless the list was set by hand. If fromJson throws, the stack trace
        // is printed and null comes back.
        try {
            if (dailyStudySettingBeanList == null && !TextUtils.isEmpty(getDailyStudySetting())) {
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the element type that erasure would drop, so Gson
                // builds DailyStudySettingUploadBean entries rather than generic maps.
                Type type = new TypeToken<List<DailyStudySettingUploadBean>>() {}.getType();
                dailyStudySettingBeanList = gson.fromJson(this.getDailyStudySetting(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dailyStudySettingBeanList;
    }

    /**
     * Parses noticeSetting the same lazy way, then copies this record's goodsId into the new bean
     * once; a later setGoodsId does not reach a bean that is already cached. If fromJson yields
     * null, the setGoodsId call throws, and the catch prints it before null is returned.
     */
    public NoticeSettingBean getNoticeSettingBean() {
        try {
            if (mNoticeSettingBean == null) {
                if (!TextUtils.isEmpty(getNoticeSetting())) {
                    Gson gson = new Gson();
                    mNoticeSettingBean = gson.fromJson(getNoticeSetting(), NoticeSettingBean.class);
                    //补上goodsId
                    mNoticeSettingBean.setGoodsId(goodsId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mNoticeSettingBean;
    }

    /**
     * 该科目的每日学习时长被设为0时返回false，否则返回true
     *
     * @param categoryId
     * @return
     */
    public boolean isHasSchedule(int categoryId) {
        // Gives false only when an entry matches categoryId with a daily length of exactly 0; a
        // null or empty list, a null entry or no match all give true. With entries {length 120,
        // category 565} and {length 0, category 2}, category 2 gives false, while 565 or 7 give
        // true.
        if (getDailyStudySettingBeanList() != null && getDailyStudySettingBeanList().size() > 0) {
            for (DailyStudySettingUploadBean bean : getDailyStudySettingBeanList()) {
                if (bean != null && bean.getCategoryId() == categoryId && bean.getDailyStudyLength() == 0) {
                    return false;
                }

            }
        }
        return true;
    }

    public String getDailyStudySetting() {
        return dailyStudySetting;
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

    public int getProductId() {
        return productId;
    }

    public int getUid() {
        return uid;
    }

    public boolean isCanModify() {
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public void setDailyStudySetting(String dailyStudySetting) {
        this.dailyStudySetting = dailyStudySetting;
    }

    public void setDailyStudySettingBeanList(List<DailyStudySettingUploadBean> dailyStudySettingBeanList) {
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

    @Override
    public String toString() {
        // The notice bean prints as null until getNoticeSettingBean has run, and the parsed daily
        // list is not printed.
        return "CSProStudyScheduleBean{" +
                "canModify=" + canModify +
                ", dailyStudySetting='" + dailyStudySetting + '\'' +
                ", goodsId=" + goodsId +
                ", id=" + id +
                ", noticeSetting='" + noticeSetting + '\'' +
                ", mNoticeSettingBean=" + mNoticeSettingBean +
                ", uid=" + uid +
                '}';
    }
}
