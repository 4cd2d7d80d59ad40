/*
 * Keeps the recently played songs list, one row per audio_id with its album, artist and play
 * count. A before-insert trigger deletes any earlier row for the same song.
 */
package com.solnezo.gomaudio.db.table;

import android.database.sqlite.SQLiteDatabase;

public class RecentlyPlayedSongTable {
	
	public static final String NAME = "recently_played_songs";
	private static final String TRIG_BEFORE_INSERT = NAME + "_before_insert";

	/**
	 * The trigger deletes the old row, so played_count on the new row is only what the insert
	 * supplies; nothing here carries the previous count over.
	 */
	private static final String TABLE_CREATE = 
			"create table if not exists " + NAME + "(" +
					"_id integer primary key autoincrement, " +
					"audio_id integer not null unique, " +
					"album_id integer not null, " +
					"artist_id integer not null, " +
					"played_count integer" +
					")";
	
	// Replaying a song removes its older entry first, keeping one row per song
	private static final String TRIGGER_CREATE = 
			"create trigger if not exists " + TRIG_BEFORE_INSERT +
					" BEFORE INSERT ON " + NAME +
					" BEGIN " +
					" DELETE FROM " + NAME +
					" WHERE " +
					"audio_id = new.audio_id" + 
					"; END";
	
	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
		db.execSQL(TRIGGER_CREATE);
	}
	
	/**
	 * Drops a table named recently_played_audios as well as this table and its trigger. Versions
	 * are not read, so the list is always emptied before onCreate rebuilds it.
	 */
	public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + "recently_played_audios");
		db.execSQL("DROP TRIGGER IF EXISTS " + TRIG_BEFORE_INSERT);
		db.execSQL("DROP TABLE IF EXISTS " + NAME);

		onCreate(db);
	}

}
