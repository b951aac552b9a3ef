/*
 * Public-field holder; the constructor takes type, name, id, which is not the field order.
 */
package com.velrono.data.models;

public class FeedbackTypeItem {
    public int id;
    public int type;
    public String name;

    public FeedbackTypeItem(int type, String name, int id) {
        this.type = type;
        this.name = name;
        this.id = id;
    }
}
