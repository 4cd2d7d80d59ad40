/*
 * Holds the recently added songs list, one row per audio_id with its album_id and date_added, and
 * creates, recreates or batch-fills that table.
 */
package com.solnezo.gomaudio.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public final class RecentlyAddedSongTable {

	public static final String NAME = "recently_added_songs";

	private static final String TABLE_CREATE = 
			"create table " + NAME + "(" +
					"_id integer primary key autoincrement, " +
					"audio_id long not null unique, " +
					"album_id long not null, " +
					"date_added integer not null" +
					")";

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
	}
	
	public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + NAME);
		onCreate(db);
	}

	/**
	 * Inserts every entry in one transaction and returns how many rows got an id above zero.
	 * audio_id is unique, so a duplicate makes insertOrThrow throw a constraint exception, which
	 * is a SQLiteException. That exception rolls back the whole batch and the method returns 0.
	 */
	public static int bulkInsert(SQLiteDatabase database, ContentValues[] values) {
		try {
			int nSuccess = 0;
			database.beginTransaction();
			if (values != null) {
				for (ContentValues value : values) {
					if (database.insertOrThrow(NAME, null, value) > 0) {
						nSuccess++;
					}
				}
			}
			database.setTransactionSuccessful();
			return nSuccess;
		}
		catch (SQLiteException e) {
			e.printStackTrace();
			return 0;
		}
		finally {
			database.endTransaction();
		}
	}

}
