/*
 * Holds one contact entry deserialized with Gson, where several JSON keys map to differently named
 * fields, and answers the ISaleBean questions a screen asks about it. Plain integer codes drive
 * most answers: codeType and originCodeType classify the code, fromPage tells where the screen was
 * opened from, and originType and addTeacherPathType pick the source and the add path. Beyond
 * getters, it builds mini-program route strings from its fields, colors the bind count inside a
 * description and serializes itself back to JSON. The end time and the goods and course fields
 * follow one-time write rules, shown at their methods.
 */
package com.velrono.data.server.wechatsale.entity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URLEncoder;

public class WechatSaleBean implements Serializable, ISaleBean {
    /**
     * Values of codeType. isWechatPerson also needs originCodeType 0, while the group and official
     * checks look at codeType alone.
     */
    public static final int CODE_TYPE_WECHAT_PERSON = 0;
    public static final int CODE_TYPE_WECHAT_GROUP = 1;
    public static final int CODE_TYPE_OFFICIAL = 2;
    private long id;
    private String name;
    private String saleIcon;
    private String saleIconDescription;
    private int secondCategory;
    private String secondCategoryName;
    private int codeType;

    /**
     * The JSON key pic fills avatar. description and title also accept the alternate keys dscCopy
     * and titleCopy, so either form of payload lands in the same fields.
     */
    @SerializedName(value = "pic")
    private String avatar;
    @SerializedName(value = "description", alternate = "dscCopy")
    private String description;
    @SerializedName(value = "title", alternate = "titleCopy")
    private String title;
    private String remark;
    private String bindCount;
    private int assistanceId;
    private boolean isHeadMaster;

    private int type;
    private int status;
    /**
     * Gson builds the object through the class's no-argument constructor, so this default survives
     * when the JSON lacks the key.
     */
    private String successMessage = "报名成功";
    /**
     * Page codes: 3 means the live appointment success page, 1 or 2 a goods or live detail, 4
     * personal and 5 distribution. Any other value, including the default 0, matches none of the
     * checks.
     */
    private int fromPage;

    /**
     * Holds the JSON resetTime value; getAddEndTime treats it as an offset in milliseconds from
     * the moment it is first read.
     */
    @SerializedName("resetTime")
    private long addEndTime;
    @SerializedName("webchatQrcodeUrl")
    private String qrCodeUrl;

    @SerializedName("webchatNo")
    private String wechatNo;

    private int originType;
    /**
     * 0 selects the customer service message path and 1 the article path, as the two is...Type
     * checks below test.
     */
    @SerializedName("addTeacherPathType")
    private int addTeacherPathType;
    private String addTeacherPathUrl;
    /**
     * 0 is required by isWechatPerson, 1 makes isWeCom true and 2 makes isQQCodeType true.
     */
    private int originCodeType;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setSaleIcon(String saleIcon) {
        this.saleIcon = saleIcon;
    }

    public void setSaleIconDescription(String saleIconDescription) {
        this.saleIconDescription = saleIconDescription;
    }

    public int getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBindCount() {
        return bindCount;
    }

    public void setBindCount(String bindCount) {
        this.bindCount = bindCount;
    }

    public int getAssistanceId() {
        return assistanceId;
    }

    public void setAssistanceId(int assistanceId) {
        this.assistanceId = assistanceId;
    }

    public boolean isHeadMaster() {
        return isHeadMaster;
    }

    public void setHeadMaster(boolean headMaster) {
        isHeadMaster = headMaster;
    }

    public long getAddEndTime() {
        // The first read adds the current time to the stored offset. For example, resetTime 600000
        // read at 1,000,000,000,000 gives 1,000,000,600,000, and the flag stops later reads from
        // adding again. setAddEndTime does not clear the flag, so a value set after the first read
        // is returned unchanged.
        if (!isHandleTime) {
            addEndTime += System.currentTimeMillis();
            isHandleTime = true;
        }
        return addEndTime;
    }

    public void setAddEndTime(long addEndTime) {
        this.addEndTime = addEndTime;
    }

    public String getWeChatNo() {
        return wechatNo;
    }

