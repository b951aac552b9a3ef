// Stand-in for the unserved Qiyu customer-service SDK: the database of message states.
package com.qiyukf.nimlib.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qiyukf.basesdk.SdkContext;

public final class MsgDatabase extends SQLiteOpenHelper {
    private static MsgDatabase instance;

    private MsgDatabase() { super(SdkContext.getContext(), "ysf_msg.db", null, 1); }

    public static synchronized MsgDatabase getInstance() {
        if (instance == null) {
            instance = new MsgDatabase();
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() { return getWritableDatabase(); }

    @Override
    public void onCreate(SQLiteDatabase db) { db.execSQL("CREATE TABLE msghistory (messageid INTEGER PRIMARY KEY, status2 INTEGER)"); }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
