/*
 * Contract for one schema step: apply it, report its start version and give its next step.
 */
package com.android.tiku.architect.storage.migration;

import android.database.sqlite.SQLiteDatabase;

public interface IMigration {
	
	public int migrate(SQLiteDatabase db, int oldVersion);
	
	public int getFromVersion();
	
	public IMigration getNextMigration();

}
