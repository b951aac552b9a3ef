/*
 * Carries the bounds of a run of sub-course rows and the click listener that folds them away.
 * firstChild and endChild are untyped Objects, so whoever sets them decides what they hold; the
 * model only stores them and never calls the listener itself.
 */
package com.lorlanex.android.tiku.mycourse.model;

import android.view.View;

import com.lorlanex.android.platform.model.Visitable;

/** The row after an expanded course's sub-courses that folds them away again. */
public class StudyCenterCollapseModel implements Visitable {
    public static final int VIEW_TYPE = 3;
    private Object firstChild;
    private Object endChild;
    private View.OnClickListener itemClickListener;

    public Object getFirstChild() {
        return firstChild;
    }

    public void setFirstChild(Object firstChild) {
        this.firstChild = firstChild;
    }

    public Object getEndChild() {
        return endChild;
    }

    public void setEndChild(Object endChild) {
        this.endChild = endChild;
    }

    public View.OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int type() {
        return VIEW_TYPE;
    }
}
