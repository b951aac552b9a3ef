/*
 * data is the list itself; MaterialGroupDetailActivity adds one row per document, treating null as
 * empty, and opens url titled by name.
 */
package com.lorlanex.android.tiku.ui.material.data;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/** The documents under a node of a material pack. */
public class DocumentsRes extends BaseRes {
    public List<DocumentBean> data;

    public static class DocumentBean {
        public long id;
        public String name;
        /** Where the document opens. */
        public String url;
    }
}
