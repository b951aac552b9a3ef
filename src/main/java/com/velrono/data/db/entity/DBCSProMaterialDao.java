/*
 * Maps DBCSProMaterial objects to and from rows of the DBCSPRO_MATERIAL SQLite table for
 * greenDAO's AbstractDao. The Properties ordinals, the CREATE TABLE column order, the 1-based bind
 * indexes and the 0-based cursor offsets all follow one column order, so a row written by
 * bindValues is read back field for field by readEntity. The base class calls bindValues to fill
 * insert and update statements, and readEntity and readKey to turn query rows into objects. After
 * an insert it calls updateKeyAfterInsert to copy the new row id into the entity. Table creation
 * and dropping are static, so they can run before any DAO instance exists.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "DBCSPRO_MATERIAL". */
public class DBCSProMaterialDao extends AbstractDao<DBCSProMaterial, Long> {

    /**
     * Table name for this DAO; createTable and dropTable spell the same name out again in their
     * SQL, so a rename must change all three places.
     */
    public static final String TABLENAME = "DBCSPRO_MATERIAL";

    /**
     * Properties of entity DBCSProMaterial.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property with the primary-key flag set to true. Its column _id is
         * declared INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the SQLite rowid, and a null
         * id lets the database assign the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each ordinal equals the column's position in createTable and its cursor offset in
         * readEntity, and is one less than its bind index. For example, ResourceId has ordinal 1,
         * is read at offset+1 and is bound at index 2. Primitive types (long.class, int.class) go
         * with INTEGER NOT NULL columns, and String.class goes with nullable TEXT.
         */
        public final static Property ResourceId = new Property(1, long.class, "resourceId", false, "RESOURCE_ID");
        public final static Property ResourceName = new Property(2, String.class, "resourceName", false, "RESOURCE_NAME");
        public final static Property ObjId = new Property(3, long.class, "objId", false, "OBJ_ID");
        public final static Property ObjName = new Property(4, String.class, "objName", false, "OBJ_NAME");
        public final static Property DownloadId = new Property(5, long.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property CategoryId = new Property(7, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(8, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property SecondCategoryId = new Property(9, int.class, "secondCategoryId", false, "SECOND_CATEGORY_ID");
        public final static Property SecondCategoryName = new Property(10, String.class, "secondCategoryName", false, "SECOND_CATEGORY_NAME");
        public final static Property GoodsId = new Property(11, int.class, "goodsId", false, "GOODS_ID");
        public final static Property GoodsName = new Property(12, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property ProductId = new Property(13, long.class, "productId", false, "PRODUCT_ID");
        public final static Property PathSource = new Property(14, int.class, "pathSource", false, "PATH_SOURCE");
        public final static Property BelongResourceId = new Property(15, long.class, "belongResourceId", false, "BELONG_RESOURCE_ID");
        public final static Property BelongResourceName = new Property(16, String.class, "belongResourceName", false, "BELONG_RESOURCE_NAME");
        public final static Property BelongResourceType = new Property(17, int.class, "belongResourceType", false, "BELONG_RESOURCE_TYPE");
        public final static Property PathId = new Property(18, long.class, "pathId", false, "PATH_ID");
        public final static Property FoldId = new Property(19, int.class, "foldId", false, "FOLD_ID");
        public final static Property FoldName = new Property(20, String.class, "foldName", false, "FOLD_NAME");
        public final static Property CategoryAlias = new Property(21, String.class, "categoryAlias", false, "CATEGORY_ALIAS");
        public final static Property StudyMethodId = new Property(22, int.class, "studyMethodId", false, "STUDY_METHOD_ID");
        public final static Property StudyMethodName = new Property(23, String.class, "studyMethodName", false, "STUDY_METHOD_NAME");
    }


    /**
     * Builds the DAO from the table configuration alone, with no DaoSession.
     */
    public DBCSProMaterialDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the owning DaoSession to the base class.
     */
    public DBCSProMaterialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field maps to an INTEGER NOT NULL column and every String to a nullable
        // TEXT column. A NULL in a NOT NULL column would make the insert fail, which is why
        // bindValues always binds the primitive fields and binds Strings only when they are
        // non-null.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSPRO_MATERIAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESOURCE_ID\" INTEGER NOT NULL ," + // 1: resourceId
                "\"RESOURCE_NAME\" TEXT," + // 2: resourceName
                "\"OBJ_ID\" INTEGER NOT NULL ," + // 3: objId
                "\"OBJ_NAME\" TEXT," + // 4: objName
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 5: downloadId
                "\"DATE\" TEXT," + // 6: date
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 7: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 8: categoryName
                "\"SECOND_CATEGORY_ID\" INTEGER NOT NULL ," + // 9: secondCategoryId
                "\"SECOND_CATEGORY_NAME\" TEXT," + // 10: secondCategoryName
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 11: goodsId
                "\"GOODS_NAME\" TEXT," + // 12: goodsName
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 13: productId
                "\"PATH_SOURCE\" INTEGER NOT NULL ," + // 14: pathSource
                "\"BELONG_RESOURCE_ID\" INTEGER NOT NULL ," + // 15: belongResourceId
                "\"BELONG_RESOURCE_NAME\" TEXT," + // 16: belongResourceName
                "\"BELONG_RESOURCE_TYPE\" INTEGER NOT NULL ," + // 17: belongResourceType
                "\"PATH_ID\" INTEGER NOT NULL ," + // 18: pathId
                "\"FOLD_ID\" INTEGER NOT NULL ," + // 19: foldId
                "\"FOLD_NAME\" TEXT," + // 20: foldName
                "\"CATEGORY_ALIAS\" TEXT," + // 21: categoryAlias
                "\"STUDY_METHOD_ID\" INTEGER NOT NULL ," + // 22: studyMethodId
                "\"STUDY_METHOD_NAME\" TEXT);"); // 23: studyMethodName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error; with true it
        // is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSPRO_MATERIAL\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement in column order through greenDAO's Database statement
     * wrapper.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSProMaterial entity) {
        // Clearing first matters because a statement may be reused. A null id or String skips its
        // bind, and without the clear that parameter would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // When id is null the first parameter stays NULL, so on insert SQLite picks the next
        // AUTOINCREMENT value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are 1-based, so the column with ordinal n is bound at index n+1.
        stmt.bindLong(2, entity.getResourceId());
 
        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(3, resourceName);
        }
        stmt.bindLong(4, entity.getObjId());
 
        String objName = entity.getObjName();
        if (objName != null) {
            stmt.bindString(5, objName);
        }
        stmt.bindLong(6, entity.getDownloadId());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
        stmt.bindLong(8, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(9, categoryName);
        }
        stmt.bindLong(10, entity.getSecondCategoryId());
 
        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(11, secondCategoryName);
        }
        stmt.bindLong(12, entity.getGoodsId());
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(13, goodsName);
        }
        stmt.bindLong(14, entity.getProductId());
        // int getters are widened to long here, since the statement binds all integers through
        // bindLong.
        stmt.bindLong(15, entity.getPathSource());
        stmt.bindLong(16, entity.getBelongResourceId());
 
        String belongResourceName = entity.getBelongResourceName();
        if (belongResourceName != null) {
            stmt.bindString(17, belongResourceName);
        }
        stmt.bindLong(18, entity.getBelongResourceType());
        stmt.bindLong(19, entity.getPathId());
        stmt.bindLong(20, entity.getFoldId());
 
        String foldName = entity.getFoldName();
        if (foldName != null) {
            stmt.bindString(21, foldName);
        }
 
        String categoryAlias = entity.getCategoryAlias();
        if (categoryAlias != null) {
            stmt.bindString(22, categoryAlias);
        }
        stmt.bindLong(23, entity.getStudyMethodId());
 
        String studyMethodName = entity.getStudyMethodName();
        if (studyMethodName != null) {
            stmt.bindString(24, studyMethodName);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on a raw Android
     * SQLiteStatement. The two overloads must change together so both paths write identical rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSProMaterial entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getResourceId());
 
        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(3, resourceName);
        }
        stmt.bindLong(4, entity.getObjId());
 
        String objName = entity.getObjName();
        if (objName != null) {
            stmt.bindString(5, objName);
        }
        stmt.bindLong(6, entity.getDownloadId());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
        stmt.bindLong(8, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(9, categoryName);
        }
        stmt.bindLong(10, entity.getSecondCategoryId());
 
        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(11, secondCategoryName);
        }
        stmt.bindLong(12, entity.getGoodsId());
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(13, goodsName);
        }
        stmt.bindLong(14, entity.getProductId());
        stmt.bindLong(15, entity.getPathSource());
        stmt.bindLong(16, entity.getBelongResourceId());
 
        String belongResourceName = entity.getBelongResourceName();
        if (belongResourceName != null) {
            stmt.bindString(17, belongResourceName);
        }
        stmt.bindLong(18, entity.getBelongResourceType());
        stmt.bindLong(19, entity.getPathId());
        stmt.bindLong(20, entity.getFoldId());
 
        String foldName = entity.getFoldName();
        if (foldName != null) {
            stmt.bindString(21, foldName);
        }
 
        String categoryAlias = entity.getCategoryAlias();
        if (categoryAlias != null) {
            stmt.bindString(22, categoryAlias);
        }
        stmt.bindLong(23, entity.getStudyMethodId());
 
        String studyMethodName = entity.getStudyMethodName();
        if (studyMethodName != null) {
            stmt.bindString(24, studyMethodName);
        }
    }

    /**
     * Returns null both for a null entity and for an entity whose id is still unset, so the result
     * alone does not tell these two cases apart.
     */
    @Override
    public Long getKey(DBCSProMaterial entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity carries an id, whether the caller set it or updateKeyAfterInsert copied
     * it in after an insert.
     */
    @Override
    public boolean hasKey(DBCSProMaterial entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class write changed entities back with update statements keyed
     * on _id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new entity from the row's columns, starting at offset. The offset is non-zero when
     * this table's columns follow other columns in the same cursor. Nullable columns are checked
     * with isNull so that SQL NULL becomes Java null. NOT NULL columns are read directly, relying
     * on the table constraints.
     */
    @Override
    public DBCSProMaterial readEntity(Cursor cursor, int offset) {
        DBCSProMaterial entity = new DBCSProMaterial( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // resourceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resourceName
            cursor.getLong(offset + 3), // objId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // objName
            cursor.getLong(offset + 5), // downloadId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.getInt(offset + 7), // categoryId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // categoryName
            cursor.getInt(offset + 9), // secondCategoryId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // secondCategoryName
            cursor.getInt(offset + 11), // goodsId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // goodsName
            cursor.getLong(offset + 13), // productId
            cursor.getInt(offset + 14), // pathSource
            cursor.getLong(offset + 15), // belongResourceId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // belongResourceName
            cursor.getInt(offset + 17), // belongResourceType
            cursor.getLong(offset + 18), // pathId
            cursor.getInt(offset + 19), // foldId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // foldName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // categoryAlias
            cursor.getInt(offset + 22), // studyMethodId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // studyMethodName
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of allocating a new one.
     * Its offsets and null checks must stay in step with the constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, DBCSProMaterial entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourceId(cursor.getLong(offset + 1));
        entity.setResourceName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObjId(cursor.getLong(offset + 3));
        entity.setObjName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadId(cursor.getLong(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategoryId(cursor.getInt(offset + 7));
        entity.setCategoryName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSecondCategoryId(cursor.getInt(offset + 9));
        entity.setSecondCategoryName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGoodsId(cursor.getInt(offset + 11));
        entity.setGoodsName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProductId(cursor.getLong(offset + 13));
        entity.setPathSource(cursor.getInt(offset + 14));
        entity.setBelongResourceId(cursor.getLong(offset + 15));
        entity.setBelongResourceName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBelongResourceType(cursor.getInt(offset + 17));
        entity.setPathId(cursor.getLong(offset + 18));
        entity.setFoldId(cursor.getInt(offset + 19));
        entity.setFoldName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCategoryAlias(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStudyMethodId(cursor.getInt(offset + 22));
        entity.setStudyMethodName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /**
     * Called after an insert with the new rowid, which equals the primary key because _id aliases
     * the rowid. For example, if the largest id ever used is 41, AUTOINCREMENT gives 42, which is
     * set on the entity and returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(DBCSProMaterial entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Reads only the key column at offset, so the key is available without building the whole
     * entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
