/*
 * Holds one row of the DBCSPRO_CATEGORY table: user, goods and product ids, a first- and
 * second-level category with names and an alias, and three flags. DBCSProCategoryDao builds
 * instances through the full constructor when reading rows, fills existing ones through the
 * setters and writes them through the getters. The nullable id is what separates an entity not yet
 * inserted from a stored row.
 */
package com.velrono.data.db.entity;

/**
 * description 课程表Pro科目
 */
public class DBCSProCategory {

    /**
     * Null until inserted; the DAO leaves it unbound when null so SQLite assigns the key, then
     * writes the new row id back through setId.
     */
    private Long id;
    private long userId;
    private long goodsId;
    private long categoryId;
    private String categoryName;
    private long secondCategoryId;
    private String secondCategoryName;
    private String categoryAlias;
    private long productId;

    /**
     * Stored as 1 or 0 in the SELECTED column; on read, any non-zero value becomes true.
     */
    private boolean selected; //是否选中
    /**
     * Both flag fields are plain ints stored unchanged, so any integer, not only 0 and 1, survives
     * a write and read.
     */
    private int isRemediationRequest; //是否为补录科目
    private int isExcludedCategory; //是否为剔除的科目

    /**
     * The argument order follows the table's column order, because DBCSProCategoryDao.readEntity
     * passes cursor columns offset+0 to offset+11 in exactly this sequence.
     */
    public DBCSProCategory(Long id, long userId, long goodsId, long categoryId, String categoryName,
            long secondCategoryId, String secondCategoryName, String categoryAlias,
            long productId, boolean selected, int isRemediationRequest, int isExcludedCategory) {
        this.id = id;
        this.userId = userId;
        this.goodsId = goodsId;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.secondCategoryId = secondCategoryId;
        this.secondCategoryName = secondCategoryName;
        this.categoryAlias = categoryAlias;
        this.productId = productId;
        this.selected = selected;
        this.isRemediationRequest = isRemediationRequest;
        this.isExcludedCategory = isExcludedCategory;
    }

    /**
     * Leaves every long and int at 0, selected false, and the id and text fields null until the
     * setters run.
     */
    public DBCSProCategory() {
    }

    public String getCategoryAlias() {
        return this.categoryAlias;
    }

    public long getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public long getGoodsId() {
        return this.goodsId;
    }

    public Long getId() {
        return this.id;
    }

    public int getIsExcludedCategory() {
        return this.isExcludedCategory;
    }

    public int getIsRemediationRequest() {
        return this.isRemediationRequest;
    }

    public long getProductId() {
        return this.productId;
    }

    public long getSecondCategoryId() {
        return this.secondCategoryId;
    }

    public String getSecondCategoryName() {
        return this.secondCategoryName;
    }

    /**
     * Named getSelected rather than isSelected; the DAO calls it under this name when binding the
     * SELECTED column.
     */
    public boolean getSelected() {
        return this.selected;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setCategoryAlias(String categoryAlias) {
        this.categoryAlias = categoryAlias;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsExcludedCategory(int isExcludedCategory) {
        this.isExcludedCategory = isExcludedCategory;
    }

    public void setIsRemediationRequest(int isRemediationRequest) {
        this.isRemediationRequest = isRemediationRequest;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setSecondCategoryId(long secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
