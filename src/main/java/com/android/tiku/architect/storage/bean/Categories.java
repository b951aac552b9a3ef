/*
 * Holds one exam category record. Outside the constructor it also keeps in-memory links used when
 * the tree is shown: child categories, question boxes and an icon resource. Both getShortName
 * overloads choose the display text the same way, preferring a non-empty alias.
 */
package com.android.tiku.architect.storage.bean;

import java.util.List;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

/**
 * An exam category at level 1, 2 or 3 (3 = the subjects under an exam); parent_id names the level above.
 */
public class Categories {

    private Long id;
    private String name;
    private Integer level;
    private Long parent_id;
    private Integer category_id;
    private Integer sort;
    private String alias;

    public Categories() {
    }

    /**
     * Sets only the stored fields; children, qBoxes and iconRes keep their defaults of null, null
     * and 0 until set.
     */
    public Categories(Long id, String name, Integer level, Long parent_id, Integer category_id, Integer sort, String alias) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.parent_id = parent_id;
        this.category_id = category_id;
        this.sort = sort;
        this.alias = alias;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Long getParent_id() {
        return parent_id;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** The short name shown for a category: its alias when it has one, else its name. */
    public static String getShortName(String name, String alias) {
        // A null or empty alias falls back to the name, e.g. ("Building", "") gives "Building" and
        // ("Building", "B") gives "B".
        return alias == null || alias.isEmpty() ? name : alias;
    }

    /**
     * Null until setChildren is called, so readers must check before iterating.
     */
    private List<Categories> children;
    private List<QuestionBox> qBoxes;
    /**
     * 0 when no icon was set.
     */
    private int iconRes;

    public List<Categories> getChildren() {
        return children;
    }

    public void setChildren(List<Categories> children) {
        this.children = children;
    }

    public List<QuestionBox> getQBoxes() {
        return qBoxes;
    }

    public void setQBoxes(List<QuestionBox> qBoxes) {
        this.qBoxes = qBoxes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /** The category's alias when it has one, else the given name. */
    public static String getShortName(Categories category, String name) {
        // Also null-safe on the category, so a missing category gives the name passed in, e.g.
        // (null, "Math") gives "Math".
        return category != null && category.getAlias() != null && category.getAlias().length() > 0 ? category.getAlias() : name;
    }
}
