/*
 * Writes CourseSecond rows through a greenDAO DAO held by one lazily created instance;
 * saveCourseSeconds inserts or replaces the whole list in a single transaction.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.CourseSecond;
import com.android.tiku.architect.storage.dao.CourseSecondDao;

import java.util.List;

public class CourseSecondStorage extends BaseStorage{
    private static CourseSecondStorage instance;
    private CourseSecondDao courseSecondDao;

    private CourseSecondStorage() {
        courseSecondDao = BaseApplication.getDbProxy().getCourseSecondDao();
    }

    public static CourseSecondStorage getInstance() {
        if (instance == null) {
            instance = new CourseSecondStorage();
        }
        return instance;
    }

    public void saveCourseSeconds(List<CourseSecond> courseSeconds) {
        courseSecondDao.insertOrReplaceInTx(courseSeconds);
    }
}
