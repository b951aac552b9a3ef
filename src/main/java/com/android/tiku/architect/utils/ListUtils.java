/*
 * Reshapes course and live-class lists: one course per second_category in sorted order, the
 * course_id of each course in input order, or the video values of live classes joined by commas.
 */
package com.android.tiku.architect.utils;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.android.tiku.architect.model.HQCourse;
import com.android.tiku.architect.model.LiveClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utilities for List
 */
public class ListUtils {
    /**
     * 剔除重复Category
     */
    public static List<HQCourse> excludeRepeat(List<HQCourse> list) {
        SparseArray<HQCourse> array = new SparseArray<>();
        if (list != null && list.size() > 0) {
            for (HQCourse category : list) {
                // Only the first course seen for each second_category is kept and later ones with
                // the same key are dropped, so for keys 5, 3, 5 the first 5 and the 3 survive.
                int index = array.indexOfKey(category.second_category);
                if (index < 0) array.put(category.second_category, category);
            }
        }
        // The result is a fresh list, so the caller's list is left as it was, and null or empty
        // input gives an empty list.
        list = new ArrayList<>(array.size());
        for (int ix = 0; ix < array.size(); ix++) {
            list.add(array.valueAt(ix));
        }
        // SparseArray already orders by key, but the result is sorted again by HQCourse's own
        // ordering.
        Collections.sort(list);
        return list;
    }

    @NonNull
    public static List<Integer> getCourseIds(List<HQCourse> list) {
        if (list == null || list.isEmpty()) {
            return new ArrayList<>(0);
        }
        List<Integer> courseIdList = new ArrayList<>(list.size());
        for (HQCourse hqCategory : list) {
            courseIdList.add(hqCategory.course_id);
        }
        return courseIdList;
    }


    @NonNull
    public static String getLiveCourseIds(List<LiveClass> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(list.size() * 2 - 1);
        for (LiveClass liveClass : list) {
            stringBuilder.append(liveClass.video);
            stringBuilder.append(",");
        }
        // Drops the final comma, so videos 7 and 9 give "7,9".
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }
}
