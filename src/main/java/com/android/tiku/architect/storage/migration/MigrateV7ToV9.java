/*
 * Moves schema version 7 straight to 9 by adding a randomType INTEGER column to the chapter
 * exercise record detail table.
 */
package com.android.tiku.architect.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.storage.dao.ChapterExerciseRecordDetailDao;

public class MigrateV7ToV9 extends MigrationImpl {

	@Override
	public int migrate(SQLiteDatabase db, int oldVersion) {
		//章节练习记录明细表增加一列
		db.execSQL("ALTER TABLE CHAPTER_EXERCISE_RECORD_DETAIL ADD COLUMN "
				+ ChapterExerciseRecordDetailDao.Properties.randomType.columnName + " INTEGER;");
			
		// Returns 9, and EduOpenHelper also sends version 8 through this step.
		return getToVersion();
	}

	@Override
	public IMigration getNextMigration() {
		return null;
	}

	@Override
	public int getFromVersion() {
		return 7;
	}

	public int getToVersion() {
		return 9;
	}

}
