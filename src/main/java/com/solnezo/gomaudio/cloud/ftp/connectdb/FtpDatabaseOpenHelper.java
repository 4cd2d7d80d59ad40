/*
 * Opens or creates the "ftp.db" file at schema version 2 and hands table creation and upgrade to
 * NodeHistoryTable.
 */
package com.solnezo.gomaudio.cloud.ftp.connectdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpTable.NodeHistoryTable;

public class FtpDatabaseOpenHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "ftp.db";
	/**
	 * Raising this number makes onUpgrade run on existing databases, which empties the history by
	 * dropping and recreating the table.
	 */
	private static final int DATABASE_VERSION = 2;
	
	public FtpDatabaseOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		NodeHistoryTable.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs for any older version and ignores both version numbers, so stored entries are lost
		// on every upgrade.
		NodeHistoryTable.onUpdate(db, oldVersion, newVersion);
	}
}
