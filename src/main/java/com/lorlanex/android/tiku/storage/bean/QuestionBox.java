package com.lorlanex.android.tiku.storage.bean;

/**
 * A question box (subject) of an exam, as the server sends it and as it is kept locally.
 * isSelected and permission are local state: the chosen box, and 0 free / 1 bought / 2 locked.
 */
public class QuestionBox {

    private Long id;

    private String name;

    private Integer category_id;

    private Integer second_category;

    private Boolean isSelected;

    private Integer permission;

    public QuestionBox() {
    }

    public Long getId() {
        return id;
    }

    /** The id, 0 when unknown. */
    public long getSafeId() {
        return id == null ? 0 : id;
    }

    /** The category id, 0 when unknown. */
    public int getSafeCategoryId() {
        return category_id == null ? 0 : category_id;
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

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public Integer getSecond_category() {
        return second_category;
    }

    public void setSecond_category(Integer second_category) {
        this.second_category = second_category;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Integer getPermission() {
        return permission;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }
}
