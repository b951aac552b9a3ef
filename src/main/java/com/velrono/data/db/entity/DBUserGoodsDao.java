/*
 * Stores DBUserGoods in DBUSER_GOODS with three columns: the autoincrement _id, a nullable
 * GOODS_ID and a NOT NULL TRIAL_COURSE flag. greenDAO's AbstractDao calls bindValues to write an
 * object, updateKeyAfterInsert to save the new id, and readEntity or readKey to rebuild objects
 * from a cursor. Only these three values round-trip; the entity's other fields are neither written
 * nor restored.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBUSER_GOODS".
 */
public class DBUserGoodsDao extends AbstractDao<DBUserGoods, Long> {

    public static final String TABLENAME = "DBUSER_GOODS";

    /**
     * Properties of entity DBUserGoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0, 1 and 2 match cursor offsets offset + 0 to offset + 2 and statement indexes
         * 1, 2 and 3; all of these must change together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GoodsId = new Property(1, Integer.class, "goodsId", false, "GOODS_ID");
        public final static Property TrialCourse = new Property(2, boolean.class, "trialCourse", false, "TRIAL_COURSE");
    }

    public DBUserGoodsDao(DaoConfig config) {
        super(config);
    }

    public DBUserGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBUSER_GOODS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"GOODS_ID\" INTEGER ," + //
                "\"TRIAL_COURSE\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBUSER_GOODS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBUserGoods entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // goodsId may be null; it is then left unbound, so GOODS_ID is stored as NULL.
        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(2, goodsId);
        }
        // The boolean is written as 1 or 0; for example, id null, goodsId 42 and trialCourse true
        // bind NULL, 42 and 1.
        stmt.bindLong(3, entity.isTrialCourse() ? 1L : 0L);
    }

    /**
     * Copy of the DatabaseStatement version for Android's SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBUserGoods entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(2, goodsId);
        }
        stmt.bindLong(3, entity.isTrialCourse() ? 1L : 0L);
    }

    @Override
    protected final Long updateKeyAfterInsert(DBUserGoods entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBUserGoods entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBUserGoods entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public DBUserGoods readEntity(Cursor cursor, int offset) {
        // Booleans come back as getShort != 0, so any nonzero value reads as true; for example, a
        // row (7, NULL, 0) yields id 7, goodsId null and trialCourse false.
        DBUserGoods entity = new DBUserGoods( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // goodsId
                cursor.getShort(offset + 2) != 0 // trialCourse
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBUserGoods entity, int offset) {
        // Sets all three persisted fields; name, subList and isExpandState keep whatever the
        // object already held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodsId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTrialCourse(cursor.getShort(offset + 2) != 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
