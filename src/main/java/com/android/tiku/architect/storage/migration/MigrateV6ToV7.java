/*
 * Upgrades from schema version 6 to 7 by adding the Dns table, leaving existing tables untouched.
 */
package com.android.tiku.architect.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.storage.dao.DnsDao;

public class MigrateV6ToV7 extends MigrationImpl{

	/**
	 * The true flag skips creation when the table already exists.
	 */
	@Override
	public int migrate(SQLiteDatabase db, int oldVersion) {
		//Dns
		DnsDao.createTable(db, true);
		return getToVersion();
	}

	@Override
	public IMigration getNextMigration() {
		return null;
	}

	@Override
	public int getFromVersion() {
		return 6;
	}

	public int getToVersion() {
		return 7;
	}

}
