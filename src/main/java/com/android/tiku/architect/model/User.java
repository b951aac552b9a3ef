/*
 * User profile kept as a Serializable object. It is built either field by field or through a
 * constructor covering the main profile fields, and its toString prints every field.
 */
package com.android.tiku.architect.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Id and the other Integer fields are boxed, so unlike the boolean flags they may hold null
     * and must be checked before unboxing.
     */
    public Integer Id;
    public String Name;

    public String Passport;//帐号--手机号
    public String PassWord;//公司Access
    public Integer UserType;
    public Integer Balance;
    public Integer ExamBalance;
    public String Email;
    /**
     * faceUrl:头像地址
     */
    @SerializedName(value = "faceUrl")
    public String Face;
    public boolean IsOld;//API用户还是CRM的用户
    public String AddTime;//注册时间
    public String TelPhone;//联系方式
    public Integer Score;
    public Integer WebId;//用户网站Id
    public boolean IsMobileVerified; // 手机是否验证
    public Long lastLoginTime;  // 最后登录时间
    public String mob;//手机缓存号码
    /**
     * 用户昵称
     */
    public String nickName;
    /**
     * 用户真实姓名
     */
    public String secInfo;

    public String secToken;

    /**
     * Sets the twelve profile fields passed in. PassWord, Balance, ExamBalance, Email, TelPhone,
     * Score, lastLoginTime and secToken keep their defaults, which are null for these reference
     * types.
     */
    public User(Integer id, String name, String passport, Integer userType, String face, String addTime, boolean isOld, Integer webId, boolean isMobileVerified, String mob, String nickName, String secInfo) {
        Id = id;
        Name = name;
        Passport = passport;
        UserType = userType;
        Face = face;
        AddTime = addTime;
        IsOld = isOld;
        WebId = webId;
        IsMobileVerified = isMobileVerified;
        this.mob = mob;
        this.nickName = nickName;
        this.secInfo = secInfo;
    }

    /**
     * Prints every field in a fixed order; null reference fields appear as the text null.
     */
    @Override
    public String toString() {
        return "User{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", Passport='" + Passport + '\'' +
                ", PassWord='" + PassWord + '\'' +
                ", UserType=" + UserType +
                ", Balance=" + Balance +
                ", ExamBalance=" + ExamBalance +
                ", Face='" + Face + '\'' +
                ", IsOld=" + IsOld +
                ", AddTime='" + AddTime + '\'' +
                ", TelPhone='" + TelPhone + '\'' +
                ", Score=" + Score +
                ", WebId=" + WebId +
                ", IsMobileVerified=" + IsMobileVerified +
                ", Email='" + Email + '\'' +
                ", lastLoginTime=" + lastLoginTime +
                ", mob='" + mob + '\'' +
                ", nickName='" + nickName + '\'' +
                ", secInfo='" + secInfo + '\'' +
                ", secToken='" + secToken + '\'' +
                '}';
    }
}
