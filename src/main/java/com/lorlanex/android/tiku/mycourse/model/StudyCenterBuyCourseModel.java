/*
 * Marks the no-purchase row by a fixed view type; it carries no data, so every instance binds the
 * same way.
 */
package com.lorlanex.android.tiku.mycourse.model;

import com.lorlanex.android.platform.model.Visitable;

/** The row shown when the user has bought no course: it leads to the course tab. */
public class StudyCenterBuyCourseModel implements Visitable {
    public static final int VIEW_TYPE = 4;

    @Override
    public int type() {
        return VIEW_TYPE;
    }
}
