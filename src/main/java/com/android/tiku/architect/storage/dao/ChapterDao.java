/*
 * Maps Chapter objects to rows of the CHAPTER SQLite table for greenDAO's AbstractDao, keyed by a
 * Long ID. Properties gives each field an ordinal, a Java type and a column name. createTable lays
 * out the columns in that same order, bindValues writes the field with ordinal n to statement
 * parameter n+1, and both readEntity overloads read it from cursor column offset+n, so these four
 * places must change together. Null fields go out as SQL NULL, and NULL columns come back as Java
 * null. After an insert, updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.Chapter;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CHAPTER".
*/
public class ChapterDao extends AbstractDao<Chapter, Long> {

    /**
     * createTable and dropTable spell the table name out literally in their SQL, so renaming the
     * table means editing those strings as well as this constant.
     */
    public static final String TABLENAME = "CHAPTER";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary key (the true flag), and its column is declared INTEGER
         * PRIMARY KEY, which makes it SQLite's row id. For every Property the ordinal must equal
         * the column's position in createTable, the bind index minus one, and the cursor offset it
         * is read from.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ParentId = new Property(1, Integer.class, "parent_id", false, "PARENT_ID");
        public final static Property Parent_ids = new Property(2, String.class, "parent_ids", false, "PARENT_IDS");
        public final static Property Book_id = new Property(3, Integer.class, "book_id", false, "BOOK_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Sort = new Property(6, Integer.class, "sort", false, "SORT");
        public final static Property Create_by = new Property(7, Integer.class, "create_by", false, "CREATE_BY");
        public final static Property Update_by = new Property(8, Integer.class, "update_by", false, "UPDATE_BY");
        /**
         * Dates are held as Long and stored as INTEGER; this class does no conversion on them.
         */
        public final static Property Create_date = new Property(9, Long.class, "create_date", false, "CREATE_DATE");
        public final static Property Update_date = new Property(10, Long.class, "update_date", false, "UPDATE_DATE");
        public final static Property Del_flag = new Property(11, String.class, "del_flag", false, "DEL_FLAG");
        /**
         * This field is a Boolean kept in an INTEGER column. bindValues writes 1 or 0, and the
         * readers turn any non-zero value back into true.
         */
        public final static Property Is_new_record = new Property(12, Boolean.class, "is_new_record", false, "IS_NEW_RECORD");
        public final static Property BoxIdString = new Property(13, String.class, "boxIdString", false, "BOX_ID_STRING");
        /**
         * The constant is RelatedIds, but its property name and column are knowledgeIdString and
         * KNOWLEDGE_ID_STRING. Queries built with this constant therefore hit the column that
         * bindValues fills from getKnowledgeIdString.
         */
        public final static Property RelatedIds = new Property(14, String.class, "knowledgeIdString", false, "KNOWLEDGE_ID_STRING");
        public final static Property Err_total = new Property(15, Integer.class, "err_total", false, "ERR_TOTAL");
        public final static Property Done_total = new Property(16, Integer.class, "done_total", false, "DONE_TOTAL");
        public final static Property Question_total = new Property(17, Integer.class, "question_total", false, "QUESTION_TOTAL");
        public final static Property Right_percent = new Property(18, Integer.class, "right_percent", false, "RIGHT_PERCENT");
        /**
         * This is the highest ordinal, 19, so the table has 20 columns and bindValues uses
         * parameters 1 to 20.
         */
        public final static Property chapterVersion = new Property(19, Integer.class, "chapterVersion", false, "CHAPTER_VERSION");
    };


