/*
 * Serializable course category node with id, level, parent links and a sort key, ordered by sort
 * from high to low.
 */
package com.android.tiku.architect.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class IntentCourseCategory implements Serializable, Comparable<IntentCourseCategory> {

    public int id;
    public int level;
    public String name;
    public int parent_id;
    public String parent_ids;
    public int sort;

    /**
     * Descending order: a larger sort comes first. For example sort 5 against 2 returns -1, so 5
     * sorts before 2.
     */
    public int compareTo(@NonNull IntentCourseCategory o) {
        if (sort > o.sort) {
            return -1;
        }
        if (sort < o.sort) {
            return 1;
        } else {
            return 0;
        }
    }
}
