/*
 * Empty class: it declares no fields or methods of its own.
 */
package com.velrono.data.server.coupon.entity;

public class CouponGenerateDefine {
}
