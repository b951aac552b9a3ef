/*
 * Keeps the shared course ids as a list in EduPrefStore, read again on every call.
 */
package com.android.tiku.architect.utils;

import android.content.Context;

import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.util.ArrayList;

/**
 * Which recommended courses the user has already shared (sharing unlocks a course once).
 */
public class ShareCoursUtils {

    public static boolean isCourseIdShared(Context context, long courseId) {
        ArrayList<Long> ids = EduPrefStore.getInstance().getSharedCourseIds(context);
        // A missing list counts as not shared.
        return ids != null && ids.contains(courseId);
    }

    public static void saveSharedCourseId(Context context, long courseId) {
        ArrayList<Long> ids = EduPrefStore.getInstance().getSharedCourseIds(context);
        if (ids == null) {
            ids = new ArrayList<>();
        }
        // An id already in the list is not saved again, so the list holds each course once and the
        // store is written only on a new id.
        if (!ids.contains(courseId)) {
            ids.add(courseId);
            EduPrefStore.getInstance().saveSharedCourseIds(context, ids);
        }
    }
}
