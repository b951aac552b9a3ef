/*
 * Response wrapper for a two-list block: DataBean holds category entries and icon entries, each a
 * getter-only bean. Unlike the nested beans, the outer data and the icon list have setters, so
 * code can swap the whole payload or replace the icons after loading, while the category list and
 * every entry keep the values they were given.
 */
package com.velrono.data.server.mall.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class CategoryAndIconListRes extends BaseRes {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The home channel block: category cards and icon entries. */
    public static class DataBean {
        private List<CateListBean> cateList;
        private List<IconListBean> iconList;

        public List<CateListBean> getCateList() {
            return cateList;
        }

        public List<IconListBean> getIconList() {
            return iconList;
        }

        /**
         * The only setter inside DataBean; it stores the list given, not a copy, so later changes
         * to that list by the caller show through getIconList.
         */
        public void setIconList(List<IconListBean> iconList) {
            this.iconList = iconList;
        }

        public static class CateListBean {
            private int secondCategory;
            /**
             * An int flag, not a boolean; this class gives no meaning to its values.
             */
            private int isAll;
            private String title;
            private String bigImage;
            private String tag;

            public int getSecondCategory() {
                return secondCategory;
            }

            public int getIsAll() {
                return isAll;
            }

            public String getTitle() {
                return title;
            }

            public String getBigImage() {
                return bigImage;
            }

            public String getTag() {
                return tag;
            }
        }

        public static class IconListBean {
            private String url;
            private String title;
            private String pic;
            private String tag;

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getTag() {
                return tag;
            }
        }
    }
}
