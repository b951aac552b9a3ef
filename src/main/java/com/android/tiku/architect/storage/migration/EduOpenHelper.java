/*
 * Opens the app database and, on upgrade, runs the schema steps from the stored version to the
 * newest in a fixed order. onUpgrade flags the upgrade in preferences and stores the old version
 * in a field that migrate reads to choose its first step.
 */
package com.android.tiku.architect.storage.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.storage.dao.DaoMaster;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.yy.android.educommon.log.YLog;

public class EduOpenHelper extends DaoMaster.OpenHelper {

	private Context context;
	private int oldVersion;

	public EduOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
		deleteDatabase();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		EduPrefStore.getInstance().setUpgradeDb(
				context, true);
		// Set before migrate, which reads the version from this field.
		this.oldVersion = oldVersion;

		migrate(db);

	}

	public void migrate(SQLiteDatabase db) {
		YLog.info(this, "old version: " + oldVersion);
		// 从旧版本开始依次执行后续所有迁移（case之间有意不加break）
		switch (oldVersion) {
		// Cases fall through, so starting at 6 runs V6ToV7, V7ToV9, V9ToV10 and V10ToV11. Versions
		// 7 and 8 both enter at V7ToV9, and values outside 1 to 10 run nothing.
		case 1:
			oldVersion = new MigrateV1ToV2().migrate(db, oldVersion);
		case 2:
			oldVersion = new MigrateV2ToV3().migrate(db, oldVersion);
		case 3:
			oldVersion = new MigrateV3ToV4().migrate(db, oldVersion);
		case 4:
			oldVersion = new MigrateV4ToV5().migrate(db, oldVersion);
		case 5:
			oldVersion = new MigrateV5ToV6().migrate(db, oldVersion);
		case 6:
			oldVersion = new MigrateV6ToV7().migrate(db, oldVersion);
		case 7:
		case 8:
			oldVersion = new MigrateV7ToV9().migrate(db, oldVersion);
		case 9:
			oldVersion = new MigrateV9ToV10().migrate(db, oldVersion);
		case 10:
			oldVersion = new MigrateV10ToV11().migrate(db, oldVersion);
		}
	}

	public void deleteDatabase() {
		context.deleteDatabase("com.android.tiku");
	}

}
