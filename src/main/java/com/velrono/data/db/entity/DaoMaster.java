/*
 * Holds the greenDAO schema for the app's local database. It ties one schema version to a set of
 * DAO classes, creates or drops each DAO's table on a Database, and hands out DaoSession objects
 * that share the per-DAO configuration. A caller opens the database through an OpenHelper
 * subclass, wraps it in a DaoMaster, whose constructor registers each DAO class, and then calls
 * newSession. OpenHelper creates every table on first open, while DevOpenHelper handles a version
 * change by dropping all tables and recreating them, so stored rows are lost. The create, drop and
 * register lists must name the same DAO classes so that every registered DAO has a table.
 */
package com.velrono.data.db.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The helpers and the DaoMaster constructor both pass this value on. An existing database
     * stored at a lower version, for example 19 against 20, triggers onUpgrade the next time it is
     * opened.
     */
    public static final int SCHEMA_VERSION = 20;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Passing true makes a repeat call harmless on tables that already exist. onCreate passes
        // false because a brand-new database has no tables yet.
        DBLiveClassDao.createTable(db, ifNotExists);
        DBCSProVideoDao.createTable(db, ifNotExists);
        DBCSWeiKeTaskPaperDao.createTable(db, ifNotExists);
        DBCSPhaseUnitDao.createTable(db, ifNotExists);
        DBUploadVideoLogDao.createTable(db, ifNotExists);
        DBUserGoodsDao.createTable(db, ifNotExists);
        DBCSCategoryPhaseDao.createTable(db, ifNotExists);
        DBCSWeiKePartDao.createTable(db, ifNotExists);
        DBDetailTaskDao.createTable(db, ifNotExists);
        DBQuestionRecordDao.createTable(db, ifNotExists);
        DBDownloadFileDao.createTable(db, ifNotExists);
        DBEBookDao.createTable(db, ifNotExists);
        DBCourseRelationDao.createTable(db, ifNotExists);
        DBHomeworkOptionDao.createTable(db, ifNotExists);
        DBLessonRelationDao.createTable(db, ifNotExists);
        DBHomeworkDao.createTable(db, ifNotExists);
        DBTeacherMessageDao.createTable(db, ifNotExists);
        DBCSWeiKeTaskLessonDetailDao.createTable(db, ifNotExists);
        DBTaskPhaseDao.createTable(db, ifNotExists);
        DBSynVideoLearnStateDao.createTable(db, ifNotExists);
        DBCSWeiKeChapterDao.createTable(db, ifNotExists);
        DBUserGoodsCategoryDao.createTable(db, ifNotExists);
        DBMaterialDetailInfoDao.createTable(db, ifNotExists);
        DBLessonDao.createTable(db, ifNotExists);
        DBWeiKeDao.createTable(db, ifNotExists);
        DBOutDayGoodsDao.createTable(db, ifNotExists);
        DBCSProVideoPlayRecordDao.createTable(db, ifNotExists);
        DBQuestionDao.createTable(db, ifNotExists);
        DBCSWeiKeTaskDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // DevOpenHelper passes true here, so a table absent from the old schema does not halt the
        // rest of the drop sequence.
        DBLiveClassDao.dropTable(db, ifExists);
        DBCSProVideoDao.dropTable(db, ifExists);
        DBCSWeiKeTaskPaperDao.dropTable(db, ifExists);
        DBCSPhaseUnitDao.dropTable(db, ifExists);
        DBUploadVideoLogDao.dropTable(db, ifExists);
        DBUserGoodsDao.dropTable(db, ifExists);
        DBCSCategoryPhaseDao.dropTable(db, ifExists);
        DBCSWeiKePartDao.dropTable(db, ifExists);
        DBDetailTaskDao.dropTable(db, ifExists);
        DBQuestionRecordDao.dropTable(db, ifExists);
        DBDownloadFileDao.dropTable(db, ifExists);
        DBEBookDao.dropTable(db, ifExists);
        DBCourseRelationDao.dropTable(db, ifExists);
        DBHomeworkOptionDao.dropTable(db, ifExists);
        DBLessonRelationDao.dropTable(db, ifExists);
        DBHomeworkDao.dropTable(db, ifExists);
        DBTeacherMessageDao.dropTable(db, ifExists);
        DBCSWeiKeTaskLessonDetailDao.dropTable(db, ifExists);
        DBTaskPhaseDao.dropTable(db, ifExists);
        DBSynVideoLearnStateDao.dropTable(db, ifExists);
        DBCSWeiKeChapterDao.dropTable(db, ifExists);
        DBUserGoodsCategoryDao.dropTable(db, ifExists);
        DBMaterialDetailInfoDao.dropTable(db, ifExists);
        DBLessonDao.dropTable(db, ifExists);
        DBWeiKeDao.dropTable(db, ifExists);
        DBOutDayGoodsDao.dropTable(db, ifExists);
        DBCSProVideoPlayRecordDao.dropTable(db, ifExists);
        DBQuestionDao.dropTable(db, ifExists);
        DBCSWeiKeTaskDao.dropTable(db, ifExists);
    }

    /**
     * This class is abstract because it leaves onUpgrade to its subclasses. Both constructors fix
     * the version to SCHEMA_VERSION, so callers cannot open the database at any other version.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // The flag is false because this runs only when the database file is first created.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade before the
        // DaoMaster ever sees the database.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // The raw SQLiteDatabase is wrapped in a StandardDatabase so that both constructors share
        // the same registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // super stores db and the version. Each registerDaoClass call then adds a config entry to
        // daoConfigMap, which every session built by newSession receives.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBLiveClassDao.class);
        registerDaoClass(DBCSProVideoDao.class);
        registerDaoClass(DBCSWeiKeTaskPaperDao.class);
        registerDaoClass(DBCSPhaseUnitDao.class);
        registerDaoClass(DBUploadVideoLogDao.class);
        registerDaoClass(DBUserGoodsDao.class);
        registerDaoClass(DBCSCategoryPhaseDao.class);
        registerDaoClass(DBCSWeiKePartDao.class);
        registerDaoClass(DBDetailTaskDao.class);
        registerDaoClass(DBQuestionRecordDao.class);
        registerDaoClass(DBDownloadFileDao.class);
        registerDaoClass(DBEBookDao.class);
        registerDaoClass(DBCourseRelationDao.class);
        registerDaoClass(DBHomeworkOptionDao.class);
        registerDaoClass(DBLessonRelationDao.class);
        registerDaoClass(DBHomeworkDao.class);
        registerDaoClass(DBTeacherMessageDao.class);
        registerDaoClass(DBCSWeiKeTaskLessonDetailDao.class);
        registerDaoClass(DBTaskPhaseDao.class);
        registerDaoClass(DBSynVideoLearnStateDao.class);
        registerDaoClass(DBCSWeiKeChapterDao.class);
        registerDaoClass(DBUserGoodsCategoryDao.class);
        registerDaoClass(DBMaterialDetailInfoDao.class);
        registerDaoClass(DBLessonDao.class);
        registerDaoClass(DBWeiKeDao.class);
        registerDaoClass(DBOutDayGoodsDao.class);
        registerDaoClass(DBCSProVideoPlayRecordDao.class);
        registerDaoClass(DBQuestionDao.class);
        registerDaoClass(DBCSWeiKeTaskDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default Session identity scope caches entities by key within one session, so loading
        // the same key twice in that session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Callers can pick a different scope here, such as None, to skip that per-session cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #dropAllTables(Database, boolean)} and recreate the database on upgrades.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The old and new version numbers are only logged. Any version change, up or down the
            // line, leads to the same full drop and recreate.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // onCreate must run after the drop, because it creates tables with ifNotExists false
            // and would fail on tables that still exist.
            onCreate(db);
        }
    }

}
