/*
 * Upgrades from schema version 5 to 6 by dropping and recreating the home item and announce
 * tables.
 */
package com.android.tiku.architect.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.storage.dao.AnnounceDao;
import com.android.tiku.architect.storage.dao.HomeItemDao;

public class MigrateV5ToV6 extends MigrationImpl{

	@Override
	public int migrate(SQLiteDatabase db, int oldVersion) {
		//重建home item表
		HomeItemDao.dropTable(db, true);
		HomeItemDao.createTable(db, true);
		
		// Dropping before creating discards all announce rows, as above for home items.
		AnnounceDao.dropTable(db, true);
		AnnounceDao.createTable(db, true);
		return getToVersion();
	}

	@Override
	public IMigration getNextMigration() {
		return null;
	}

	@Override
	public int getFromVersion() {
		return 5;
	}

	public int getToVersion() {
		return 6;
	}

}
