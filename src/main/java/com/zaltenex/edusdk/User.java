/*
 * A user's uid and name that GrowthService fills from userInfo packets.
 */
package com.zaltenex.edusdk;

/**
 * 学员信息
 */
public class User {
    public long uid;
    public String name = "";
}
