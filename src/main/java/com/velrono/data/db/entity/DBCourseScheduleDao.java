/*
 * Maps DBCourseSchedule objects to rows of the DBCOURSE_SCHEDULE SQLite table for greenDAO's
 * AbstractDao base class, which runs insert, update, load and delete and calls back into the
 * methods here. Properties fixes each field's ordinal and column name, and createTable lays the
 * columns out in that order. bindValues writes a field with ordinal n to statement slot n+1, and
 * readEntity reads it back from cursor column offset+n. The Long row id is the key: it may be null
 * before insert, and updateKeyAfterInsert stores the new row id into the entity.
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
 * DAO for table "DBCOURSE_SCHEDULE".
*/
public class DBCourseScheduleDao extends AbstractDao<DBCourseSchedule, Long> {

    /**
     * Table name the base class uses when it builds SQL; it must match the name written in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "DBCOURSE_SCHEDULE";

    /**
     * Properties of entity DBCourseSchedule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which must agree with the column order in
         * createTable and the indexes in bindValues and readEntity; only Id is flagged as primary
         * key, and its column is the lowercase "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property GoodsId = new Property(1, int.class, "goodsId", false, "GOODS_ID");
        public final static Property ScheduleId = new Property(2, int.class, "scheduleId", false, "SCHEDULE_ID");
        public final static Property ScheduleName = new Property(3, String.class, "scheduleName", false, "SCHEDULE_NAME");
        public final static Property DisplayState = new Property(4, int.class, "displayState", false, "DISPLAY_STATE");
        public final static Property Alias = new Property(5, String.class, "alias", false, "ALIAS");
        public final static Property SortNum = new Property(6, int.class, "sortNum", false, "SORT_NUM");
        public final static Property CategoryId = new Property(7, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(8, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property UserId = new Property(9, long.class, "userId", false, "USER_ID");
        public final static Property ProductId = new Property(10, int.class, "productId", false, "PRODUCT_ID");
    }


    public DBCourseScheduleDao(DaoConfig config) {
        super(config);
    }
    
    public DBCourseScheduleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive fields are NOT NULL, which is why readEntity reads them with no
        // null check; the three TEXT columns accept NULL, and AUTOINCREMENT lets SQLite assign id
        // when it is written as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCOURSE_SCHEDULE\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 1: goodsId
                "\"SCHEDULE_ID\" INTEGER NOT NULL ," + // 2: scheduleId
                "\"SCHEDULE_NAME\" TEXT," + // 3: scheduleName
                "\"DISPLAY_STATE\" INTEGER NOT NULL ," + // 4: displayState
                "\"ALIAS\" TEXT," + // 5: alias
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 6: sortNum
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 7: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 8: categoryName
                "\"USER_ID\" INTEGER NOT NULL ," + // 9: userId
                "\"PRODUCT_ID\" INTEGER NOT NULL );"); // 10: productId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists makes the drop do nothing when the table does not exist; without it that case
        // raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCOURSE_SCHEDULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCourseSchedule entity) {
        // Statements are reused across entities, so earlier bindings are cleared first; otherwise
        // a null string skipped below would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id is left unbound, so an insert writes NULL into the AUTOINCREMENT key and
        // SQLite picks a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGoodsId());
        stmt.bindLong(3, entity.getScheduleId());
 
        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(4, scheduleName);
        }
        stmt.bindLong(5, entity.getDisplayState());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(6, alias);
        }
        stmt.bindLong(7, entity.getSortNum());
        stmt.bindLong(8, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(9, categoryName);
        }
        stmt.bindLong(10, entity.getUserId());
        stmt.bindLong(11, entity.getProductId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCourseSchedule entity) {
        // Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement; the
        // two must change together or rows written through each path would differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGoodsId());
        stmt.bindLong(3, entity.getScheduleId());
 
        String scheduleName = entity.getScheduleName();
        if (scheduleName != null) {
            stmt.bindString(4, scheduleName);
        }
        stmt.bindLong(5, entity.getDisplayState());
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(6, alias);
        }
        stmt.bindLong(7, entity.getSortNum());
        stmt.bindLong(8, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(9, categoryName);
        }
        stmt.bindLong(10, entity.getUserId());
        stmt.bindLong(11, entity.getProductId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, giving null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBCourseSchedule readEntity(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column, so rows whose columns start
        // later still load: with offset 3, sortNum (ordinal 6) comes from column 9. Nullable
        // columns go through isNull, primitive ones are read directly.
        DBCourseSchedule entity = new DBCourseSchedule( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // goodsId
            cursor.getInt(offset + 2), // scheduleId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scheduleName
            cursor.getInt(offset + 4), // displayState
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // alias
            cursor.getInt(offset + 6), // sortNum
            cursor.getInt(offset + 7), // categoryId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // categoryName
            cursor.getLong(offset + 9), // userId
            cursor.getInt(offset + 10) // productId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBCourseSchedule entity, int offset) {
        // Fills an existing entity in place rather than creating one, using the same column
        // positions as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodsId(cursor.getInt(offset + 1));
        entity.setScheduleId(cursor.getInt(offset + 2));
        entity.setScheduleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplayState(cursor.getInt(offset + 4));
        entity.setAlias(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSortNum(cursor.getInt(offset + 6));
        entity.setCategoryId(cursor.getInt(offset + 7));
        entity.setCategoryName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.getLong(offset + 9));
        entity.setProductId(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBCourseSchedule entity, long rowId) {
        // Called by the base class after an insert with the new SQLite row id, so the entity
        // carries its key from then on; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBCourseSchedule entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCourseSchedule entity) {
        // Unlike getKey, this calls getId directly, so entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class change the entity, which it needs to set the key
        // after inserts.
        return true;
    }
    
}
