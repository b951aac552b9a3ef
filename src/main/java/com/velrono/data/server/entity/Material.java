/*
 * Material list item extending ListItemBean with category ids, a year, an id, a delete flag,
 * creation and update audit fields, and a new-record flag.
 */
package com.velrono.data.server.entity;

import com.lorlanex.android.platform.model.ListItemBean;

public class Material extends ListItemBean {
    public int first_category;
    public int second_category;
    public int year;
    public int category_id;
    public int id;

    /**
     * 删除标记
     */
    public String del_flag;

    public long create_date;
    public int create_by;
    public long update_date;
    public int update_by;

    /**
     * 是否是新增记录
     */
    public boolean is_new_record;



    /**
     * Two materials are equal only when their runtime classes match and both the id and the
     * inherited name field are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Material material = (Material) o;

        if (id != material.id) return false;
        return name.equals(material.name);

    }
}
