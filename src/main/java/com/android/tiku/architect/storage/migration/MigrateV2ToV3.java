/*
 * Upgrades from schema version 2 to 3 by adding the timekeeper table and rebuilding and refilling
 * the home item table.
 */
package com.android.tiku.architect.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.activity.WelcomeActivity;
import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.dao.HomeItemDao;
import com.android.tiku.architect.storage.dao.TimeKeeperBeanDao;

public class MigrateV2ToV3 extends MigrationImpl {

	@Override
	public int migrate(SQLiteDatabase db, int oldVersion) {
		beforeMigrate(db, oldVersion);
		
		TimeKeeperBeanDao.createTable(db, true);
		
		// 删除并重新生成整个表
		HomeItemDao.dropTable(db, true);
		HomeItemDao.createTable(db, true);
		// Runs after the drop and create, so the reloaded home items land in the fresh empty
		// table.
		WelcomeActivity.loadHomeItemsFromRes(BaseApplication.getInstance());
		return getToVersion();
	}

	@Override
	public IMigration getNextMigration() {
		return null;
	}

	@Override
	public int getFromVersion() {
		return 2;
	}

	public int getToVersion() {
		return 3;
	}

}
