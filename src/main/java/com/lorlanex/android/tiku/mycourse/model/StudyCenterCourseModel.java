/*
 * Adds to a course row the listener of its expand view and stores a validType. The view holder
 * attaches the expand listener only when the goods have a non-empty sub-list; otherwise the
 * listener is never wired to the view.
 */
package com.lorlanex.android.tiku.mycourse.model;

import android.view.View;

/** A top-level course row; a course with sub-courses expands through its expand view. */
public class StudyCenterCourseModel extends StudyCenterBaseCourseModel {
    public static final int VIEW_TYPE = 1;
    private View.OnClickListener expandViewClickListener;
    private int validType;

    public View.OnClickListener getExpandViewClickListener() {
        return expandViewClickListener;
    }

    public void setExpandViewClickListener(View.OnClickListener listener) {
        this.expandViewClickListener = listener;
    }

    public void setValidType(int validType) {
        this.validType = validType;
    }

    @Override
    public int type() {
        return VIEW_TYPE;
    }
}
