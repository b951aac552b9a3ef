/*
 * Three public fields and no logic; callers read and write them directly.
 */
package com.velrono.data.server.integration.entity;

/** A goods that points can be exchanged for. */
public class IntegrationGoods {
    public long id;
    public String name;
    public int credit;
}
