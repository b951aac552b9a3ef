/*
 * List item that adds an int id; the constructor also sets the name field inherited from
 * ListItemBean.
 */
package com.velrono.data.server.faq.entity;

import com.lorlanex.android.platform.model.ListItemBean;

/** A choice of a list dialog: its id and the name shown. */
public class HomeWorkListDialogItemBean extends ListItemBean {
    public int id;

    public HomeWorkListDialogItemBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
