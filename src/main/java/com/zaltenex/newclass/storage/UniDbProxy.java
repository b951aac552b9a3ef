/*
 * Opens the course database session once and holds it in a static field.
 */
package com.zaltenex.newclass.storage;

import android.content.Context;

import com.velrono.data.db.entity.DaoMaster;
import com.velrono.data.db.entity.DaoSession;

/** Opens the course modules' database (schedules, records, user goods) once, at app start. */
public class UniDbProxy {
    private static DaoSession daoSession;

    public static void init(Context context) {
        // The application context is used, so the session does not keep an activity alive; calling
        // this again replaces the session.
        daoSession = DaoMaster.newDevSession(context.getApplicationContext(), "uni_db");
    }
}
