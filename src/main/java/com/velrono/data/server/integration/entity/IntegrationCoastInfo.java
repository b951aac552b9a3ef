/*
 * Plain data holder for one history entry; three public fields, no logic.
 */
package com.velrono.data.server.integration.entity;

/** One entry of the points history: points earned (above 0) or spent, what for, and when. */
public class IntegrationCoastInfo {
    public int credit;
    public String remark;
    public long createDate;
}
