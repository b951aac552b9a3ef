package com.velrono.data.models;

public class FeedbackTypeItem {
    public int id;
    public int type;
    public String name;
}
