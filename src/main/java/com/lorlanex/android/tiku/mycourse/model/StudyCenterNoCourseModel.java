/*
 * An empty-page row that remembers which page it stands for; pageIndex is fixed at construction
 * and the view type is always 5.
 */
package com.lorlanex.android.tiku.mycourse.model;

import com.lorlanex.android.platform.model.Visitable;

/** The row shown when a page of the list holds no course. */
public class StudyCenterNoCourseModel implements Visitable {
    public static final int VIEW_TYPE = 5;
    private final int pageIndex;

    public StudyCenterNoCourseModel(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int type() {
        return VIEW_TYPE;
    }
}
