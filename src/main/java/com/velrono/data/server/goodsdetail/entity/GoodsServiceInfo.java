/*
 * Empty class declaring no fields or methods of its own.
 */
package com.velrono.data.server.goodsdetail.entity;

public class GoodsServiceInfo {
}
