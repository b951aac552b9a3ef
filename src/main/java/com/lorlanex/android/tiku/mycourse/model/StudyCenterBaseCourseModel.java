/*
 * Holds what every course row binds: the user's goods record and the listener its clicks go to.
 * Subclasses supply the view type; the view holder reads the goods for the name and sub-courses
 * and calls the listener when the row is tapped.
 */
package com.lorlanex.android.tiku.mycourse.model;

import com.velrono.data.db.entity.DBUserGoods;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.tiku.mycourse.viewholder.StudyCenterBaseCourseItemViewHolder;

/** A course row of the study centre: the bought goods and who hears its clicks. */
public abstract class StudyCenterBaseCourseModel implements Visitable {
    private DBUserGoods goods;
    /**
     * Must be set before a row can be tapped, since the view holder's click handler calls it
     * directly.
     */
    private StudyCenterBaseCourseItemViewHolder.CourseEventListener courseEventListener;

    public DBUserGoods getGoods() {
        return goods;
    }

    public void setGoods(DBUserGoods goods) {
        this.goods = goods;
    }

    public StudyCenterBaseCourseItemViewHolder.CourseEventListener getCourseEventListener() {
        return courseEventListener;
    }

    public void setCourseEventListener(StudyCenterBaseCourseItemViewHolder.CourseEventListener listener) {
        this.courseEventListener = listener;
    }
}
