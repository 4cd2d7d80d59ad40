/*
 * Defines the play-count table, keyed by a unique audio_id, and a BEFORE INSERT trigger that
 * deletes any earlier row for the same audio_id, so inserting a song again replaces its row
 * instead of breaking the unique constraint.
 */
package com.solnezo.gomaudio.db.table;

import android.database.sqlite.SQLiteDatabase;

public class ManyPlayedSongTable {

	public static final String NAME = "many_played_songs";
	
	/**
	 * Both statements use if not exists, so onCreate can run on a database that already has them.
	 */
	private static final String TABLE_CREATE = 
			   "create table if not exists " + NAME + "("
			   + "_id integer primary key autoincrement, "
			   + "audio_id integer not null unique, "
			   + "album_id integer not null, "
			   + "artist_id integer not null, "
			   + "played_count integer"
			   + ")";
	
	// removes the existing row for the same audio_id before a new one is inserted
	private static final String TRIG_BEFORE_INSERT = "many_played_songs_before_insert";
	private static final String TRIGGER_CREATE =
				"create trigger if not exists " + TRIG_BEFORE_INSERT + " BEFORE INSERT ON " + NAME
			+	" BEGIN "
			+ 		" DELETE FROM " + NAME + " WHERE " + "audio_id" + " = new." + "audio_id" +";"
			+   " END";

	
	public static void onCreate(SQLiteDatabase db) {
		
		db.execSQL(ManyPlayedSongTable.TABLE_CREATE);
		db.execSQL(ManyPlayedSongTable.TRIGGER_CREATE);
	}
	
	/**
	 * Any upgrade discards all play counts and also drops the recently_played_audios table.
	 */
	public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// remove recently_played_audios table
		db.execSQL("DROP TABLE IF EXISTS recently_played_audios");
		
		// remove trigger
		db.execSQL("DROP TRIGGER IF EXISTS " + ManyPlayedSongTable.TRIG_BEFORE_INSERT);
		
		// remove table
		db.execSQL("DROP TABLE IF EXISTS " + NAME);
		
		onCreate(db);
	}
}
