/*
 * Opens the gomaudio_cloud.db SQLite file at schema version 3 and hands table creation and
 * migration to CloudIntegrationTables for the playlist and file-manager tables.
 * GomCloudContentProviderCompat reads and writes through this helper.
 */
package com.solnezo.gomaudio.cloud.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnezo.gomaudio.util.LogManager;

public class GomCloudDatabaseHelper extends SQLiteOpenHelper {
	
    private static final String TAG = GomCloudDatabaseHelper.class.getSimpleName();
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "gomaudio_cloud.db";

	public GomCloudDatabaseHelper(Context context) {
		// The null factory gives default cursors. Raising DATABASE_VERSION is what makes the
		// framework call onUpgrade on an existing database.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		CloudIntegrationTables.PlayListTable.onCreate(db);
        CloudIntegrationTables.FileManagerTable.onCreate(db);
	}
	
	private void checkTable(SQLiteDatabase db, String query) {
		try {
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				//.. 값이 있어요.
				LogManager.d(TAG, "GomCLoudDatabaseHelper - checkTable(): " + cursor.getString(0));
			}
		} catch(Exception e) {
			//.. 쿼리오류
		}
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The framework calls this once with the stored and the current version. Each table's
		// onUpdate therefore has to step from any earlier version up to 3 by itself.
		CloudIntegrationTables.PlayListTable.onUpdate(db, oldVersion, newVersion);
		CloudIntegrationTables.FileManagerTable.onUpdate(db, oldVersion, newVersion);
	}
}
