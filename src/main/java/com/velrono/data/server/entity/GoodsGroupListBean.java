/*
 * Card data for a goods group: a public id, name and picture, and private prices, flags, selling
 * points, coupon, teachers and pictures read through getters. Only secondCategoryName and
 * trialCourse can be changed after parsing; the other private fields are read-only.
 * isSellPointNotEmpty guards the selling-point list against both null and empty before it is used.
 */
package com.velrono.data.server.entity;

import com.velrono.data.server.coupon.entity.CouponDetail;
import java.util.List;

/**
 * A goods group (course package) as shown on cards and lists.
 */
public class GoodsGroupListBean {
    public int id;
    public String name;
    public String trainMobilePic;
    private int lessonCount;
    /**
     * The discount and the four prices are stored exactly as received; nothing here computes or
     * compares them.
     */
    private double memberDiscount;
    private double minMemberPrice;
    private double minPrice;
    private double minSalePrice;
    private double originPrice;
    /**
     * Second-level category id; only its name, below, has a setter and can be replaced after
     * parsing.
     */
    private int secondCategory;
    private String secondCategoryName;
    private boolean saledFinish;
    private boolean free;
    private boolean discountPrice;
    private boolean rangePrice;
    /**
     * Selling points; the list may be null or empty, and isSellPointNotEmpty treats both cases the
     * same.
     */
    private List<String> sellPoint;
    private boolean groupBuyActivity;
    private boolean discountedLimit;
    private String remark;
    private boolean showActivityCountDown;
    private boolean showMemberDiscount;
    /**
     * The best coupon attached to the goods, or null when none is attached.
     */
    private CouponDetail maxDiscountCoupon;
    /**
     * Untyped list; its elements are read as plain Object.
     */
    private List<Object> iouActivity;
    /**
     * Custom picture with its url and size.
     */
    private ImageBean customPic;
    private List<TeachersBean> teachers;
    private String tkCustomPic;
    /**
     * Trial flag that, unlike most fields, can be changed through setTrialCourse.
     */
    private boolean trialCourse;

    public int getLessonCount() {
        return lessonCount;
    }

    public double getMemberDiscount() {
        return memberDiscount;
    }

    public double getMinMemberPrice() {
        return minMemberPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getMinSalePrice() {
        return minSalePrice;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public int getSecondCategory() {
        return secondCategory;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public boolean isSaledFinish() {
        return saledFinish;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isDiscountPrice() {
        return discountPrice;
    }

    public boolean isRangePrice() {
        return rangePrice;
    }

    public List<String> getSellPoint() {
        return sellPoint;
    }

    public boolean isGroupBuyActivity() {
        return groupBuyActivity;
    }

    public boolean isDiscountedLimit() {
        return discountedLimit;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isShowActivityCountDown() {
        return showActivityCountDown;
    }

    public boolean isShowMemberDiscount() {
        return showMemberDiscount;
    }

    public CouponDetail getMaxDiscountCoupon() {
        return maxDiscountCoupon;
    }

    public List<Object> getIouActivity() {
        return iouActivity;
    }

    public ImageBean getCustomPic() {
        return customPic;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    public String getTkCustomPic() {
        return tkCustomPic;
    }

    public boolean isTrialCourse() {
        return trialCourse;
    }

    public void setTrialCourse(boolean trialCourse) {
        this.trialCourse = trialCourse;
    }

    /**
     * True only for a non-null list with at least one entry. A null list gives false without
     * calling isEmpty, and an empty list also gives false.
     */
    public boolean isSellPointNotEmpty() {
        return sellPoint != null && !sellPoint.isEmpty();
    }

    /**
     * Teacher entry that exposes only a live image url.
     */
    public static class TeachersBean {
        private String teacherLiveImg;

        public String getTeacherLiveImg() {
            return teacherLiveImg;
        }
    }
}
