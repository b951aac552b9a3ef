/*
 * Round-trips two greenDAO entities through SQLite under Robolectric. Each test empties the
 * in-memory identity cache before reading back, so the assertions see what was stored in the table
 * rather than the object that was inserted.
 */
package com.velrono.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velrono.data.db.entity.DBEvaluateShowPos;
import com.velrono.data.db.entity.DBEvaluateShowPosDao;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.db.entity.DaoMaster;
import com.velrono.data.db.entity.DaoSession;

import org.greenrobot.greendao.database.Database;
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
        return DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void userGoodsRoundTripThroughSqlite() {
        DaoSession session = newSession();
        DBUserGoods goods = new DBUserGoods(null, 42, true);
        long id = session.getDBUserGoodsDao().insert(goods);
        // insert returns the new row id and also writes it into the entity whose id was null.
        assertEquals(Long.valueOf(id), goods.getId());

        // Without clear, the query could hand back the cached goods object instead of a row read
        // from SQLite.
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
        // Passing false means no IF NOT EXISTS, so a second call on the same database would throw.
        DBEvaluateShowPosDao.createTable(db, false);
        DBEvaluateShowPosDao dao = new DBEvaluateShowPosDao(new DaoConfig(db, DBEvaluateShowPosDao.class));
        DBEvaluateShowPos pos = new DBEvaluateShowPos(null, 125, 7, 8, 9, 10, 11, 1234567890123L, 12, false);
        dao.insert(pos);
        pos.setIsClosed(true);
        dao.update(pos);

        // Same reason as session.clear above: load must read the row, not return pos from the
        // cache.
        dao.detachAll();
        DBEvaluateShowPos read = dao.load(pos.getId());
        assertNotNull(read);
        assertEquals(125, read.getPos());
        // 1234567890123 is above the int maximum 2147483647, so this checks that the column keeps
        // a full long.
        assertEquals(1234567890123L, read.getUserId());
        assertEquals(12, read.getLessonId());
        // The closed flag was set only by update after insert, so true here shows that update
        // reached the stored row.
        assertTrue(read.getIsClosed());
    }
}
