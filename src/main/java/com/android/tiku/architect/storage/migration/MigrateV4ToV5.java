/*
 * Upgrades from schema version 4 to 5. Adds the box version, announce and categories tables, drops
 * the course tables, clears question box and permission storage and the course_date preference,
 * and rebuilds the home item table.
 */
package com.android.tiku.architect.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.PermissionStorage;
import com.android.tiku.architect.storage.QuestionBoxStorage;
import com.android.tiku.architect.storage.dao.AnnounceDao;
import com.android.tiku.architect.storage.dao.BoxVersionDao;
import com.android.tiku.architect.storage.dao.CategoriesDao;
import com.android.tiku.architect.storage.dao.CourseDao;
import com.android.tiku.architect.storage.dao.CourseSecondDao;
import com.android.tiku.architect.storage.dao.HomeItemDao;
import com.lorlanex.android.tiku.storage.sp.SpUtils;

public class MigrateV4ToV5 extends MigrationImpl {

	@Override
	public int migrate(SQLiteDatabase db, int oldVersion) {
		//创建表
		BoxVersionDao.createTable(db, true);
		AnnounceDao.createTable(db, true);
		
		//移除表
		SpUtils.put(BaseApplication.getInstance(), "course_date", "");
		// course_date is set to an empty string in the same step that drops both course tables, so
		// the two are reset together.
		CourseDao.dropTable(db, true);
		CourseSecondDao.dropTable(db, true);
		QuestionBoxStorage.getInstance().clearAll();
		PermissionStorage.getInstance().clearAll();
		CategoriesDao.createTable(db,true);
		
		//重建home item表
		HomeItemDao.dropTable(db, true);
		// Created right after its drop, so the home item table starts empty.
		HomeItemDao.createTable(db, true);
		return getToVersion();
	}

	@Override
	public IMigration getNextMigration() {
		return null;
	}

	@Override
	public int getFromVersion() {
		return 4;
	}

	public int getToVersion() {
		return 5;
	}

}
