/*
 * Keeps favorite YouTube videos in a SQLite table and provides static create, upgrade, delete,
 * insert and update helpers that each take an open database. The play_order column sets the list
 * order. Insert appends after the current maximum. Update either writes plain values, swaps the
 * orders of the selected rows, or moves one row to another list position by shifting the rows in
 * between. Two private queries turn a list position into a stored play_order and read the current
 * maximum.
 */
package com.solnezo.gomaudio.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.solnezo.gomaudio.db.GomAudioStore;

public class YoutubeFavoriteTable {
	public static final String NAME = "youtubefavorite";
	/**
	 * play_order is declared not null, so every insert must carry a value; insert supplies one
	 * when the caller leaves it out.
	 */
	private static final String TABLE_CREATE = "create table " 
			+ NAME
			+ "(_id integer primary key autoincrement"
			+ ", videoid integer"
			+ ", title text"
			+ ", ctitle text"
			+ ", description text"
			+ ", duration text"
			+ ", view_count text"
			+ ", thumb_def text"
			+ ", thumb_medi text"
			+ ", thumb_high text"
			+ ", quality_index integer"
			+ ", play_order integer not null"
			+ ")";

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
	}
	
	/**
	 * Drops and recreates the table whatever the two versions are, so stored favorites are lost on
	 * any upgrade.
	 */
	public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 테이블 업그레이드
		db.execSQL("DROP TABLE IF EXISTS " + NAME);
		YoutubeFavoriteTable.onCreate(db);
	}
	
	public static int delete(SQLiteDatabase db, String selection, String[] selectionArgs) {
		int rowUpdated = 0;
		// An empty or null selection empties the whole table by dropping and recreating it, and
		// the method then reports 0 rows.
		if (TextUtils.isEmpty(selection)) {
			db.execSQL("DROP TABLE IF EXISTS " + NAME);
			db.execSQL(TABLE_CREATE);
		} else {
			rowUpdated = db.delete(NAME, selection, selectionArgs);
		}
		return rowUpdated;
	}
	
	public static Uri insert(SQLiteDatabase db, ContentValues values) {
		Uri newRowUri = null;
		// Appends at the end: with orders 1, 2 and 5 stored, the new row gets 6.
		if(values.containsKey("play_order") == false) {
			values.put("play_order", getMaxPlayOrder(db)+1);
		}
		try {
            long rowId = db.insertOrThrow(NAME, null, values);
            newRowUri = GomAudioStore.Youtube.Favorite.getContentUriForId(rowId);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
		
		return newRowUri;
	}
	
	public static int update(SQLiteDatabase db, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int rowUpdated = 0;
		String flag = uri.getQueryParameter("move");
		
		if(TextUtils.isEmpty(flag)) {
			// Without values, the selection names the rows whose orders are mirrored: for two rows
			// with play_order 3 and 7 the subquery yields 10, so they become 10-3=7 and 10-7=3.
			// The selection is spliced into the SQL twice and selectionArgs are not used.
			if(null == values) {
				if(null == selection) {
					throw new java.lang.IllegalArgumentException("swap play_order need selection, ex.,)  IN (uniqueid, uniqueid)");
				}
				Cursor uniqueIdCursor = db.rawQuery("UPDATE " + NAME 
						+ " SET play_order = ( SELECT MIN(play_order) + MAX(play_order) FROM " +
						NAME + 
						" WHERE " + selection + ")" +
						" - play_order WHERE " +
						selection, 
						null);
				rowUpdated = uniqueIdCursor.getCount();
				uniqueIdCursor.close();
			} else {
				rowUpdated = db.update(NAME, values, selection, selectionArgs);
			}
		} else if(flag.equals("true")) {
			// In a move, the play_order value and the URI's last path segment are both zero-based
			// list positions, and each is first turned into its stored order. With orders 1..5,
			// moving position 1 to position 3 gives old 2, new 4 and operator -1: row 2 becomes 4,
			// and rows 3 and 4 become 2 and 3. A backward move uses +1. rowUpdated stays 0 in this
			// branch.
			int newPlayOrder = (Integer) values.get("play_order");
			long newSelectionId = getPlayOrderByCursorPosition(db, newPlayOrder);
			int lastSelectionId = Integer.valueOf(uri.getLastPathSegment());
			long oldSelectionId = getPlayOrderByCursorPosition(db, lastSelectionId);
			
			String buildOperator = (lastSelectionId < newPlayOrder) ? " -1 " : " +1 ";
			String swapSql = "UPDATE " + NAME 
					+ " SET " 
					+ "play_order" + " = " 
					+ " CASE WHEN (play_order = " 
					+ oldSelectionId 
					+ ") THEN " 
					+ newSelectionId 
					+ " ELSE play_order"
					+ buildOperator
					+ " END "
					+ " WHERE " 
					+ "play_order" 
					+ " BETWEEN " 
					+ Math.min(oldSelectionId, newSelectionId) 
					+ " AND " 
					+ Math.max(oldSelectionId, newSelectionId);
			db.execSQL(swapSql);
		}
		return rowUpdated;
	}
	
	/**
	 * Returns the play_order of the row at the given zero-based position in ascending order, or 0
	 * when the position is past the last row.
	 */
	private static long getPlayOrderByCursorPosition(SQLiteDatabase db, int position) {
		Cursor cursor = null;
		long playOrder = 0;
		
		String sql = "select "
				+ "play_order"
				+ " FROM "
				+ NAME
				+ " ORDER BY "
				+ "play_order"
				+ " ASC LIMIT 1 OFFSET " + position;
		try {
			cursor = db.rawQuery(sql, null);
			if(cursor.moveToFirst()) {
				playOrder = cursor.getLong(0);
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return playOrder;
	}
	
	/**
	 * MAX without grouping yields exactly one row even for an empty table, so the cursor is read
	 * once and then closed.
	 */
	private static long getMaxPlayOrder(SQLiteDatabase db) {
		Cursor maxCursor = db.query(NAME, 
				new String[] {"MAX(play_order) as max_play_order"},
				null,
				null,
				null,
				null, 
				null);
		long maxOrder = 0;
		if(maxCursor.moveToFirst()) {
			maxOrder = maxCursor.getLong(0);
		}
		maxCursor.close();
		return maxOrder;
	}
}
