/*
 * Defines the channel_artworks SQLite table, which stores an image url per channel and height plus
 * an optional local file path. It provides create, drop-and-recreate, delete and a batched insert.
 * bulkInsert reuses one compiled INSERT statement inside a single transaction.
 */
package com.solnezo.gomaudio.db.table;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

public class ChannelArtworksTable
{
	public static final String NAME = "channel_artworks";
	
	private static final String TABLE_CREATE = "create table " + NAME + "(" 
			+ "_id" + " integer primary key autoincrement,"
			+ "channel_id" + " integer not null, "
			+ "height" + " integer not null, "
			+ "url" + " text not null, "
			+ "local_path" + " text default '', "
			+ "FOREIGN KEY("+ "channel_id" +") REFERENCES " + ChannelsTable.NAME + "(" + "_id" + ")"
			+ ")";
	
	public static void onCreate(SQLiteDatabase db)
	{
		db.execSQL(TABLE_CREATE);
	}
	
	public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Upgrading drops the table, so every stored artwork row is lost before the table is
		// recreated.
		db.execSQL("DROP TABLE IF EXISTS " + NAME);
		onCreate(db);
	}
	
	/**
	 * Deletes straight from the table with the caller's where clause and arguments; resolver and
	 * uri are not used.
	 */
	public static int delete(ContentResolver resolver, SQLiteDatabase db , Uri uri, String where , String[] selectionArgs)
	{
		int deletedNum;
		deletedNum = db.delete(ChannelArtworksTable.NAME, where, selectionArgs);
		return deletedNum;
	}
	
	

	private static final String BULK_INSERT_QUERY = "INSERT INTO " + NAME + "("
			+ "channel_id" + " , "
			+ "height" + ", "
			+ "url" + ", "
			+ "local_path"
			+ ") values(?, ?, ?, ?)";
	
	
	/**
	 * Returns the number of rows whose insert gave a positive row id. A row that fails is printed
	 * and skipped, and the rest still commit; if the transaction itself throws SQLiteException,
	 * the result is 0. Null entries are skipped, and every other entry needs all four keys set.
	 */
	public static int bulkInsert(SQLiteDatabase db, ContentValues[] values )
	{
		
		int totalInsertedCount = 0;
		boolean returnValue = false;
		
		int valuesLength = 0;
		
		try{
			db.beginTransaction();
			
			SQLiteStatement statement = db.compileStatement(BULK_INSERT_QUERY);
			
			if (values != null)
			{
				valuesLength = values.length;
			}
			
			for (int i = 0; i < valuesLength ; i++)
			{
				if (values[i] != null)
				{
					statement.bindLong(1, values[i].getAsLong("channel_id"));
					statement.bindLong(2, values[i].getAsLong("height"));
					statement.bindString(3, values[i].getAsString("url"));
					statement.bindString(4, values[i].getAsString("local_path"));
					
					try
					{
						long r = statement.executeInsert();
						
						if (r > 0)
						{
							totalInsertedCount++;
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			statement.close();
			db.setTransactionSuccessful();
			returnValue = true;
		}catch (SQLiteException e) {
			e.printStackTrace();
			returnValue = false;
		}finally {
			db.endTransaction();
		}
		
		if (returnValue == false)
		{
			totalInsertedCount = 0;
		}
		
		return totalInsertedCount;
	}
}
