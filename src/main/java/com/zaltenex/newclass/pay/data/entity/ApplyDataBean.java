/*
 * Gson model for a tree of entries: each node holds an id, a price string, a remark and a child
 * list of the same type, so nested JSON becomes a tree. toString returns getName() from
 * ListItemBean, so text views of a node show that name.
 */
package com.zaltenex.newclass.pay.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.model.ListItemBean;

import java.util.List;

public class ApplyDataBean extends ListItemBean {
    /**
     * Stays null when the JSON has no "child" key, so walkers must check before iterating.
     */
    @SerializedName("child")
    private List<ApplyDataBean> child;
    @SerializedName("id")
    private int id;
    @SerializedName("price")
    private String price;
    @SerializedName("remark")
    private String remark;

    public List<ApplyDataBean> getChild() {
        return child;
    }

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public void setChild(List<ApplyDataBean> child) {
        this.child = child;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return getName();
    }
}
