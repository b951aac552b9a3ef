/*
 * Upgrades from schema version 9 to 10 by adding a nullable TEXT alias column to the categories
 * table.
 */
package com.android.tiku.architect.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.storage.dao.CategoriesDao;

public class MigrateV9ToV10 extends MigrationImpl{

	
	@Override
	public int migrate(SQLiteDatabase db, int oldVersion) {
		//分类码表增加一列
		db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN "
				+ CategoriesDao.Properties.alias.columnName + " TEXT;");	
		// Existing category rows read NULL for alias until they are rewritten.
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
