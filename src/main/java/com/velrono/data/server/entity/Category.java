/*
 * Holds only a public, mutable name.
 */
package com.velrono.data.server.entity;

public class Category {
    public String name;
}
