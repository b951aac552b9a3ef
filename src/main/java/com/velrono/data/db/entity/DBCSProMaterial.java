/*
 * Holds one stored material record as 24 fields: resource, obj and belong-resource ids with names,
 * a download id, a date string, category, second-category and goods ids with names, product, path
 * and fold data, a category alias and a study method. It is a plain bean with no logic. A caller
 * either passes all values to the full constructor in declaration order, or starts from the empty
 * constructor and uses the setters. Each getter returns the field as last stored.
 */
package com.velrono.data.db.entity;

/**
 * description 课程表Pro D课资料相关数据存储DB实体类
 */
public class DBCSProMaterial {

    /**
     * The only boxed field, so it alone can be null; the other numeric fields are primitives that
     * read 0 when never set.
     */
    private Long id;
    private long resourceId;
    private String resourceName;
    private long objId;
    private String objName;
    private long downloadId;
    /**
     * Kept as text; nothing here parses or checks its format, so any string, including null, is
     * accepted.
     */
    private String date;
    /**
     * An int here, while DBCSProCategory stores categoryId as a long, so comparing the two widens
     * this value, and copying the other way needs a cast.
     */
    private int categoryId;
    private String categoryName;
    private int secondCategoryId;
    private String secondCategoryName;
    /**
     * Also an int, unlike goodsId in DBCSProCategory, which is a long.
     */
    private int goodsId;
    private String goodsName;
    /**
     * productId is a long in both entities, so the two can be matched without conversion.
     */
    private long productId;
    private int pathSource;
    /**
     * The belong fields form a group of id, name and an int type code; no values for the type code
     * are defined here.
     */
    private long belongResourceId;
    private String belongResourceName;
    private int belongResourceType;
    /**
     * A long, while the pathSource field above is an int.
     */
    private long pathId;
    private int foldId;
    private String foldName;
    /**
     * Same name and type as the alias in DBCSProCategory, but stored independently of it.
     */
    private String categoryAlias;
    private int studyMethodId;
    private String studyMethodName;

    /**
     * Assigns each parameter to the field of the same name. Many neighbouring parameters share a
     * type, so swapping two adjacent ones, such as categoryName and secondCategoryName, still
     * compiles and silently stores the wrong values.
     */
    public DBCSProMaterial(Long id, long resourceId, String resourceName, long objId,
                           String objName, long downloadId, String date, int categoryId,
                           String categoryName, int secondCategoryId, String secondCategoryName,
                           int goodsId, String goodsName, long productId, int pathSource,
                           long belongResourceId, String belongResourceName, int belongResourceType,
                           long pathId, int foldId, String foldName, String categoryAlias,
                           int studyMethodId, String studyMethodName) {
        this.id = id;
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.objId = objId;
        this.objName = objName;
        this.downloadId = downloadId;
        this.date = date;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.secondCategoryId = secondCategoryId;
        this.secondCategoryName = secondCategoryName;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.productId = productId;
        this.pathSource = pathSource;
        this.belongResourceId = belongResourceId;
        this.belongResourceName = belongResourceName;
        this.belongResourceType = belongResourceType;
        this.pathId = pathId;
        this.foldId = foldId;
        this.foldName = foldName;
        this.categoryAlias = categoryAlias;
        this.studyMethodId = studyMethodId;
        this.studyMethodName = studyMethodName;
    }

    /**
     * Leaves numbers at 0, and the id, date and names null, until the setters run.
     */
    public DBCSProMaterial() {
    }

    public long getBelongResourceId() {
        return this.belongResourceId;
    }

    public String getBelongResourceName() {
        return this.belongResourceName;
    }

    public int getBelongResourceType() {
        return this.belongResourceType;
    }

    public String getCategoryAlias() {
        return this.categoryAlias;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getDate() {
        return this.date;
    }

    public long getDownloadId() {
        return this.downloadId;
    }

    public int getFoldId() {
        return this.foldId;
    }

    public String getFoldName() {
        return this.foldName;
    }

    public int getGoodsId() {
        return this.goodsId;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public Long getId() {
        return this.id;
    }

    public long getObjId() {
        return this.objId;
    }

    public String getObjName() {
        return this.objName;
    }

    public long getPathId() {
        return this.pathId;
    }

    public int getPathSource() {
        return this.pathSource;
    }

    public long getProductId() {
        return this.productId;
    }

    public long getResourceId() {
        return this.resourceId;
    }

    public String getResourceName() {
        return this.resourceName;
    }

    public int getSecondCategoryId() {
        return this.secondCategoryId;
    }

    public String getSecondCategoryName() {
        return this.secondCategoryName;
    }

    public int getStudyMethodId() {
        return this.studyMethodId;
    }

    public String getStudyMethodName() {
        return this.studyMethodName;
    }

    public void setBelongResourceId(long belongResourceId) {
        this.belongResourceId = belongResourceId;
    }

    public void setBelongResourceName(String belongResourceName) {
        this.belongResourceName = belongResourceName;
    }

    public void setBelongResourceType(int belongResourceType) {
        this.belongResourceType = belongResourceType;
    }

    public void setCategoryAlias(String categoryAlias) {
        this.categoryAlias = categoryAlias;
    }

    /**
     * Takes an int, so a long category id from elsewhere must be cast, and a value above
     * Integer.MAX_VALUE would wrap around.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setFoldId(int foldId) {
        this.foldId = foldId;
    }

    public void setFoldName(String foldName) {
        this.foldName = foldName;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setPathSource(int pathSource) {
        this.pathSource = pathSource;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    /**
     * studyMethodId and studyMethodName are set separately, so nothing keeps the two consistent
     * with each other.
     */
    public void setStudyMethodId(int studyMethodId) {
        this.studyMethodId = studyMethodId;
    }

    public void setStudyMethodName(String studyMethodName) {
        this.studyMethodName = studyMethodName;
    }
}
