/*
 * Maps Knowledge entities to and from the SQLite table KNOWLEDGE through greenDAO's AbstractDao
 * base class. One fixed column order, ID through RIGHT_PERCENT, is shared by the schema in
 * createTable, the ordinals in Properties, the bind positions in bindValues and the cursor offsets
 * in both readEntity methods, so adding or moving a column means changing all four together.
 * Writes go from an entity through bindValues into the base class's prepared statement. Reads go
 * from a cursor through readKey or readEntity. After an insert, updateKeyAfterInsert copies the
 * new row id back into the entity, and every column is nullable, so a null field round-trips as
 * SQL NULL.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.Knowledge;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "KNOWLEDGE".
*/
public class KnowledgeDao extends AbstractDao<Knowledge, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable; the three are not
     * derived from each other.
     */
    public static final String TABLENAME = "KNOWLEDGE";

    /**
     * Properties of entity Knowledge.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: it equals the offset read in readEntity and
         * is one less than the bind index in bindValues. Only id is flagged true as the primary
         * key, matching the ID column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property parentIds = new Property(2, String.class, "parentIds", false, "PARENT_IDS");
        public final static Property firstCategory = new Property(3, Integer.class, "firstCategory", false, "FIRST_CATEGORY");
        public final static Property secondCategory = new Property(4, Integer.class, "secondCategory", false, "SECOND_CATEGORY");
        public final static Property categoryId = new Property(5, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property klevel = new Property(6, Integer.class, "klevel", false, "KLEVEL");
        public final static Property frequency = new Property(7, Integer.class, "frequency", false, "FREQUENCY");
        public final static Property state = new Property(8, Integer.class, "state", false, "STATE");
        public final static Property remark = new Property(9, String.class, "remark", false, "REMARK");
        /**
         * From here the property name strings use underscores, such as error_total, while the Java
         * field names do not; the last argument is the SQL column name that queries use.
         */
        public final static Property errorTotal = new Property(10, Integer.class, "error_total", false, "ERROR_TOTAL");
        public final static Property doneTotal = new Property(11, Integer.class, "done_total", false, "DONE_TOTAL");
        public final static Property questionTotal = new Property(12, Integer.class, "question_total", false, "QUESTION_TOTAL");
        public final static Property errTotal = new Property(13, Integer.class, "err_total", false, "ERR_TOTAL");
        public final static Property rightPercent = new Property(14, Integer.class, "right_percent", false, "RIGHT_PERCENT");
    }


    /**
     * The config and session are passed unchanged to the base class, which builds its statements
     * from them.
     */
    public KnowledgeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "KNOWLEDGE", so running
        // it against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid, so an insert
        // that leaves ID NULL gets a key chosen by SQLite; no other column has a NOT NULL
        // constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"KNOWLEDGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PARENT_IDS\" TEXT," + // 2: parentIds
                "\"FIRST_CATEGORY\" INTEGER," + // 3: firstCategory
                "\"SECOND_CATEGORY\" INTEGER," + // 4: secondCategory
                "\"CATEGORY_ID\" INTEGER," + // 5: categoryId
                "\"KLEVEL\" INTEGER," + // 6: klevel
                "\"FREQUENCY\" INTEGER," + // 7: frequency
                "\"STATE\" INTEGER," + // 8: state
                "\"REMARK\" TEXT," + // 9: remark
                "\"ERROR_TOTAL\" INTEGER," + // 10: error_total
                "\"DONE_TOTAL\" INTEGER," + // 11: done_total
                "\"QUESTION_TOTAL\" INTEGER," + // 12: question_total
                "\"ERR_TOTAL\" INTEGER," + // 13: err_total
                "\"RIGHT_PERCENT\" INTEGER);"); // 14: right_percent
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is not an error; dropping removes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KNOWLEDGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Knowledge entity) {
        // The base class reuses this statement across calls, so clearing first makes every
        // position skipped below NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind positions are 1-based, one more than the Properties ordinal: id goes to 1 and
        // right_percent to 15. A null id leaves position 1 NULL, so SQLite assigns the key on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String parentIds = entity.getParentIds();
        if (parentIds != null) {
            stmt.bindString(3, parentIds);
        }
 
        // Integer fields are unboxed and widened to long by bindLong and stored as SQL INTEGER.
        Integer firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindLong(4, firstCategory);
        }
 
        Integer secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindLong(5, secondCategory);
        }
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(6, categoryId);
        }
 
        Integer klevel = entity.getKlevel();
        if (klevel != null) {
            stmt.bindLong(7, klevel);
        }
 
        Integer frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindLong(8, frequency);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(9, state);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
 
        Integer error_total = entity.getError_total();
        if (error_total != null) {
            stmt.bindLong(11, error_total);
        }
 
        Integer done_total = entity.getDone_total();
        if (done_total != null) {
            stmt.bindLong(12, done_total);
        }
 
        Integer question_total = entity.getQuestion_total();
        if (question_total != null) {
            stmt.bindLong(13, question_total);
        }
 
        Integer err_total = entity.getErr_total();
        if (err_total != null) {
            stmt.bindLong(14, err_total);
        }
 
        Integer right_percent = entity.getRight_percent();
        if (right_percent != null) {
            stmt.bindLong(15, right_percent);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the ID column at offset+0 is read, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Knowledge readEntity(Cursor cursor, int offset) {
        // offset is added to every index so the entity can be read from a cursor whose KNOWLEDGE
        // columns start later; with offset 0, NAME is column 1 and RIGHT_PERCENT column 14. The
        // isNull checks keep SQL NULL as a Java null, and the argument order must match the
        // Knowledge constructor.
        Knowledge entity = new Knowledge( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentIds
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // firstCategory
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // secondCategory
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // categoryId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // klevel
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // frequency
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // state
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // error_total
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // done_total
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // question_total
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // err_total
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // right_percent
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Knowledge entity, int offset) {
        // Refills an existing instance with the same offsets as the constructor form; every field
        // is overwritten, with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentIds(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstCategory(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSecondCategory(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCategoryId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setKlevel(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFrequency(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setState(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setError_total(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDone_total(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setQuestion_total(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setErr_total(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setRight_percent(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Knowledge entity, long rowId) {
        // rowId is the row id SQLite returned for the insert; because ID is the rowid alias it
        // equals the stored ID, so rowId 42 sets the entity's id to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Knowledge entity) {
        // A null entity, or one whose id is still null, yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that the entity has setters it may write through,
        // such as the id set in updateKeyAfterInsert.
        return true;
    }
    
}
