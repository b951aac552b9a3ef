/*
 * Serializable group of handout materials, holding its id, name, category ids, description, public
 * flag, status and format.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

/**
 * 讲义资料的分组
 */
public class MaterialGroupBean implements Serializable{
    public long id;
    public String name;
    public int firstCategory;
    public int secondCategory;
    public int categoryId;
    public String description;
    public int isPublic;
    public int status;
    public String format;
}
