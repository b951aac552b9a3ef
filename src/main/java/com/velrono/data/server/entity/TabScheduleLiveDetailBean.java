/*
 * Holds only a public, mutable title.
 */
package com.velrono.data.server.entity;

/** A lesson of a live course's schedule. */
public class TabScheduleLiveDetailBean {
    public String title;
}
