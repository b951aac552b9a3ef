/*
 * Opens the app's single SQLite database and hands out one DAO per stored entity. The constructor
 * only builds the open helper. init then opens the database writable, wraps it in a DaoMaster and
 * keeps the session that the master creates. Every getter delegates to that one session field, so
 * callers must run init first, and all of them share the DAOs that session owns.
 */
package com.lorlanex.android.tiku.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.storage.dao.AnnounceDao;
import com.android.tiku.architect.storage.dao.AreaDao;
import com.android.tiku.architect.storage.dao.BoxVersionDao;
import com.android.tiku.architect.storage.dao.CategoriesDao;
import com.android.tiku.architect.storage.dao.ChapterDao;
import com.android.tiku.architect.storage.dao.ChapterExerciseRecordDetailDao;
import com.android.tiku.architect.storage.dao.CourseDao;
import com.android.tiku.architect.storage.dao.CourseSecondDao;
import com.android.tiku.architect.storage.dao.DaoMaster;
import com.android.tiku.architect.storage.dao.DaoSession;
import com.android.tiku.architect.storage.dao.DnsDao;
import com.android.tiku.architect.storage.dao.HomeItemDao;
import com.android.tiku.architect.storage.dao.JsDao;
import com.android.tiku.architect.storage.dao.KnowledgeDao;
import com.android.tiku.architect.storage.dao.MaterialeDao;
import com.android.tiku.architect.storage.dao.PaperRecordItemDao;
import com.android.tiku.architect.storage.dao.PermissionDao;
import com.android.tiku.architect.storage.dao.PermissionThirdDao;
import com.android.tiku.architect.storage.dao.PermissionTwoDao;
import com.android.tiku.architect.storage.dao.PraticeTotalDao;
import com.android.tiku.architect.storage.dao.QuestionBoxDao;
import com.android.tiku.architect.storage.dao.QuestionCollectDao;
import com.android.tiku.architect.storage.dao.TimeKeeperBeanDao;
import com.android.tiku.architect.storage.migration.EduOpenHelper;

/**
 * Holds the one open database and its DAO session; every storage class gets its DAO here.
 */
public class DbProxy {
    /**
     * Kept for the object's lifetime; init asks it for the database, so a repeated init reuses
     * this helper rather than building a new one.
     */
    private EduOpenHelper dbHelper;
    /**
     * Null between construction and init. A repeated init replaces it, while DAOs fetched earlier
     * stay bound to the previous session.
     */
    private DaoSession daoSession;

    /**
     * Builds the helper only; the database is first opened in init, not here.
     */
    public DbProxy(Context context) {
        // The database file is named "db_edu"; schema upgrades go through EduOpenHelper.
        dbHelper = new EduOpenHelper(context, "db_edu", null);
    }

    /**
     * Must run before any getter; until then daoSession is null and every getter throws
     * NullPointerException.
     */
    public void init() {
        // Opening writable may create the file or run migrations on first use.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The master wraps the opened database and acts as the factory for sessions over it.
        DaoMaster daoMaster = new DaoMaster(db);
        // One new session per init call; its DAOs come with it, so every getter below returns an
        // instance tied to this open database.
        daoSession = daoMaster.newSession();
        // Drops identity-scope caches so entities are read fresh from the newly opened database.
        daoSession.clear();
    }

    /**
     * Each getter returns the session's shared DAO, so all callers share its cache.
     */
    public MaterialeDao getMaterialeDao() {
        return daoSession.getMaterialeDao();
    }

    public ChapterExerciseRecordDetailDao getChapterExerciseRecordDetailDao() {
        return daoSession.getChapterExerciseRecordDetailDao();
    }

    public TimeKeeperBeanDao getTimeKeeperBeanDao() {
        return daoSession.getTimeKeeperBeanDao();
    }

    public HomeItemDao getHomeItemDao() {
        return daoSession.getHomeItemDao();
    }

    public QuestionBoxDao getQuestionBoxDao() {
        return daoSession.getQuestionBoxDao();
    }

    public CourseSecondDao getCourseSecondDao() {
        return daoSession.getCourseSecondDao();
    }

    /**
     * Same delegation as the other getters, just written on one line.
     */
    public CourseDao getCourseDao() {return daoSession.getCourseDao();}

    public PermissionDao getPermissionDao() {
        return daoSession.getPermissionDao();
    }

    public PermissionTwoDao getPermissionTwoDao() {
        return daoSession.getPermissionTwoDao();
    }

    public PermissionThirdDao getPermissionThirdDao() {
        return daoSession.getPermissionThirdDao();
    }

    public AreaDao getAreaDao() {return daoSession.getAreaDao();}

    public PaperRecordItemDao getPaperRecordItemDao() {return daoSession.getPaperRecordItemDao();}

    public ChapterDao getChapterDao() {
        return daoSession.getChapterDao();
    }

    public KnowledgeDao getKnowledgeDao() {
        return daoSession.getKnowledgeDao();
    }

    public QuestionCollectDao getQuestionCollectDao() {
        return daoSession.getQuestionCollectDao();
    }

    public JsDao getJsDao() {
        return daoSession.getJsDao();
    }

    public BoxVersionDao getBoxVersionDao() {
        return daoSession.getBoxVersionDao();
    }

    public AnnounceDao getAnnounceDao() {
        return daoSession.getAnnounceDao();
    }

    public PraticeTotalDao getPraticeTotalDao() {
        return daoSession.getPraticeTotalDao();
    }

    public CategoriesDao getCategoriesDao() {
        return daoSession.getCategoriesDao();
    }

    /**
     * A new entity needs its own getter here that delegates to the session the same way; the
     * session class decides which DAOs exist.
     */
    public DnsDao getDnsDao() {
        return daoSession.getDnsDao();
    }
}
