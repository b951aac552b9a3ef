/*
 * Plain holder of one region record: its id and name, its parent's id and name, and its creation
 * time.
 */
package com.android.tiku.architect.storage.bean;

import java.util.Date;

/**
 * A region (id, name and its parent), kept by AreaStorage.
 */
public class Area {

    /**
     * Boxed fields keep a missing value as null rather than 0, so id and parent_id must be checked
     * before unboxing.
     */
    private Integer id;
    private String name;
    private Integer parent_id;
    private String parent_name;
    private Date create_time;

    /**
     * Leaves every field null until a setter fills it.
     */
    public Area() {
    }

    /**
     * Arguments follow the field order, id first and create_time last.
     */
    public Area(Integer id, String name, Integer parent_id, String parent_name, Date create_time) {
        this.id = id;
        this.name = name;
        this.parent_id = parent_id;
        this.parent_name = parent_name;
        this.create_time = create_time;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public void setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }


}
