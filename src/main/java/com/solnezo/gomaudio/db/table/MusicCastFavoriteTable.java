/*
 * Holds favourite music-cast entries ordered by a play_order column. New rows are appended after
 * the highest play_order unless one is given. update either writes values, reverses the play_order
 * of a selected set or shifts one entry to a new list position, and an empty selection on delete
 * resets the table by recreating it. getPlayOrderByCursorPosition and getMaxPlayOrder are the only
 * reads, both serving the ordering logic.
 */
package com.solnezo.gomaudio.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.solnezo.gomaudio.db.GomAudioStore;

public class MusicCastFavoriteTable {

	public static final String NAME = "musiccastfavorite";
	
	/**
	 * category, listen_url and play_order are the NOT NULL columns; insert fills play_order
	 * itself, so a row lacking category or listen_url is what makes insertOrThrow fail.
	 */
	private static final String TABLE_CREATE = 
			   "create table " + NAME + "("
			   + "_id integer primary key autoincrement, "
			   + "server_id integer, "
			   + "category integer not null, "
			   + "listen_url text not null, "
			   + "cast_name text, " 
			   + "cj_nick text, " 
			   + "chat_url text, " 
			   + "song_broad_url text, "
			   + "thumbnail_url text, "
			   + "play_order integer not null, "
			   + "onair integer, "
			   + "reserved1 text, "
			   + "reserved2 text, "
			   + "reserved3 text, "
			   + "reserved4 text " 
			   + ")";
	

	static public void onCreate(SQLiteDatabase db) {

		db.execSQL(TABLE_CREATE);
	}
	
	/**
	 * Upgrading drops every stored favourite whatever the versions.
	 */
	static public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS "+NAME);
		
		onCreate(db);
	}
	
	static public int delete(SQLiteDatabase db, String selection, String[] selectionArgs) {

		// No selection means delete all: the table is dropped and rebuilt and 0 is returned.
		if(TextUtils.isEmpty(selection)) {

			db.execSQL("DROP TABLE IF EXISTS "+NAME);
			
			db.execSQL(TABLE_CREATE);
			
			return 0;
		} else {

			return db.delete(NAME, selection, selectionArgs); 
		}
	}
	
	static public Uri insert(SQLiteDatabase db, ContentValues values) {
		
		// Leaves a caller-supplied play_order untouched; otherwise the entry goes last, e.g. 4
		// when the highest is 3.
		if(!values.containsKey("play_order")) {
			
			values.put("play_order", getMaxPlayOrder(db) + 1);
		}
		try {
			
			long id = db.insertOrThrow(NAME, null, values);
			
			return GomAudioStore.MusicCast.Favorite.getContentUriForId(id);
			
		} catch (SQLiteException e) {

			e.printStackTrace();
			
			return null;
		}
	}
	
	static public int update(SQLiteDatabase db, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		
		String move = uri.getQueryParameter("move");
		
		if(TextUtils.isEmpty(move)) {

			if(values == null) {
				
				if(selection == null) {
					
					throw new IllegalArgumentException("swap play_order need selection, ex.,)  IN (uniqueid, uniqueid)");
				}
				
				StringBuilder sb = new StringBuilder();
				
				// For four selected rows at 1, 2, 5 and 6 the sum MIN plus MAX is 7, so they
				// become 6, 5, 2 and 1: the order inside the selection is reversed.
				sb.append("UPDATE ").append(NAME)
				.append(" SET ").append("play_order")
				  .append(" = ( SELECT MIN(play_order) + MAX(play_order) FROM ").append(NAME)
				   .append(" WHERE ").append(selection).append(") - play_order")
				 .append(" WHERE ").append(selection);
				 
				// Arguments are doubled to fill the placeholders of both copies of the selection.
				Cursor cursor = db.rawQuery(sb.toString(), repeatSelectionArgs(selectionArgs));
				
				int count = cursor.getCount();
				
				cursor.close();
				
				return count;
				
			} else {
				
				return db.update(NAME, values, selection, selectionArgs);
			}			
		} else if(move.equals("true")) {

			// The cast requires the destination position to have been put as an Integer.
			int dest_pos = (Integer)values.get("play_order");

			long start_order = getPlayOrderByCursorPosition(db, dest_pos);
			
			int move_start_pos = Integer.valueOf(uri.getLastPathSegment());

			long end_order = getPlayOrderByCursorPosition(db, move_start_pos);

			// build query
			StringBuilder query = new StringBuilder();

			// Moving up, e.g. position 3 (order 4) to position 0 (order 1), sets the row at 4 to 1
			// and raises orders 1 to 3 by one, so the others keep contiguous values.
			query.append("UPDATE ").append(NAME).append(" SET ").append("play_order").append(" = ")
						
			   .append(" CASE WHEN (play_order = ").append(end_order).append(") THEN ").append(start_order).append(" ELSE play_order").append((move_start_pos < dest_pos ? " -1 " : " +1 ")).append(" END ")

			   .append(" WHERE ").append("play_order").append(" BETWEEN ").append(Math.min(end_order, start_order)).append(" AND ").append(Math.max(end_order, start_order));
			
			// execute
			db.execSQL(query.toString());			
		}
		
		// The move path and any move value other than "true" both report 0 changed rows.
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
	 * The offset is the zero-based list position under ascending play_order.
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
