/*
 * Saves and loads course rows through a greenDAO DAO held by one lazily created instance.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Course;
import com.android.tiku.architect.storage.dao.CourseDao;

public class CourseStorage extends BaseStorage{
    private static CourseStorage instance;
    private CourseDao courseDao;

    private CourseStorage() {
        courseDao = BaseApplication.getDbProxy().getCourseDao();
    }

    public static CourseStorage getInstance() {
        if (instance == null) {
            instance = new CourseStorage();
        }
        return instance;
    }

    public void saveCourse(Course course) {
        courseDao.insertOrReplace(course);
    }

    public Course getCourseById(long courseId) {
        // Looks the course up by SQLite row id rather than by the entity's key property, and
        // returns null when no such row exists.
        return courseDao.loadByRowId(courseId);
    }

}
