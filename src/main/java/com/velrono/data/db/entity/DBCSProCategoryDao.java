/*
 * Maps DBCSProCategory objects to the DBCSPRO_CATEGORY SQLite table through greenDAO's
 * AbstractDao, keyed by the nullable Long id. createTable and dropTable manage the schema.
 * bindValues writes an entity into a prepared statement, readEntity and readKey turn a cursor row
 * back into objects, and updateKeyAfterInsert copies the assigned row id into the entity. All of
 * them share one column order, also recorded in Properties, so adding or moving a column means
 * changing every method and the entity constructor together.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBCSProCategoryDao extends AbstractDao<DBCSProCategory, Long> {

    /**
     * The same table name is also hard-coded in the SQL built by createTable and dropTable, so a
     * rename must touch all three.
     */
    public static final String TABLENAME = "DBCSPRO_CATEGORY";

    public DBCSProCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public DBCSProCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS, so calling it
        // when the table exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns and String fields plain TEXT, matching which
        // values bindValues may leave unbound; _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite
        // supplies it when no id is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSPRO_CATEGORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 2: goodsId
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 3: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 4: categoryName
                "\"SECOND_CATEGORY_ID\" INTEGER NOT NULL ," + // 5: secondCategoryId
                "\"SECOND_CATEGORY_NAME\" TEXT," + // 6: secondCategoryName
                "\"CATEGORY_ALIAS\" TEXT," + // 7: categoryAlias
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 8: productId
                "\"SELECTED\" INTEGER NOT NULL ," + // 9: selected
                "\"IS_REMEDIATION_REQUEST\" INTEGER NOT NULL ," + // 10: isRemediationRequest
                "\"IS_EXCLUDED_CATEGORY\" INTEGER NOT NULL );"); // 11: isExcludedCategory
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSPRO_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSProCategory entity) {
        // The statement is reused across entities, and a skipped null field must go in as NULL
        // rather than the previous entity's value, so old bindings are cleared first.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so column 0 (id) binds at index 1 and the last column,
        // 11, binds at index 12.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getGoodsId());
        stmt.bindLong(4, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(5, categoryName);
        }
        stmt.bindLong(6, entity.getSecondCategoryId());
 
        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(7, secondCategoryName);
        }
 
        String categoryAlias = entity.getCategoryAlias();
        if (categoryAlias != null) {
            stmt.bindString(8, categoryAlias);
        }
        stmt.bindLong(9, entity.getProductId());
        // The boolean is written as 1 or 0; readEntity turns it back with a non-zero test.
        stmt.bindLong(10, entity.getSelected() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsRemediationRequest());
        stmt.bindLong(12, entity.getIsExcludedCategory());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload for Android's SQLiteStatement,
     * so both must be edited together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSProCategory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getGoodsId());
        stmt.bindLong(4, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(5, categoryName);
        }
        stmt.bindLong(6, entity.getSecondCategoryId());
 
        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(7, secondCategoryName);
        }
 
        String categoryAlias = entity.getCategoryAlias();
        if (categoryAlias != null) {
            stmt.bindString(8, categoryAlias);
        }
        stmt.bindLong(9, entity.getProductId());
        stmt.bindLong(10, entity.getSelected() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsRemediationRequest());
        stmt.bindLong(12, entity.getIsExcludedCategory());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start; a SQL NULL in the key
        // column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBCSProCategory readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+11 in constructor order; with offset 5, userId comes
        // from column 6 and isExcludedCategory from column 16. The id and text columns keep NULL
        // as null, while the NOT NULL numeric columns are read directly.
        DBCSProCategory entity = new DBCSProCategory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // goodsId
            cursor.getLong(offset + 3), // categoryId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // categoryName
            cursor.getLong(offset + 5), // secondCategoryId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // secondCategoryName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // categoryAlias
            cursor.getLong(offset + 8), // productId
            cursor.getShort(offset + 9) != 0, // selected
            cursor.getInt(offset + 10), // isRemediationRequest
            cursor.getInt(offset + 11) // isExcludedCategory
        );
        return entity;
    }
     
    /**
     * Refills an existing instance from the same columns instead of creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, DBCSProCategory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setGoodsId(cursor.getLong(offset + 2));
        entity.setCategoryId(cursor.getLong(offset + 3));
        entity.setCategoryName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSecondCategoryId(cursor.getLong(offset + 5));
        entity.setSecondCategoryName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategoryAlias(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProductId(cursor.getLong(offset + 8));
        // Any non-zero stored value reads as true.
        entity.setSelected(cursor.getShort(offset + 9) != 0);
        entity.setIsRemediationRequest(cursor.getInt(offset + 10));
        entity.setIsExcludedCategory(cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBCSProCategory entity, long rowId) {
        // Because _id is the INTEGER PRIMARY KEY, the row id returned by the insert is the key
        // itself; an entity inserted with a null id that SQLite assigns row 7 gets id 7 here.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBCSProCategory entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSProCategory entity) {
        // Treats any non-null id as a stored key; the entity passed here must not be null.
        return entity.getId() != null;
    }

    /**
     * Tells the greenDAO base class that this entity type supports updates.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity DBCSProCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal used by readEntity and bindValues, and
         * the true flag marks Id as the primary key mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property GoodsId = new Property(2, long.class, "goodsId", false, "GOODS_ID");
        public final static Property CategoryId = new Property(3, long.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(4, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property SecondCategoryId = new Property(5, long.class, "secondCategoryId", false, "SECOND_CATEGORY_ID");
        public final static Property SecondCategoryName = new Property(6, String.class, "secondCategoryName", false, "SECOND_CATEGORY_NAME");
        public final static Property CategoryAlias = new Property(7, String.class, "categoryAlias", false, "CATEGORY_ALIAS");
        public final static Property ProductId = new Property(8, long.class, "productId", false, "PRODUCT_ID");
        public final static Property Selected = new Property(9, boolean.class, "selected", false, "SELECTED");
        public final static Property IsRemediationRequest = new Property(10, int.class, "isRemediationRequest", false, "IS_REMEDIATION_REQUEST");
        public final static Property IsExcludedCategory = new Property(11, int.class, "isExcludedCategory", false, "IS_EXCLUDED_CATEGORY");
    }

}
