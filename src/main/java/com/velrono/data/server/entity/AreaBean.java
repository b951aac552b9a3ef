/*
 * Id and name pair set in the constructor; both fields stay public and mutable.
 */
package com.velrono.data.server.entity;

/**
 * A province, city or area of the address picker.
 */
public class AreaBean {
    public int id;
    public String name;

    public AreaBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
