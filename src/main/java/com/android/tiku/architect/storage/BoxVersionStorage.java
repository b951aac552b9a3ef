/*
 * Writes box version rows through a greenDAO DAO held by one lazily created instance;
 * saveBoxVersion inserts or replaces, so a row with the same key is overwritten.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.BoxVersion;
import com.android.tiku.architect.storage.dao.BoxVersionDao;

public class BoxVersionStorage extends BaseStorage{
    private static BoxVersionStorage instance;
    private BoxVersionDao boxVersionDao;

    private BoxVersionStorage() {
        boxVersionDao = BaseApplication.getDbProxy().getBoxVersionDao();
    }

    public static BoxVersionStorage getInstance() {
        if (instance == null) {
            instance = new BoxVersionStorage();
        }
        return instance;
    }

    public void saveBoxVersion(BoxVersion boxVersion) {
        boxVersionDao.insertOrReplace(boxVersion);
    }
}
