/*
 * Empty Serializable class, so instances can be passed as Serializable extras.
 */
package com.velrono.data.server.goodsdetail.entity;

public class LiveReferParams implements java.io.Serializable {
}
