/*
 * Plain public fields with no logic: the strings stay null and lessonCount stays 0 until set.
 */
package com.lorlanex.android.distribution.data.bean;

/** What an invite poster shows: the course, its cover and lesson count, and the invite QR code address. */
public class DistributionInvitePosterBean {
    public String courseName;
    public String courseCover;
    public int lessonCount;
    public String generateQrcodeUrl;
}
