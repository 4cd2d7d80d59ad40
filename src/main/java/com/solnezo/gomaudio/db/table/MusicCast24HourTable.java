/*
 * Stores a ranked list of music-cast entries that is filled in batches. bulkInsert writes an array
 * of rows through one compiled INSERT inside a single transaction, and delete with no selection
 * wipes the table by dropping and recreating it; onCreate and onUpdate only build or rebuild the
 * schema.
 */
package com.solnezo.gomaudio.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

public class MusicCast24HourTable {

	public static final String NAME = "musiccast24hour";
	
	private static final String TABLE_CREATE = 
			   "create table " + NAME + "("
			   + "_id integer primary key autoincrement, "
			   + "category integer not null, "
			   + "type text, "
			   + "rank integer not null, "
			   + "listen_url text not null, "
			   + "cast_name text, " 
			   + "cj_nick text, " 
			   + "chat_url text, " 
			   + "song_broad_url text, "
			   + "reserved1 text, "
			   + "reserved2 text, "
			   + "reserved3 text, "
			   + "reserved4 text " 
			   + ")";

	
	/**
	 * Twelve placeholders in the order of the column list; the bind indexes in bulkInsert must
	 * follow this order.
	 */
	private static final String BULK_INSERT_QUERY = "INSERT INTO " 
			+ NAME 
			+ "("+"category"
			+", "+"type"
			+" , "+"rank"
			+" , "+"listen_url"
			+", "+"cast_name" 
			+", "+"cj_nick"
			+", "+"chat_url"
			+", "+"song_broad_url"
			+", "+"reserved1"
			+", "+"reserved2"
			+", "+"reserved3" 
			+", "+"reserved4" + ")"
			
			+ " values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	
	
	
	static public void onCreate(SQLiteDatabase db) {

		db.execSQL(TABLE_CREATE);
	}
	
	/**
	 * Every upgrade drops the stored rows.
	 */
	static public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS "+NAME);
		
		onCreate(db);
	}
	
	static public int delete(SQLiteDatabase db, String selection, String[] selectionArgs) {

		// With an empty selection the table is recreated and 0 is returned in place of a count.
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
            
			// One statement is compiled and reused for every row, rebinding all twelve slots each
			// time.
			SQLiteStatement stmt = db.compileStatement(BULK_INSERT_QUERY);
			
		    if (_values != null) {
		    	
	            final int len = _values.length;

	            for (int i = 0; i < len; ++i) {
	            	
	                // Each ContentValues must carry every key with a non-null value: integers are
	                // unboxed for bindLong and bindString rejects null.
	                stmt.bindLong(1, _values[i].getAsInteger("category"));
	                
	                stmt.bindString(2, _values[i].getAsString("type"));
	                
	                stmt.bindLong(3, _values[i].getAsInteger("rank"));
	                
	                stmt.bindString(4, _values[i].getAsString("listen_url"));
	                stmt.bindString(5, _values[i].getAsString("cast_name"));
	                stmt.bindString(6, _values[i].getAsString("cj_nick"));
	                stmt.bindString(7, _values[i].getAsString("chat_url"));
	                stmt.bindString(8, _values[i].getAsString("song_broad_url"));
	                stmt.bindString(9, _values[i].getAsString("reserved1"));
	                stmt.bindString(10, _values[i].getAsString("reserved2"));
	                stmt.bindString(11, _values[i].getAsString("reserved3"));
	                stmt.bindString(12, _values[i].getAsString("reserved4"));
	                
	                // executeInsert returns the new row id or -1, so only rows that were written
	                // are counted.
	                if(stmt.executeInsert() > 0) {
	                	
	                	nSucCount++;
	                }
	                
	            }
		    }
		    
	        stmt.close();
	        
		    db.setTransactionSuccessful();

		} catch (SQLiteException e) {

			// An SQLiteException skips setTransactionSuccessful, so endTransaction rolls back
			// every row of the batch and 0 is returned.
			e.printStackTrace();
			
			return 0;
		}  finally {

			db.endTransaction();
		}	
		
		return nSucCount;
	}
}
