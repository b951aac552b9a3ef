/*
 * Adds three nullable INTEGER columns as the last upgrade step: chapterVersion on CHAPTER, and
 * errTotal and rightPercent on KNOWLEDGE.
 */
package com.android.tiku.architect.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.storage.dao.ChapterDao;
import com.android.tiku.architect.storage.dao.KnowledgeDao;

public class MigrateV10ToV11 extends MigrationImpl{

	/**
	 * Each ALTER runs on its own, and existing rows read NULL in the new columns. Running it again
	 * fails because SQLite rejects a duplicate column name.
	 */
	@Override
	public int migrate(SQLiteDatabase db, int oldVersion) {
		//章节表增加一列
		db.execSQL("ALTER TABLE CHAPTER ADD COLUMN "
				+ ChapterDao.Properties.chapterVersion.columnName + " INTEGER;");
		
		//题库-知识点表增加一列
				db.execSQL("ALTER TABLE KNOWLEDGE ADD COLUMN "
						+ KnowledgeDao.Properties.errTotal.columnName + " INTEGER "+";");	
				
		//题库-知识点表增加一列
		db.execSQL("ALTER TABLE KNOWLEDGE ADD COLUMN "
				+ KnowledgeDao.Properties.rightPercent.columnName + " INTEGER;");
		return getToVersion();
	}

	@Override
	public IMigration getNextMigration() {
		return null;
	}

	@Override
	public int getFromVersion() {
		return 9;
	}

	public int getToVersion() {
		return 10;
	}
	
}
