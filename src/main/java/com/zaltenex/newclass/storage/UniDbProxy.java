package com.zaltenex.newclass.storage;

import android.content.Context;

import com.velrono.data.db.entity.DaoMaster;
import com.velrono.data.db.entity.DaoSession;

import org.greenrobot.greendao.database.Database;

/** Opens the course modules' database (schedules, records, user goods) once, at app start. */
public class UniDbProxy {
    private static DaoSession daoSession;

    public static void init(Context context) {
        Database db = new DaoMaster.OpenHelper(context.getApplicationContext(), "uni_db") {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // An app update keeps the stored rows: only the tables the older schema lacks are made.
                DaoMaster.createAllTables(db, true);
            }
        }.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }
}
