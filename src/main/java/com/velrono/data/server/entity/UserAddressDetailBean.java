/*
 * Public, mutable address fields, keyed by a long id.
 */
package com.velrono.data.server.entity;

/** One of the user's delivery addresses: the consignee, their phone, the area and the street. */
public class UserAddressDetailBean {
    public long id;
    public String name;
    public String mobile;
    public String address;
    public String addressDetail;
}
