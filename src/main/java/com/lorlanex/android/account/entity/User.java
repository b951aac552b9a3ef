/*
 * A plain bean: private fields with getters and setters, plus two public fields that are set
 * directly. id stays 0 when unset, the same value AccountServiceImpl reports for no user. The
 * passport is what AccountServiceImpl hands out as every kind of token.
 */
package com.lorlanex.android.account.entity;

/**
 * The signed-in user as stored on the device.
 */
public class User {
    private long id;
    private String name;
    private String nickName;
    private String mob;
    private String face;
    private String passport;
    /**
     * Set only through setMobileVerified; nothing here derives it from mob.
     */
    private boolean mobileVerified;
    /** The password, kept only after a password sign-in so it can sign in again. */
    public String sec;
    /** The security token of the session, renewed by the app (GetUserSecTokenWorker). */
    public String secToken;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }
}
