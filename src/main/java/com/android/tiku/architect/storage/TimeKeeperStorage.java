/*
 * Keeps one lazily created wrapper around the time-keeper DAO. It stores a bean under a string key
 * built from user id and lesson id, and finds one bean from a user id and lesson id.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.TimeKeeperBean;
import com.android.tiku.architect.storage.dao.TimeKeeperBeanDao;

import java.util.List;

public class TimeKeeperStorage extends BaseStorage {

    private static TimeKeeperStorage timeKeeperStorage;

    private TimeKeeperBeanDao dao;

    private TimeKeeperStorage() {
        dao = BaseApplication.getDbProxy()
                .getTimeKeeperBeanDao();
    }

    /**
     * Fetches the DAO once, on the first call.
     */
    public static TimeKeeperStorage getInstance() {
        if (timeKeeperStorage == null) {
            timeKeeperStorage = new TimeKeeperStorage();
        }
        return timeKeeperStorage;
    }

    public TimeKeeperBean findByUserAndLesson(int userId, int lessonId) {
        // The key is built by joining the decimal digits of the two ids. Returns the first
        // matching row, or null if the list is null or empty.
        List<TimeKeeperBean> list = dao.queryRaw("where user_id_and_lesson_id = ?", String.valueOf(lessonId)+String.valueOf(userId));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public void saveWithUser(TimeKeeperBean timeKeeperBean, int userId) {
		// For example, userId 12 and lesson_id 345 give "12345". A null lesson_id gives "12null".
		String string = String.valueOf(userId)+timeKeeperBean.getLesson_id();
        timeKeeperBean.setUser_id_and_lesson_id(string);
        // Overwrites the key on the passed bean, then inserts it or replaces the row with the same
        // key.
        dao.insertOrReplace(timeKeeperBean);
    }
}
