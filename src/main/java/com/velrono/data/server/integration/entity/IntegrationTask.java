/*
 * Plain holder for one task entry: public fields only, no logic.
 */
package com.velrono.data.server.integration.entity;

public class IntegrationTask {
    public int creditCategoryId;
    public int status;
    public int credit;
    public int unclaimedCount;
    public String name;
}
