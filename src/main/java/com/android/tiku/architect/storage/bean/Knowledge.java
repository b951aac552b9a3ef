/*
 * Holds one knowledge point record: its name, its place in the tree, the categories it belongs to,
 * some descriptive values and the user's answer totals. All numbers are boxed so a missing value
 * stays null. getUniKnowledgeId gives the id as a primitive, with 0 in place of null.
 */
package com.android.tiku.architect.storage.bean;

/**
 * A knowledge point of a category, with the user's done/wrong counts.
 */
public class Knowledge {

    private Long id;
    private String name;
    /**
     * Kept as text, unlike the numeric ids, and never parsed here.
     */
    private String parentIds;
    /**
     * Three category ids are held side by side; nothing here checks that they agree with one
     * another.
     */
    private Integer firstCategory;
    private Integer secondCategory;
    private Integer categoryId;
    private Integer klevel;
    private Integer frequency;
    private Integer state;
    private String remark;
    /**
     * Both error_total and err_total are held with their own accessors; nothing here copies one
     * into the other, so code that sets one must not expect the other to change.
     */
    private Integer error_total;
    private Integer done_total;
    private Integer question_total;
    private Integer err_total;
    /**
     * Stored as given and never computed from the totals here.
     */
    private Integer right_percent;

    public Knowledge() {
    }

    /**
     * Arguments follow the field order, with error_total before the other totals and err_total
     * second last; all are Integer, so a swapped pair still compiles.
     */
    public Knowledge(Long id, String name, String parentIds, Integer firstCategory, Integer secondCategory, Integer categoryId, Integer klevel, Integer frequency, Integer state, String remark, Integer error_total, Integer done_total, Integer question_total, Integer err_total, Integer right_percent) {
        this.id = id;
        this.name = name;
        this.parentIds = parentIds;
        this.firstCategory = firstCategory;
        this.secondCategory = secondCategory;
        this.categoryId = categoryId;
        this.klevel = klevel;
        this.frequency = frequency;
        this.state = state;
        this.remark = remark;
        this.error_total = error_total;
        this.done_total = done_total;
        this.question_total = question_total;
        this.err_total = err_total;
        this.right_percent = right_percent;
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

    public String getParentIds() {
        return parentIds;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    public Integer getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(Integer firstCategory) {
        this.firstCategory = firstCategory;
    }

    public Integer getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(Integer secondCategory) {
        this.secondCategory = secondCategory;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getKlevel() {
        return klevel;
    }

    public void setKlevel(Integer klevel) {
        this.klevel = klevel;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getError_total() {
        return error_total;
    }

    public void setError_total(Integer error_total) {
        this.error_total = error_total;
    }

    public Integer getDone_total() {
        return done_total;
    }

    public void setDone_total(Integer done_total) {
        this.done_total = done_total;
    }

    public Integer getQuestion_total() {
        return question_total;
    }

    public void setQuestion_total(Integer question_total) {
        this.question_total = question_total;
    }

    public Integer getErr_total() {
        return err_total;
    }

    public void setErr_total(Integer err_total) {
        this.err_total = err_total;
    }

    public Integer getRight_percent() {
        return right_percent;
    }

    public void setRight_percent(Integer right_percent) {
        this.right_percent = right_percent;
    }

    /**
     * Unboxes the id with 0 for null, e.g. a point built with the empty constructor reads 0
     * instead of throwing a NullPointerException on unboxing.
     */
    public long getUniKnowledgeId() {
        return id == null ? 0 : id;
    }
}
