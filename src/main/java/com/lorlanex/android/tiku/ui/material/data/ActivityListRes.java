/*
 * HomeFragmentPresenter reads data.list, treating a missing data or list as empty, and adds one
 * activity section per entry; category_id maps to categoryId.
 */
package com.lorlanex.android.tiku.ui.material.data;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/** The material-pack activities of a category, shown on the home page. */
public class ActivityListRes extends BaseRes {
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public int id;
            @SerializedName("category_id")
            public int categoryId;
            public String name;
        }
    }
}
