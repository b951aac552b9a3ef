/*
 * Stores Js rows keyed by a string id through a greenDAO DAO held by one lazily created instance.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Js;
import com.android.tiku.architect.storage.dao.JsDao;

public class JsStorage extends BaseStorage {
    private static JsStorage instance;
    private JsDao jsDao;

    private JsStorage() {
        jsDao = BaseApplication.getDbProxy().getJsDao();
    }

    public static JsStorage getInstance() {
        if (instance == null) {
            instance = new JsStorage();
        }
        return instance;
    }

    public void saveJs(Js js) {
        // A null object is ignored instead of being written.
        if (js == null) {
            return;
        }
        jsDao.insertOrReplace(js);
    }

    public Js getJsById(String id) {
        // Loads by primary key and returns null when absent.
        return jsDao.load(id);
    }
}
