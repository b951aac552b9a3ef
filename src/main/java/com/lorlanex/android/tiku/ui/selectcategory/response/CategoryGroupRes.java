/*
 * Describes, for Gson, the JSON of a response whose data object nests four levels deep: a group
 * holds units, each unit holds content entries, and each entry holds a list of categories. Each
 * level is a plain bean whose fields Gson fills by reflection from the keys named in
 * @SerializedName, so renaming a Java field does not change the JSON key it reads. Callers walk
 * the tree through the getters in this order: getData, getUnitList, getUnitContentList, then
 * getCategoryList. Nothing here validates or sorts the data, and the sort fields are only carried
 * as received.
 */
package com.lorlanex.android.tiku.ui.selectcategory.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

@Keep
public class CategoryGroupRes extends BaseRes {

    /**
     * Stays null when the response has no data key, so callers must check getData before walking
     * the tree.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Top level of the tree; an int key missing from the JSON is left at 0, and a missing string
     * or list is left at null.
     */
    public static class DataBean {

        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("sort")
        private int sort;
        @SerializedName("type")
        private int type;
        /**
         * Null, not empty, when the key is missing, so code that iterates it needs a null check.
         */
        @SerializedName("unitList")
        private List<UnitListBean> unitList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public int getType() {
            return type;
        }

        /**
         * Returns the stored list reference rather than a copy, so a caller's edits to it change
         * this bean's contents.
         */
        public List<UnitListBean> getUnitList() {
            return unitList;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnitList(List<UnitListBean> unitList) {
            this.unitList = unitList;
        }

        /**
         * One unit of the group; groupId is a separate JSON value and is not checked against the
         * id of the enclosing DataBean.
         */
        public static class UnitListBean {

            @SerializedName("id")
            private int id;
            @SerializedName("name")
            private String name;
            @SerializedName("groupId")
            private int groupId;
            @SerializedName("sort")
            private int sort;
            /**
             * Null when the key is absent, like every list in this tree.
             */
            @SerializedName("unitContentList")
            private List<UnitContentListBean> unitContentList;

            public int getGroupId() {
                return groupId;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getSort() {
                return sort;
            }

            public List<UnitContentListBean> getUnitContentList() {
                return unitContentList;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setUnitContentList(List<UnitContentListBean> unitContentList) {
                this.unitContentList = unitContentList;
            }

            /**
             * Entry inside a unit that names a category by categoryId and categoryName and can
             * also carry that category's own categoryList.
             */
            public static class UnitContentListBean {

                @SerializedName("id")
                private int id;
                @SerializedName("groupUnitId")
                private int groupUnitId;
                @SerializedName("categoryId")
                private int categoryId;
                @SerializedName("categoryName")
                private String categoryName;
                @SerializedName("parentCategoryId")
                private int parentCategoryId;
                @SerializedName("sort")
                private int sort;
                /**
                 * A missing key leaves this null, while an empty JSON array gives an empty list.
                 */
                @SerializedName("categoryList")
                private List<CategoryListBean> categoryList;

                public int getCategoryId() {
                    return categoryId;
                }

                public List<CategoryListBean> getCategoryList() {
                    return categoryList;
                }

                public String getCategoryName() {
                    return categoryName;
                }

                public int getGroupUnitId() {
                    return groupUnitId;
                }

                public int getId() {
                    return id;
                }

                public int getParentCategoryId() {
                    return parentCategoryId;
                }

                public int getSort() {
                    return sort;
                }

                public void setCategoryId(int categoryId) {
                    this.categoryId = categoryId;
                }

                public void setCategoryList(List<CategoryListBean> categoryList) {
                    this.categoryList = categoryList;
                }

                public void setCategoryName(String categoryName) {
                    this.categoryName = categoryName;
                }

                public void setGroupUnitId(int groupUnitId) {
                    this.groupUnitId = groupUnitId;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setParentCategoryId(int parentCategoryId) {
                    this.parentCategoryId = parentCategoryId;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                /**
                 * Leaf of the tree; parentIds is held as one string exactly as received and is not
                 * split into ids here.
                 */
                public static class CategoryListBean {

                    @SerializedName("id")
                    private int id;
                    @SerializedName("parentId")
                    private int parentId;
                    @SerializedName("parentIds")
                    private String parentIds;
                    @SerializedName("name")
                    private String name;
                    @SerializedName("level")
                    private int level;
                    @SerializedName("alias")
                    private String alias;


                    public String getAlias() {
                        return alias;
                    }

                    public int getId() {
                        return id;
                    }

                    public int getLevel() {
                        return level;
                    }

                    public String getName() {
                        return name;
                    }

                    public int getParentId() {
                        return parentId;
                    }

                    public String getParentIds() {
                        return parentIds;
                    }

                    public void setAlias(String alias) {
                        this.alias = alias;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setLevel(int level) {
                        this.level = level;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setParentId(int parentId) {
                        this.parentId = parentId;
                    }

                    public void setParentIds(String parentIds) {
                        this.parentIds = parentIds;
                    }
                }
            }
        }
    }
}
