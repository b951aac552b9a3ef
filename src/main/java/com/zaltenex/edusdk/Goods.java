package com.zaltenex.edusdk;

/**
 * 商品: a course the teacher offers in class; its id opens the course's page.
 */
public class Goods {
    public int id;
    public String name = "";
    public double price;
}
