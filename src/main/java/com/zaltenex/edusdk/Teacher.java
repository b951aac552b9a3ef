/*
 * Teacher uid and name that GrowthService fills from teacherInfo packets.
 */
package com.zaltenex.edusdk;

/**
 * 老师信息
 */
public class Teacher {
    public long uid;
    public String name = "";
}
