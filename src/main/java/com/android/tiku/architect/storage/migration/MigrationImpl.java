/*
 * Abstract base for IMigration steps that adds beforeMigrate, which logs the database's actual old
 * version beside the version the step starts from, since the two can differ.
 */
package com.android.tiku.architect.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.yy.android.educommon.log.YLog;

/**
 * Base of the schema steps.
 */
public abstract class MigrationImpl implements IMigration {

	/** Logs the step about to run (V7ToV9 also runs from version 8). */
	protected void beforeMigrate(SQLiteDatabase db, int oldVersion) {
		YLog.info(this, "migrate from version " + oldVersion + " (step from " + getFromVersion() + ")");
	}
}
