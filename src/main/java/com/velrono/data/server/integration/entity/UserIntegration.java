/*
 * Plain holder of a user id and two int point totals, with no logic.
 */
package com.velrono.data.server.integration.entity;

public class UserIntegration {
    public long uid;
    public int credit;
    public int expiredCredit;
}
