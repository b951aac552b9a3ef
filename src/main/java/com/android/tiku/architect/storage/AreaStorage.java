/*
 * Stores area rows through a greenDAO DAO held by one lazily created instance, with single and
 * batch insert-or-replace, full load, raw queries and full deletion.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Area;
import com.android.tiku.architect.storage.dao.AreaDao;

import java.util.List;

public class AreaStorage extends BaseStorage{
    private static AreaStorage instance;
    private AreaDao areaDao;

    private AreaStorage() {
        areaDao = BaseApplication.getDbProxy().getAreaDao();
    }

    public static AreaStorage getInstance() {
        if (instance == null) {
            instance = new AreaStorage();
        }
        return instance;
    }

    public void saveArea(Area area){
        areaDao.insertOrReplace(area);
    }

    public List<Area> getAllAreas(){
        return areaDao.loadAll();
    }

    /**
     * s is the SQL text placed after the table's select clause, such as a where clause, and
     * strings are bound to its ? placeholders in order.
     */
    public List<Area> queryAreas(String s, String... strings) {
        return areaDao.queryRaw(s, strings);
    }

    public void saveAreas(List<Area> areas) {
        areaDao.insertOrReplaceInTx(areas);
    }

    public void deleteAllAreas() {
        areaDao.deleteAll();
    }
}