    public ChapterDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao together with the config; the one-argument constructor
     * passes no session.
     */
    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "CHAPTER" (...), so
        // running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column has a NOT NULL constraint, so every field, the key included, may be stored as
        // NULL. Integer, Long and Boolean fields get INTEGER columns, and String fields get TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"PARENT_ID\" INTEGER," + // 1: parent_id
                "\"PARENT_IDS\" TEXT," + // 2: parent_ids
                "\"BOOK_ID\" INTEGER," + // 3: book_id
                "\"NAME\" TEXT," + // 4: name
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"SORT\" INTEGER," + // 6: sort
                "\"CREATE_BY\" INTEGER," + // 7: create_by
                "\"UPDATE_BY\" INTEGER," + // 8: update_by
                "\"CREATE_DATE\" INTEGER," + // 9: create_date
                "\"UPDATE_DATE\" INTEGER," + // 10: update_date
                "\"DEL_FLAG\" TEXT," + // 11: del_flag
                "\"IS_NEW_RECORD\" INTEGER," + // 12: is_new_record
                "\"BOX_ID_STRING\" TEXT," + // 13: boxIdString
                "\"KNOWLEDGE_ID_STRING\" TEXT," + // 14: knowledgeIdString
                "\"ERR_TOTAL\" INTEGER," + // 15: err_total
                "\"DONE_TOTAL\" INTEGER," + // 16: done_total
                "\"QUESTION_TOTAL\" INTEGER," + // 17: question_total
                "\"RIGHT_PERCENT\" INTEGER," + // 18: right_percent
                "\"CHAPTER_VERSION\" INTEGER);"); // 19: chapterVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Chapter entity) {
        // Sets all parameters back to NULL first. A parameter skipped below because its field is
        // null then stays NULL instead of keeping a value from an earlier binding of this
        // statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL; SQLite then picks a fresh row id for the INTEGER
        // PRIMARY KEY column, and updateKeyAfterInsert copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer parent_id = entity.getParent_id();
        if (parent_id != null) {
            // The Integer is widened to long for bindLong. The parameter index is the ordinal plus
            // one: parent_id has ordinal 1 and binds at 2.
            stmt.bindLong(2, parent_id);
        }
 
        String parent_ids = entity.getParent_ids();
        if (parent_ids != null) {
            stmt.bindString(3, parent_ids);
        }
 
        Integer book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindLong(4, book_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(7, sort);
        }
 
        Integer create_by = entity.getCreate_by();
        if (create_by != null) {
            stmt.bindLong(8, create_by);
        }
 
        Integer update_by = entity.getUpdate_by();
        if (update_by != null) {
            stmt.bindLong(9, update_by);
        }
 
        Long create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindLong(10, create_date);
        }
 
        Long update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindLong(11, update_date);
        }
 
        String del_flag = entity.getDel_flag();
        if (del_flag != null) {
            stmt.bindString(12, del_flag);
        }
 
        Boolean is_new_record = entity.getIs_new_record();
        if (is_new_record != null) {
            // Stores true as 1 and false as 0.
            stmt.bindLong(13, is_new_record ? 1L: 0L);
        }
 
        String boxIdString = entity.getBoxIdString();
        if (boxIdString != null) {
            stmt.bindString(14, boxIdString);
        }
 
        String knowledgeIdString = entity.getKnowledgeIdString();
        if (knowledgeIdString != null) {
            // knowledgeIdString goes to parameter 15, matching ordinal 14 of the RelatedIds
            // property.
            stmt.bindString(15, knowledgeIdString);
        }
 
        Integer err_total = entity.getErr_total();
        if (err_total != null) {
            stmt.bindLong(16, err_total);
        }
 
        Integer done_total = entity.getDone_total();
        if (done_total != null) {
            stmt.bindLong(17, done_total);
        }
 
        Integer question_total = entity.getQuestion_total();
        if (question_total != null) {
            stmt.bindLong(18, question_total);
        }
 
        Integer right_percent = entity.getRight_percent();
        if (right_percent != null) {
            // right_percent, ordinal 18, binds at 19; the value is stored as given, with no range
            // check here.
            stmt.bindLong(19, right_percent);
        }
 
        Integer chapterVersion = entity.getChapterVersion();
        if (chapterVersion != null) {
            stmt.bindLong(20, chapterVersion);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so a cursor holding several entities' columns side
        // by side can point at this entity's block. A NULL key column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        // Builds a new Chapter through its 20-argument constructor, whose argument order must
        // follow the column order. Each column is tested with isNull first, so a NULL becomes a
        // Java null rather than being passed through the typed getter.
        Chapter entity = new Chapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // parent_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parent_ids
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // book_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sort
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // create_by
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // update_by
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // create_date
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // update_date
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // del_flag
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // is_new_record
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // boxIdString
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // knowledgeIdString
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // err_total
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // done_total
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // question_total
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // right_percent
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19) // chapterVersion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        // Refills an existing Chapter in place from the same column layout. Every field is set,
        // including to null for NULL columns, so no value from the entity's earlier state
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParent_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setParent_ids(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBook_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSort(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreate_by(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUpdate_by(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCreate_date(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUpdate_date(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDel_flag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any non-zero stored value reads back as true, for example 1 → true and 0 → false.
        entity.setIs_new_record(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setBoxIdString(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setKnowledgeIdString(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setErr_total(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDone_total(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setQuestion_total(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setRight_percent(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setChapterVersion(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // rowId is the id SQLite gave the new row. Writing it into the entity lets getKey return
        // it, so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Chapter entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that a Chapter may be refreshed in place, which the
        // three-argument readEntity supports.
        return true;
    }
    
}
