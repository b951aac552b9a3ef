package com.velrono.data.server.entity;

public class GoodsGroupProductList {
    public int categoryId;
    public String categoryName;
}
