/*
 * MaterialGroupDetailActivity shows name and intro and passes id to getDocuments. The JSON key
 * category_id is read into categoryId.
 */
package com.lorlanex.android.tiku.ui.material.data;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

/** A material-pack activity: its name and introduction; its documents are listed under its id. */
public class ActivityDetailRes extends BaseRes {
    public DataBean data;

    public static class DataBean {
        public int id;
        @SerializedName("category_id")
        public int categoryId;
        public String name;
        public String intro;
    }
}
