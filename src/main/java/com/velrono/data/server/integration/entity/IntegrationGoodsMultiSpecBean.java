/*
 * Only a public id and name, with no methods, so any code may change them.
 */
package com.velrono.data.server.integration.entity;

/** One specification of a goods for points. */
public class IntegrationGoodsMultiSpecBean {
    public int id;
    public String name;
}
