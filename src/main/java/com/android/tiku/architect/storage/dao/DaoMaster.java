/*
 * Central greenDAO schema registry at version 11. createAllTables issues each entity table's
 * CREATE statement, OpenHelper runs it on a new database, and the constructor registers every DAO
 * class so newSession can pass the collected configurations to a DaoSession. The usual order is:
 * open a database through an OpenHelper subclass, wrap it in a DaoMaster, then open sessions from
 * it. An entity added to the schema must appear both in createAllTables and in the constructor's
 * registrations, or its table or its DAO will be missing.
 */
package com.android.tiku.architect.storage.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 11): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster; raising it makes Android call
     * onUpgrade on databases stored at a lower version.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, every statement gets IF NOT EXISTS, so the call can run on a
        // database that already has some of these tables; when it is false, an existing table
        // raises an SQLite error.
        MaterialeDao.createTable(db, ifNotExists);
        ChapterDao.createTable(db, ifNotExists);
        PraticeTotalDao.createTable(db, ifNotExists);
        HomeItemDao.createTable(db, ifNotExists);
        AreaDao.createTable(db, ifNotExists);
        AreaTwoDao.createTable(db, ifNotExists);
        ChapterExerciseRecordDetailDao.createTable(db, ifNotExists);
        CourseDao.createTable(db, ifNotExists);
        CourseSecondDao.createTable(db, ifNotExists);
        QuestionBoxDao.createTable(db, ifNotExists);
        PermissionDao.createTable(db, ifNotExists);
        PermissionTwoDao.createTable(db, ifNotExists);
        PermissionThirdDao.createTable(db, ifNotExists);
        PaperRecordItemDao.createTable(db, ifNotExists);
        KnowledgeDao.createTable(db, ifNotExists);
        QuestionCollectDao.createTable(db, ifNotExists);
        JsDao.createTable(db, ifNotExists);
        TimeKeeperBeanDao.createTable(db, ifNotExists);
        CategoriesDao.createTable(db, ifNotExists);
        BoxVersionDao.createTable(db, ifNotExists);
        AnnounceDao.createTable(db, ifNotExists);
        DnsDao.createTable(db, ifNotExists);
    }

    /**
     * Abstract because onUpgrade is left to subclasses; this class supplies only table creation.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Passing false is enough here because onCreate runs only for a database that has no
            // stored version yet.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Each registerDaoClass call adds a DaoConfig for that DAO to daoConfigMap, which both
        // newSession overloads hand to the session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(MaterialeDao.class);
        registerDaoClass(ChapterDao.class);
        registerDaoClass(PraticeTotalDao.class);
        registerDaoClass(HomeItemDao.class);
        registerDaoClass(AreaDao.class);
        registerDaoClass(AreaTwoDao.class);
        registerDaoClass(ChapterExerciseRecordDetailDao.class);
        registerDaoClass(CourseDao.class);
        registerDaoClass(CourseSecondDao.class);
        registerDaoClass(QuestionBoxDao.class);
        registerDaoClass(PermissionDao.class);
        registerDaoClass(PermissionTwoDao.class);
        registerDaoClass(PermissionThirdDao.class);
        registerDaoClass(PaperRecordItemDao.class);
        registerDaoClass(KnowledgeDao.class);
        registerDaoClass(QuestionCollectDao.class);
        registerDaoClass(JsDao.class);
        registerDaoClass(TimeKeeperBeanDao.class);
        registerDaoClass(CategoriesDao.class);
        registerDaoClass(BoxVersionDao.class);
        registerDaoClass(AnnounceDao.class);
        registerDaoClass(DnsDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so reading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
