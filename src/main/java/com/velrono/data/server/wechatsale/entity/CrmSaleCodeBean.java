/*
 * Gson-mapped sale-code entry exposed through ISaleBean. The type checks combine the numeric
 * wechatFrom with the string wechatType, because the same wechatType text means different things
 * under each source. When payGoodsFlag is 1, several display getters swap in fixed wording.
 * getAddEndTime changes the received remaining time into an absolute time on its first call.
 * getMiniProgramPathV2 builds a mini-program path from this bean's fields plus caller-supplied
 * ids, and the two category setters keep only the first non-empty value they receive.
 */
package com.velrono.data.server.wechatsale.entity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.yy.android.educommon.log.YLog;

import java.net.URLEncoder;

public class CrmSaleCodeBean implements ISaleBean {

    /**
     * 销售号类型
     * 0个人号
     * 1企业号
     */

    public static final String WECHAT_TYPE0_PERSONAL = "0";
    public static final String WECHAT_TYPE0_ENTERPRISE = "1";
    /**
     * These values are compared with wechatType only when wechatFrom is 0: "2" makes
     * isOfficialAccount true and "3" makes isWechatGroup true. When wechatFrom is 1, the same "2"
     * means WECHAT_TYPE1_QQ_GROUP instead.
     */
    public static final String WECHAT_TYPE0_OFFICIAL_ACCOUNT = "2";
    public static final String WECHAT_TYPE0_GROUP = "3";

    /**
     * These values are compared with wechatType only when wechatFrom is 1. WECHAT_TYPE1_ENTERPRISE
     * is also the "1" that isLiveCode() tests against the isLiveCode field.
     */
    public static final String WECHAT_TYPE1_PERSONAL = "0";
    public static final String WECHAT_TYPE1_ENTERPRISE = "1";

    /**
     * QQ群
     */
    public static final String WECHAT_TYPE1_QQ_GROUP = "2";
    private int wechatFrom;
    @SerializedName("id")//直播唯一操作id
    private long id;
    /**
     * Gson accepts either key when reading, but always writes "wechatQrcode".
     */
    @SerializedName(value = "wechatQrcode", alternate = {"webchatQrcodeUrl"})
    private String wechatQrcode;
    private String description;
    private String name;
    @SerializedName("wechatAccounts")
    private String wechatAccounts;
    @SerializedName("userId")
    private long userId;
    /**
     * This default survives a missing JSON key, because Gson builds the bean through the no-arg
     * constructor. It is still ignored by getSuccessMessage for training-camp beans.
     */
    private String successMessage = "报名成功";
    /**
     * Holds the "restTime" value exactly as received until getAddEndTime adds
     * System.currentTimeMillis() to it. After that it holds an absolute time, and getJsonString
     * writes that absolute value back under "restTime".
     */
    @SerializedName("restTime")
    private long addEndTime;

    @SerializedName("microMarketingUserId")
    private long microMarketingUserId;
    @SerializedName("relatePersonalWechat")
    private String relatePersonalWechat;
    @SerializedName("enabled")
    private String enabled;
    @SerializedName("category")
    private int category;
    @SerializedName("wechatType")
    private String wechatType;
    @SerializedName("maxCount")
    private int maxCount;
    private String showName;
    private String categoryName;
    private String subTitle;
    private int bindNum;
    private String title;
    private String isLiveCode;    // 是否是群直播二维码 0-不是  1-是
    private String terminalPage;
    private String courseCategory;//课程分类
    String goodsCategory;//商品分类
    private String customAddButtonText;
    private String entranceDescription;
    private String entranceDescriptionDetail;
    private int fromPage;

    /**
     * Set by the first getAddEndTime call so the current time is added only once. Gson serializes
     * this field too, so a bean rebuilt from getJsonString output does not add the time a second
     * time.
     */
    private boolean isHandleTime;
    /**
     * URL-encoded into the extra parameter by getMiniProgramPathV2; when it is empty or null,
     * extra is left blank.
     */
    private String passMap;//自定义参数
    /**
     * A value of 1 makes isTrainingCampCourse true, which changes what getTitle, getSuccessMessage
     * and getDescription return.
     */
    private int payGoodsFlag;

    /**
     * 获取关联的营销活动Id
     *
     * @return
     */
    public long getMicroMarketingUserId() {
        return microMarketingUserId;
    }

    public String getRelatePersonalWechat() {
        return relatePersonalWechat;
    }

    public String getEnabled() {
        return enabled;
    }

    /**
     * ISaleBean members for which this bean holds no data return null.
     */
    @Override
    public String getCourseID() {
        return null;
    }

    @Override
    public String getCourseName() {
        return null;
    }

    public int getBindNum() {
        return bindNum;
    }

