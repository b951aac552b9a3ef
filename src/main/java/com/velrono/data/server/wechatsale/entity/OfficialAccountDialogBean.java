/*
 * Dialog context carried between Android components as a Parcelable. It holds a module key, the
 * object id for that module, an id, a type, success tips and a second-category name. The Parcel
 * form carries five of these fields; secondCategoryName travels only through setters, direct field
 * access or the Gson output of getJsonString. The CREATOR rebuilds instances through the protected
 * Parcel constructor, which reads values back in the same order writeToParcel wrote them.
 */
package com.velrono.data.server.wechatsale.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class OfficialAccountDialogBean implements Parcelable {


    public static final String MODULE_HQWXAPP_GRZX = "hqwxapp_grzx";     // 个人中心-公众号
    public static final String MODULE_HQWXAPP_XXZX = "hqwxapp_xxzx";     // 学习中心-公众号
    public static final String MODULE_HQWXAPP_XXZXKCB = "hqwxapp_xxzxkcb";     // 学习中心课程表-公众号
    public static final String MODULE_HQWXAPP_ZBYYCGTC = "hqwxapp_zbyycgtc";     // 直播预约成功弹窗-公众号
    public static final String MODULE_TIKUAPP_GRZX = "tikuapp_grzx";     // 个人中心-公众号
    public static final String MODULE_TIKUAPP_XXZX = "tikuapp_xxzx";     // 学习中心-公众号
    public static final String MODULE_TIKUAPP_ZBYYCGTC = "tikuapp_zbyycgtc";     // 直播预约成功弹窗-公众号
    public static final String MODULE_TIKUAPP_WRMKBMCGTC = "tikuapp_wrmkbmcgtc";     // 未认证模考-报名成功弹窗-公众号
    /**
     * Public and never written to the Parcel, so a bean rebuilt through CREATOR has this field
     * null.
     */
    public String secondCategoryName;
    private long id;    // 商品id
    private String module;        // 当前模块：对应公众号数据中 module 参数
    // 当前模块对应的对象id
    private long objId;
    private int type;        // 商品类型
    private String successTips;        // 成功提示

    public OfficialAccountDialogBean() {
    }

    /**
     * Returns 0 because the bean writes only strings and primitives, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor: module,
     * successTips, id, type, then objId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(module);
        dest.writeString(successTips);
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeLong(objId);
    }

    /**
     * writeString and readString keep null as null, so a missing module or successTips round-trips
     * unchanged. A mismatch in read order would put id, type and objId into the wrong fields
     * without any error.
     */
    protected OfficialAccountDialogBean(Parcel in) {
        module = in.readString();
        successTips = in.readString();
        id = in.readLong();
        type = in.readInt();
        objId = in.readLong();
    }

    /**
     * Android finds this through reflection, so it must remain a public static field named
     * CREATOR.
     */
    public static final Creator<OfficialAccountDialogBean> CREATOR = new Creator<OfficialAccountDialogBean>() {
        @Override
        public OfficialAccountDialogBean createFromParcel(Parcel in) {
            return new OfficialAccountDialogBean(in);
        }

        @Override
        public OfficialAccountDialogBean[] newArray(int size) {
            return new OfficialAccountDialogBean[size];
        }
    };

    /**
     * Returns the same shared CREATOR instance rather than a new one.
     */
    public static Parcelable.Creator<OfficialAccountDialogBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * 获取商品id
     *
     * @return
     */
    public long getId() {
        return id;
    }

    /**
     * 获取当前模块
     *
     * @return
     */
    public String getModule() {
        return module;
    }

    /**
     * 获取当前模块 objId
     *
     * @return
     */
    public long getObjId() {
        return objId;
    }

    /**
     * Gson output includes secondCategoryName, which the Parcel form drops.
     */
    public String getJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * 获取二级分类名称
     *
     * @return
     */
    public String getSecondCategoryName() {
        return this.secondCategoryName;
    }

    public int getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public String getSuccessTips() {
        return successTips;
    }

    public void setSuccessTips(String successTips) {
        this.successTips = successTips;
    }
}
