/*
 * Checks greenDAO entities stored through Robolectric's SQLite: an insert and query round trip in
 * a session, a DAO built outside any session on its own config, and an app start whose
 * UniDbProxy.init brings an older uni_db up to the current schema version without losing a row.
 * The first two tests use databases opened with a null name, so each starts empty and leaves no
 * file behind.
 */
package com.velrono.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velrono.data.db.entity.DBEvaluateShowPos;
import com.velrono.data.db.entity.DBEvaluateShowPosDao;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.db.entity.DaoMaster;
import com.velrono.data.db.entity.DaoSession;
import com.zaltenex.newclass.storage.UniDbProxy;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoSessionTest {

    private DaoSession newSession() {
        // A null database name makes the Android open helper use an in-memory database, so every
        // call returns a session over a new, empty one.
        return DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void userGoodsRoundTripThroughSqlite() {
        DaoSession session = newSession();
        // A null id lets SQLite assign the key on insert.
        DBUserGoods goods = new DBUserGoods(null, 42, true);
        long id = session.getDBUserGoodsDao().insert(goods);
        // insert writes the new row id back into the entity it was given.
        assertEquals(Long.valueOf(id), goods.getId());

        // Emptying the session's identity scope makes the query read the row from SQLite instead
        // of returning the cached object.
        session.clear();
        List<DBUserGoods> rows = session.getDBUserGoodsDao().queryBuilder()
                .where(DBUserGoodsDao.Properties.GoodsId.eq(42)).list();
        assertEquals(1, rows.size());
        assertEquals(42, rows.get(0).getGoodsId().intValue());
        assertTrue(rows.get(0).isTrialCourse());
    }

    @Test
    public void evaluatePositionKeepsItsColumnsAndUpdates() {
        // This DAO is of another session of the app: it is built on its own config here.
        Database db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null).getWritableDb();
        // With false the table is created without IF NOT EXISTS, which the new in-memory database
        // allows because it has no such table yet.
        DBEvaluateShowPosDao.createTable(db, false);
        DBEvaluateShowPosDao dao = new DBEvaluateShowPosDao(new DaoConfig(db, DBEvaluateShowPosDao.class));
        // The long user id is larger than an int can hold, so reading it back checks the column
        // keeps all 64 bits.
        DBEvaluateShowPos pos = new DBEvaluateShowPos(null, 125, 7, 8, 9, 10, 11, 1234567890123L, 12, false);
        dao.insert(pos);
        pos.setIsClosed(true);
        // update writes the changed closed flag to the row with the entity's key.
        dao.update(pos);

        // Without detaching, load could return the same cached object and prove nothing about what
        // was stored.
        dao.detachAll();
        DBEvaluateShowPos read = dao.load(pos.getId());
        assertNotNull(read);
        assertEquals(125, read.getPos());
        assertEquals(1234567890123L, read.getUserId());
        assertEquals(12, read.getLessonId());
        assertTrue(read.getIsClosed());
    }

    @Test
    public void anAppUpdateThatRaisesTheSchemaKeepsTheStoredUserGoods() {
        Application app = RuntimeEnvironment.getApplication();
        // the course modules' database as the previous version left it, one bought goods stored
        SQLiteDatabase old = app.openOrCreateDatabase("uni_db", Context.MODE_PRIVATE, null);
        DaoMaster.createAllTables(new StandardDatabase(old), false);
        new DaoMaster(old).newSession().getDBUserGoodsDao().insert(new DBUserGoods(null, 42, false));
        // One below the current version, so the next open through an open helper has to run its
        // upgrade.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        // Closed so that UniDbProxy.init opens the file itself.
        old.close();

        UniDbProxy.init(app);

        SQLiteDatabase db = app.openOrCreateDatabase("uni_db", Context.MODE_PRIVATE, null);
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        // The row inserted before the upgrade must still be found by its goods id.
        assertEquals(1, new DaoMaster(db).newSession().getDBUserGoodsDao().queryBuilder()
                .where(DBUserGoodsDao.Properties.GoodsId.eq(42)).count());
    }
}