    public void setBindNum(int bindNum) {
        this.bindNum = bindNum;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getWechatType() {
        return wechatType;
    }

    public void setWechatType(String wechatType) {
        this.wechatType = wechatType;
    }

    public String getWechatAccounts() {
        return wechatAccounts;
    }

    public void setWechatAccounts(String wechatAccounts) {
        this.wechatAccounts = wechatAccounts;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getWechatQrcode() {
        return wechatQrcode;
    }

    public void setWechatQrcode(String wechatQrcode) {
        this.wechatQrcode = wechatQrcode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        // In both branches a non-empty title is returned unchanged. Only a null or empty title on
        // a training-camp bean is replaced by the fixed text.
        if (isTrainingCampCourse()) {
            if (TextUtils.isEmpty(title)) {
                return "激活体验课";
            } else {
                return title;
            }
        }
        return title;
    }

    @Override
    public String getRemark() {
        return null;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setMicroMarketingUserId(long microMarketingUserId) {
        this.microMarketingUserId = microMarketingUserId;
    }

    public void setRelatePersonalWechat(String relatePersonalWechat) {
        this.relatePersonalWechat = relatePersonalWechat;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * 二维码所属，0:微信，1:北靠
     *
     * @return
     */
    @Override
    public boolean wechatFromWechat() {
        return wechatFrom == 0;
    }

    @Override
    public boolean wechatFromBeikao() {
        return wechatFrom == 1;
    }

    @Override
    public boolean isWechatPerson() {
        // Both personal constants are "0", so wechatType "0" counts as personal under wechatFrom 0
        // or 1. Any other wechatFrom value gives false.
        return (wechatFromWechat() && TextUtils.equals(wechatType, WECHAT_TYPE0_PERSONAL))
                || (wechatFromBeikao() && TextUtils.equals(wechatType, WECHAT_TYPE1_PERSONAL));
    }

    /**
     * 是否是微信群或QQ群？
     *
     * @return
     */
    @Override
    public boolean isWechatGroup() {
        // The group code depends on the source. For example, wechatFrom 1 with wechatType "3"
        // gives false, and wechatFrom 0 with "2" also gives false because that is the
        // official-account code.
        if (wechatFromWechat()) {
            return TextUtils.equals(wechatType, WECHAT_TYPE0_GROUP);
        }
        if (wechatFromBeikao()) {
            return TextUtils.equals(wechatType, WECHAT_TYPE1_QQ_GROUP);
        }
        return false;
    }

    @Override
    public boolean isQQCodeType() {
        // Gives the same result as the wechatFrom 1 branch of isWechatGroup; under wechatFrom 0 it
        // is always false.
        if (wechatFromBeikao()) {
            return TextUtils.equals(wechatType, WECHAT_TYPE1_QQ_GROUP);
        }
        return false;
    }

    /**
     * 是公众号吗？
     *
     * @return
     */
    @Override
    public boolean isOfficialAccount() {
        if (wechatFromWechat()) {
            return TextUtils.equals(wechatType, WECHAT_TYPE0_OFFICIAL_ACCOUNT);
        }
        return false;
    }

    /**
     * 是否是直播销售号
     *
     * @return
     */
    public boolean isLiveCode() {
        // True only for the exact string "1"; null, "0" or any other text gives false.
        return TextUtils.equals(WECHAT_TYPE1_ENTERPRISE, isLiveCode);
    }

    /**
     * 二维码类型，仅微信来源时取 wechatType 的值，否则为0
     */
    @Override
    public int getQRCodeType() {
        // Parses the raw wechatType, so "3" returns 3. Text that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        if (wechatFromWechat() && !TextUtils.isEmpty(wechatType)) {
            return Integer.parseInt(wechatType);
        }
        return 0;
    }

    @Override
    public String getGoodsID() {
        return null;
    }

    @Override
    public void setFromPage(int fromPageType) {
        fromPage = fromPageType;
    }

    public int getFromPage() {
        return fromPage;
    }

    @Override
    public String getGoodsTitle() {
        return null;
    }

    @Override
    public String getSaleIcon() {
        return null;
    }

    @Override
    public CharSequence getSubTitle() {
        return subTitle;
    }

    @Override
    public String getQrCodeUrl() {
        return this.wechatQrcode;
    }

    @Override
    public String getAddTeacherPathString() {
        // Official accounts get their own label; every other type shares the second label.
        if (isOfficialAccount()) {
            return "公众号";
        }
        return "客服消息";
    }

    @Override
    public String getAddText() {
        return "立即添加";
    }

    @Override
    public long getAddEndTime() {
        // The first call changes the stored offset into an absolute time, and later calls return
        // that same stored value. For example, restTime 60000 read at time T returns T+60000 on
        // every call.
        if (!isHandleTime) {
            addEndTime = addEndTime + System.currentTimeMillis();
            isHandleTime = true;
        }
        return addEndTime;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    @Override
    public String getSuccessMessage() {
        // For training-camp beans the fixed text replaces any value given to setSuccessMessage.
        if (isTrainingCampCourse()) {
            return "体验课报名成功";
        } else {
            return successMessage;
        }

    }

    @Override
    public CharSequence getDescription() {
        // Only a training-camp bean with an empty description gets the generated text. Its span
        // colours the first six characters, and SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at
        // the start take the colour as well.
        if (isTrainingCampCourse()) {
            if (TextUtils.isEmpty(description)) {
                String tips1 = "点击下方按钮添加课程顾问获取\n体验课激活码";
                SpannableStringBuilder builder1 = new SpannableStringBuilder(tips1);
                builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#4866FF")), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return builder1;
            } else {
                return description;
            }
        } else {
            return description;
        }
    }

    @Override
    public void setCourseCategory(String courseCategoryTag) {
        // Keeps the first non-empty value. For example, calling with "a" and then "b" leaves "a".
        // A null or empty current value can still be replaced.
        if (!TextUtils.isEmpty(courseCategory)) {
            return;
        }
        courseCategory = courseCategoryTag;
    }

    @Override
    public String getCourseCategory() {
        return courseCategory;
    }

    @Override
    public void setGoodsCategory(String goodsCategoryTag) {
        // Same write-once rule as setCourseCategory: once goodsCategory is non-empty, later calls
        // do nothing.
        if (!TextUtils.isEmpty(goodsCategory)) {
            return;
        }
        goodsCategory = goodsCategoryTag;
    }

    @Override
    public String getGoodsCategory() {
        return goodsCategory;
    }

    public String getTerminalPage() {
        return terminalPage;
    }

    public void setTerminalPage(String terminalPage) {
        this.terminalPage = terminalPage;
    }

    public CrmSaleCodeBean() {
    }

    @Override
    public String getMiniProgramPathV2(String rootId, long categoryId, String sourceId) {
        // terminalPage is part of the scene value, so without it no path is built and the caller
        // gets null.
        if (TextUtils.isEmpty(terminalPage)) {
            YLog.warn(this, "  getMiniProgramPathV2  terminalPage cannot be null");
            return null;
        }

        String path;
        // Live codes and official accounts use the first page; all other types use the second.
        if (isLiveCode() || isOfficialAccount()) {
            path = "pages/addLiveCode/addLiveCode?";
        } else {
            path = "pages/addCode/addCode?";
        }
        StringBuffer path1 = new StringBuffer(path);
        // The scene value is six comma-joined values. For example, id 5, rootId "r", wechatFrom 0,
        // terminalPage "p", categoryId 7 and sourceId "s" give "scene=5,r,0,p,7,s&extra=". String
        // concatenation turns a null rootId or sourceId into "null", and the single-argument
        // URLEncoder.encode uses the platform default charset.
        path1.append("scene=" + id
                + "," + rootId
                + "," + wechatFrom
                + "," + terminalPage
                + "," + categoryId
                + "," + sourceId
                + "&extra=" + (TextUtils.isEmpty(passMap) ? "" : URLEncoder.encode(passMap))
        );
        Log.e("TAG", "  getMiniProgramPathV2 --------------" + path1.toString());
        return path1.toString();
    }

    public int getCategory() {
        return category;
    }

    public String getCustomAddButtonText() {
        return customAddButtonText;
    }

    public void setCustomAddButtonText(String customAddButtonText) {
        this.customAddButtonText = customAddButtonText;
    }

    public void setEntranceDescription(String entranceDescription) {
        this.entranceDescription = entranceDescription;
    }

    @Override
    public String getJsonString() {
        // Gson skips the static constants but writes every instance field under its
        // @SerializedName key. That includes isHandleTime, passMap and the possibly already
        // converted addEndTime, which is written as "restTime".
        return new Gson().toJson(this);
    }

    @Override
    public boolean isFromGoodsDetailOrLiveDetail() {
        // fromPage is set only through setFromPage or Gson. These checks test fixed codes, and the
        // default 0 matches none of them.
        return fromPage == 2 || fromPage == 1;
    }

    @Override
    public boolean isFromLiveAppointmentSuccess() {
        return fromPage == 3;
    }

    @Override
    public boolean isFromPersonal() {
        return fromPage == 4;
    }

    @Override
    public boolean isFromDistribution() {
        return (fromPage == 5);
    }

    @Override
    public String getEntranceDescription() {
        return entranceDescription;
    }

    @Override
    public String getEntranceDescriptionDetail() {
        return entranceDescriptionDetail;
    }

    @Override
    public String getName() {
        // Fallback order is name, then showName, then fixed text; a name that is empty rather than
        // null also falls through.
        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        if (!TextUtils.isEmpty(showName)) {
            return showName;
        }
        return "CRM客服";
    }

    @Override
    public String getWeChatNo() {
        return wechatAccounts;
    }

    @Override
    public String getSecondCategoryName() {
        return this.categoryName;
    }

    @Override
    public CharSequence getBindCountDescription() {
        // Returns null when bindNum is 0 or below or when subTitle is empty. For example, bindNum
        // 12 with subTitle "abc" gives "12abc" with only "12" coloured, because the span covers
        // count.length() characters.
        if (TextUtils.isEmpty(getBindCount()) || TextUtils.isEmpty(subTitle)) {
            return null;
        } else {
            String count = getBindCount();
            String subTitle = this.subTitle;
            SpannableString span = new SpannableString(count + subTitle);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#408CFF")), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }

    }

    @Override
    public String getBindCount() {
        // Zero and negative counts are reported as no count, which also suppresses
        // getBindCountDescription.
        if (bindNum <= 0) {
            return null;
        }
        return bindNum + "";
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public boolean isTrainingCampCourse() {
        return payGoodsFlag == 1;
    }
}
