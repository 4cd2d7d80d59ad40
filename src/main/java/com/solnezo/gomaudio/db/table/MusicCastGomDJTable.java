/*
 * Holds a ranked list of music-cast entries with user counts, refreshed in batches. bulkInsert
 * binds each ContentValues into one compiled fourteen-column INSERT within a single transaction
 * and returns how many rows were written. delete either removes matching rows or, with no
 * selection, recreates the table empty.
 */
package com.solnezo.gomaudio.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

public class MusicCastGomDJTable {

	public static final String NAME = "musiccastgomdj";
	
	/**
	 * users and max_users are stored as text.
	 */
	private static final String TABLE_CREATE = 
			   "create table " + NAME + "("
			   + "_id integer primary key autoincrement, "
			   + "category integer not null, "
			   + "rank integer not null, "
			   + "listen_url text not null, "
			   + "cast_name text, " 
			   + "cj_nick text, " 
			   + "chat_url text, " 
			   + "song_broad_url text, "
			   + "thumbnail_url text, "
			   + "users text, "
			   + "max_users text, "
			   + "reserved1 text, "
			   + "reserved2 text, "
			   + "reserved3 text, "
			   + "reserved4 text " 
			   + ")";

	
	/**
	 * Placeholder k matches the k-th listed column, so index 1 is category and 14 is reserved4.
	 */
	private static final String BULK_INSERT_QUERY = "INSERT INTO " 
			+ NAME 
			+ "("+"category"
			+", "+"rank"
			+" , "+"listen_url"
			+", "+"cast_name" 
			+", "+"cj_nick"
			+", "+"chat_url"
			+", "+"song_broad_url"
			+", "+"thumbnail_url"
			+", "+"users"
			+", "+"max_users"
			+", "+"reserved1"
			+", "+"reserved2"
			+", "+"reserved3" 
			+", "+"reserved4" + ")"
			
			+ " values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	
	
	
	static public void onCreate(SQLiteDatabase db) {

		db.execSQL(TABLE_CREATE);
	}
	
	static public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS "+NAME);
		
		onCreate(db);
	}
	
	static public int delete(SQLiteDatabase db, String selection, String[] selectionArgs) {

		// No selection: drop and recreate, returning 0.
		if(TextUtils.isEmpty(selection)) {

			db.execSQL("DROP TABLE IF EXISTS "+NAME);
			
			db.execSQL(TABLE_CREATE);
			
			return 0;
		} else {

			return db.delete(NAME, selection, selectionArgs); 
		}
	}
	
	static public int bulkInsert(SQLiteDatabase db, ContentValues[] _values) {

		int nSucCount = 0;
	
		try {
			
			db.beginTransaction();
            
			SQLiteStatement stmt = db.compileStatement(BULK_INSERT_QUERY);
			
		    // A null array commits an empty transaction and returns 0.
		    if (_values != null) {
		    	
	            final int len = _values.length;

	            for (int i = 0; i < len; ++i) {
	            	
	                // category and rank go through getAsInteger and are unboxed, and the twelve
	                // text fields go through bindString, which rejects null, so every key needs a
	                // value.
	                stmt.bindLong(1, _values[i].getAsInteger("category"));
	                
	                stmt.bindLong(2, _values[i].getAsInteger("rank"));
	                
	                stmt.bindString(3, _values[i].getAsString("listen_url"));
	                stmt.bindString(4, _values[i].getAsString("cast_name"));
	                stmt.bindString(5, _values[i].getAsString("cj_nick"));
	                stmt.bindString(6, _values[i].getAsString("chat_url"));
	                stmt.bindString(7, _values[i].getAsString("song_broad_url"));
	                stmt.bindString(8, _values[i].getAsString("thumbnail_url"));
	                stmt.bindString(9, _values[i].getAsString("users"));
	                stmt.bindString(10, _values[i].getAsString("max_users"));
	                stmt.bindString(11, _values[i].getAsString("reserved1"));
	                stmt.bindString(12, _values[i].getAsString("reserved2"));
	                stmt.bindString(13, _values[i].getAsString("reserved3"));
	                stmt.bindString(14, _values[i].getAsString("reserved4"));
	                
	                // Counted only when executeInsert returns a positive row id.
	                if(stmt.executeInsert() > 0) {
	                	
	                	nSucCount++;
	                }
	                
	            }
		    }
		    
	        stmt.close();
	        
		    // Marked successful only after every row is inserted; an SQLiteException instead
		    // leaves the transaction to be rolled back by endTransaction, discarding the whole
		    // batch.
		    db.setTransactionSuccessful();
		    
		} catch (SQLiteException e) {

			e.printStackTrace();
			
			// A failed batch reports 0, and the rollback undoes rows inserted before the error.
			return 0;
		}  finally {

			db.endTransaction();
		}	
		
		return nSucCount;
	}
}