    public boolean isWeCom() {
        return originCodeType == 1;
    }

    public void setWeChatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }

    /**
     * Write-once tracking fields. Each setter below ignores the call while its field holds a
     * non-empty value, but a null or empty field can still be replaced, even by null.
     */
    String goodsTitle, goodsID, goodsCategory, courseName, courseID, courseCategory;
    private boolean isHandleTime; //标记 时间只处理一次。

    @Override
    public CharSequence getBindCountDescription() {
        if (bindCount == null || TextUtils.isEmpty(bindCount)) {
            return description;
        } else {
            // Colors only the leading bindCount characters. For example, "128" and " joined" yield
            // "128 joined", with characters 0 to 3 colored.
            SpannableString ss = new SpannableString(this.bindCount + this.description);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#408CFF"));
            ss.setSpan(colorSpan, 0, this.bindCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }
    }

    @Override
    public String getJsonString() {
        Gson gson = new Gson();
        // Serializes every non-transient field, including the internal time flag and the tracking
        // fields.
        return gson.toJson(this);
    }

    /**
     * Builds a scene of eight comma-separated values: id, headMaster, name, secondCategory,
     * addSecondName as 1 or 0, contactType, userId and wechatNo, with a null name or number
     * written as empty. For example, 5, 9, "A", 3, true, 2, "u1" and no number give
     * scene=5,9,A,3,1,2,u1, and the values are joined without encoding.
     */
    public String getPllUpMiniPramaPath(long id, boolean addSecondName, String userId, int contactType, long headMaster) {
        return "pages/contact/contact?"
                + "scene="
                + id
                + ","
                + headMaster
                + ","
                + (this.name == null ? "" : this.name)
                + ","
                + this.secondCategory
                + ","
                + (addSecondName ? 1 : 0)
                + ","
                + contactType
                + ","
                + userId
                + ","
                + (this.wechatNo == null ? "" : this.wechatNo);
    }

    /**
     * Same eight-slot layout, but slot two is this.id and slot six is isHeadMaster as 1 or 0
     * instead of a passed contact type.
     */
    public String getPllUpMiniPramaPath(long id, boolean addSecondName, String userId) {
        return "pages/contact/contact?"
                + "scene="
                + id
                + ","
                + this.id
                + ","
                + (this.name == null ? "" : this.name)
                + ","
                + this.secondCategory
                + ","
                + (addSecondName ? 1 : 0)
                + ","
                + (this.isHeadMaster ? 1 : 0)
                + ","
                + userId
                + ","
                + (this.wechatNo == null ? "" : this.wechatNo);
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public int getFromPage() {
        return fromPage;
    }

    @Override
    public String getSubTitle() {
        return getDescription();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getMiniProgramPathV2(String courseId, long siteId, String userId) {
        return null;
    }

    @Override
    public boolean isTrainingCampCourse() {
        return false;
    }

    @Override
    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        if (!TextUtils.isEmpty(this.goodsID)) return;
        this.goodsID = goodsID;
    }

    @Override
    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        if (!TextUtils.isEmpty(this.goodsTitle)) return;
        this.goodsTitle = goodsTitle;
    }

    @Override
    public String getGoodsCategory() {
        return goodsCategory;
    }

    @Override
    public void setGoodsCategory(String goodsCategory) {
        if (!TextUtils.isEmpty(this.goodsCategory)) return;
        this.goodsCategory = goodsCategory;
    }

    @Override
    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        if (!TextUtils.isEmpty(this.courseName)) return;
        this.courseName = courseName;
    }

    @Override
    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        if (!TextUtils.isEmpty(this.courseID)) return;
        this.courseID = courseID;
    }

    @Override
    public String getCourseCategory() {
        return courseCategory;
    }

    @Override
    public void setCourseCategory(String courseCategory) {
        if (!TextUtils.isEmpty(this.courseCategory)) return;
        this.courseCategory = courseCategory;
    }

    /**
     * 是否来自直播预约成功之后的页面
     */
    @Override
    public boolean isFromLiveAppointmentSuccess() {
        return fromPage == 3;
    }

    @Override
    public int getQRCodeType() {
        return codeType;
    }

    @Override
    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 是否是从课程详情或者直播详情过来
     */
    @Override
    public boolean isFromGoodsDetailOrLiveDetail() {
        return fromPage == 2 || fromPage == 1;
    }

    @Override
    public boolean isFromPersonal() {
        return fromPage == 4;
    }

    @Override
    public boolean isFromDistribution() {
        return fromPage == 5;
    }

    @Override
    public boolean isOfficialAccount() {
        return codeType == CODE_TYPE_OFFICIAL;
    }

    @Override
    public String getSaleIcon() {
        return saleIcon;
    }

    @Override
    public String getEntranceDescription() {
        return title;
    }

    @Override
    public String getEntranceDescriptionDetail() {
        return null;
    }

    @Override
    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    /**
     * 跳转自定义客服小程序路由
     */
    public String getCustomerServiceMsgWechatSaleBeanMiniPath() {
        // Appends qrCodeUrl as it is, without URL encoding; isCustomerServiceMsgType checks that
        // it is non-empty.
        return "pages/customerService/customerService?" + "imageUrl=" + qrCodeUrl;
    }

    @Override
    public boolean wechatFromBeikao() {
        // originType 1 and 2 select the two sources; any other value, including the default 0,
        // makes both checks false.
        return originType == 1;
    }

    @Override
    public boolean wechatFromWechat() {
        return originType == 2;
    }

    @Override
    public String getAddTeacherPathString() {
        // Type 0 returns the first label and every other value the second, while
        // isOfficialAccountArticleType accepts only 1.
        return (this.addTeacherPathType == 0 ? "客服消息" : "公众号文章");
    }

    @Override
    public String getAddText() {
        // Group codes get the join wording, and every other code gets the add wording.
        if (isWechatGroup()){
            return "立即加入";
        }

        return "立即添加";
    }

    public boolean isOfficialAccountArticleType(){
        return addTeacherPathType == 1 && !TextUtils.isEmpty(addTeacherPathUrl);
    }

    public void setAddTeacherPathType(int addTeacherPathType) {
        this.addTeacherPathType = addTeacherPathType;
    }

    public void setAddTeacherPathUrl(String addTeacherPathUrl) {
        this.addTeacherPathUrl = addTeacherPathUrl;
    }

    /**
     * 公众号文章跳转小程序链接
     *
     */
    public String getOfficialAccountWechatSaleBeanMiniPath(){
        // Requires a non-null addTeacherPathUrl, which isOfficialAccountArticleType confirms. The
        // URL is percent-encoded with the default charset so it travels as a single query value.
        return "pages/webview/webview?" + "url=" + URLEncoder.encode(addTeacherPathUrl);
    }

    @Override
    public boolean isWechatPerson() {
        // A person code also needs originCodeType 0, so a codeType 0 entry with originCodeType 1
        // or 2 is neither a person nor a group.
        return originCodeType == 0 && codeType == CODE_TYPE_WECHAT_PERSON;
    }

    @Override
    public boolean isWechatGroup() {
        return codeType == CODE_TYPE_WECHAT_GROUP;
    }

    @Override
    public boolean isQQCodeType() {
        return originCodeType == 2;
    }

    public int getOriginCodeType() {
        return originCodeType;
    }

    public void setOriginCodeType(int originCodeType) {
        this.originCodeType = originCodeType;
    }

    public boolean isCustomerServiceMsgType() {
        return addTeacherPathType == 0 && !TextUtils.isEmpty(qrCodeUrl);
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public String getTitleOrName(){
        // Falls back to name when title is null or empty; name itself may be null.
        if(TextUtils.isEmpty(title) ){
            return name;
        }
        return title;
    }

    public String getSaleIconDescription(){
        // Prefers the description, then the title, and yields an empty string rather than null
        // when both are empty.
        if(!TextUtils.isEmpty(saleIconDescription) ){
            return saleIconDescription;
        } else {
            if(!TextUtils.isEmpty(title) ){
                return title;
            }
        }
        return "";
    }
}
