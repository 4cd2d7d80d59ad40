/*
 * Stores liked songs, one row per audio_id, with a play_order column that fixes their list order.
 * insert appends after the current highest play_order unless the caller supplies one. update
 * writes plain values, mirrors the play_order of selected rows, or moves one row to another list
 * position. delete with no selection empties the table by dropping and recreating it, and the
 * private helpers look up play_order by list position, read the current maximum and double
 * selection arguments for the mirror query.
 */
package com.solnezo.gomaudio.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.solnezo.gomaudio.db.GomAudioStore;

public final class LikeSongsTable {
	
	public static final String NAME = "likesongs";
	
	/**
	 * audio_id is unique, so liking a song that already has a row makes insertOrThrow fail and
	 * insert return null.
	 */
	private static final String TABLE_CREATE = 
			   "create table " + NAME + "("
			   + "_id integer primary key autoincrement, "
			   + "audio_id long not null unique, "
			   + "play_order long not null, "
			   + "_data text not null, "
			   + "_display_name text not null, "
			   + "title text not null, "
			   + "duration integer not null, "
			   + "artist text not null, "
			   + "album text not null, "
			   + "album_id long not null, "
			   + "track integer, "
			   + "year integer"
			   + ")";

	public static void onCreate(SQLiteDatabase db) {
		
		db.execSQL(TABLE_CREATE);
	}
	
	/**
	 * Ignores both versions: every upgrade discards all liked songs.
	 */
	public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		db.execSQL("DROP TABLE IF EXISTS "+NAME);
		
		onCreate(db);
	}

	public static int delete(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs) {

		// A null or empty selection clears everything through drop and recreate, and reports 0
		// instead of the number of rows removed.
		if(TextUtils.isEmpty(selection)) {

			db.execSQL("DROP TABLE IF EXISTS "+NAME);
			
			db.execSQL(TABLE_CREATE);
			
			return 0;
		} else {

			return db.delete(NAME, selection, selectionArgs);
		}
	}
	
	public static Uri insert(SQLiteDatabase db, Uri url, ContentValues values) {
		
		// Writes into the caller's values object; with a current maximum of 7 the new row gets
		// play_order 8.
		if(!values.containsKey("play_order")) {
			
			values.put("play_order", getMaxPlayOrder(db) + 1);
		}
		try {

			long id = db.insertOrThrow(NAME, null, values);
			
			return GomAudioStore.Media.LikeSongs.getContentUriForLikeSongId(id);
			
		} catch (SQLiteException e) {

			e.printStackTrace();
			
			return null;
		}
	}
	

	
	public static int update(SQLiteDatabase db, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		
		String move = uri.getQueryParameter("move");
		
		if(TextUtils.isEmpty(move)) {

			if(values == null) {
				
				if(selection == null) {
					
					throw new IllegalArgumentException("swap play_order need selection, ex.,)  IN (uniqueid, uniqueid)");
				}
				
				StringBuilder sb = new StringBuilder();
				
				// With null values each selected row gets MIN plus MAX of the selection's
				// play_order minus its own value; two rows at 3 and 7 sum to 10 and become 7 and
				// 3.
				sb.append("UPDATE ").append(NAME)
				.append(" SET ").append("play_order")
				  .append(" = ( SELECT MIN(play_order) + MAX(play_order) FROM ").append(NAME)
				   .append(" WHERE ").append(selection).append(") - play_order")
				 .append(" WHERE ").append(selection);
				 
				// The selection text appears in both the inner and outer WHERE, so its arguments
				// are passed twice; the result is the cursor's row count.
				Cursor cursor = db.rawQuery(sb.toString(), repeatSelectionArgs(selectionArgs));
				
				int count = cursor.getCount();
				
				cursor.close();
				
				return count;

			} else {
				
				return db.update(NAME, values, selection, selectionArgs);
			}			
		} else if(move.equals("true")) {

			// Here play_order in values is the destination list position and the URI's last
			// segment is the source position; both are zero-based offsets turned into stored
			// play_order values.
			int dest_pos = (Integer)values.get("play_order");

			long start_order = getPlayOrderByCursorPosition(db, dest_pos);
			
			int move_start_pos = Integer.valueOf(uri.getLastPathSegment());

			long end_order = getPlayOrderByCursorPosition(db, move_start_pos);

			// build query
			StringBuilder query = new StringBuilder();

			// With orders 1 to 5, moving position 1 to position 3 gives end_order 2 and
			// start_order 4: rows 2 to 4 are touched, 2 becomes 4, and 3 and 4 drop by one to 2
			// and 3.
			query.append("UPDATE ").append(NAME).append(" SET ").append("play_order").append(" = ")
						
			   .append(" CASE WHEN (play_order = ").append(end_order).append(") THEN ").append(start_order).append(" ELSE play_order").append((move_start_pos < dest_pos ? " -1 " : " +1 ")).append(" END ")

			   .append(" WHERE ").append("play_order").append(" BETWEEN ").append(Math.min(end_order, start_order)).append(" AND ").append(Math.max(end_order, start_order));
			
			// execute
			db.execSQL(query.toString());			
		}
		
		return 0;
	}
	
	private static String[] repeatSelectionArgs(String[] selectionArgs) {
		
		if(selectionArgs == null) {
			
			return null;
		}
		
		String[] args = new String[selectionArgs.length * 2];
		
		System.arraycopy(selectionArgs, 0, args, 0, selectionArgs.length);
		System.arraycopy(selectionArgs, 0, args, selectionArgs.length, selectionArgs.length);
		
		return args;
	}
	
	/**
	 * Returns 0 when the offset is past the last row.
	 */
	private static long getPlayOrderByCursorPosition(SQLiteDatabase db, int cursor_position) {
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("select ").append("play_order").append(" FROM ").append(NAME)
		  .append(" ORDER BY ").append("play_order").append(" ASC")
		  .append(" LIMIT ").append(1)
		  .append(" OFFSET ").append(cursor_position);

		Cursor cursor = null;
				
		try {

			cursor = db.rawQuery(sb.toString(), null);
			
			if(cursor.moveToFirst()) {
				
				return cursor.getLong(0);
			}

			return 0;
			
		} finally {

			if(cursor != null) {
				
				cursor.close();
			}
		}
	}

	private static long getMaxPlayOrder(SQLiteDatabase db) {
		
		long max_play_order_index = 0;
		
		String[] projections = new String[] {
	        "MAX(play_order) as max_play_order"
		};
		
		Cursor cursor = db.query(NAME, projections, null, null, null, null, null);
		
		if(cursor.moveToFirst()) {
			
			max_play_order_index = cursor.getLong(0);
		}
		
		cursor.close();
		
		return max_play_order_index;
	}
	
}
