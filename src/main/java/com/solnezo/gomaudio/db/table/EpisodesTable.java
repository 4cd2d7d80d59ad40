/*
 * Defines the episodes SQLite table and the episodesView view, which adds each episode's channel
 * title and artist. It provides create, drop-and-recreate, delete and a batched insert. The view
 * is created right after the table and dropped before it, since it selects from both episodes and
 * channels.
 */
package com.solnezo.gomaudio.db.table;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

public class EpisodesTable
{
	public static final String NAME = "episodes";
	
	public static final String VIEW_NAME = "episodesView";

	private static final String TABLE_CREATE = "CREATE TABLE " + NAME + "(" 
			+ "_id" + " integer primary key autoincrement,"
			+ "title" + " text not null, "
			+ "subtitle" + " text default '', "
			+ "author" + " text default '', "
			+ "description" + " text default '', "
			
			+ "enclosure_url" + " text not null, "
			+ "enclosure_type" + " text, "
			+ "enclosure_length" + " text, "
			
			+ "guid" + " text not null, "
			+ "pub_date" + " text not null, "
			
			+ "bookmark" + " long default 0, "
			+ "duration" + " long default 0, "
			+ "is_library" + " integer default 0, "
			+ "local_path" + " text default '', "
			
			+ "channel_id" + " integer not null, "
			
			+ "FOREIGN KEY("+ "channel_id" +") REFERENCES " + ChannelsTable.NAME + "(" + "_id" + ")"
			+ ")";
	
	
	/**
	 * LEFT OUTER JOIN keeps episodes whose channel_id matches no channel, and for those
	 * channel_name and channel_artist are null. The channel columns are renamed so they do not
	 * clash with the episode's own title.
	 */
	private static final String CHANNEL_JOIN_VIEW_CREATE = "CREATE VIEW " + VIEW_NAME + " AS "
			+"SELECT " + NAME + "." + "_id" + " as " + "_id"
			+ ", " + NAME + "." + "title" + " as " + "title" 
			+ ", " + NAME + "." + "subtitle" + " as " + "subtitle"
			+ ", " + NAME + "." + "author" + " as " + "author"
			+ ", " + NAME + "." + "description" + " as " + "description"
			+ ", " + NAME + "." + "enclosure_url" + " as " + "enclosure_url"
			+ ", " + NAME + "." + "enclosure_type" + " as " + "enclosure_type"
			+ ", " + NAME + "." + "enclosure_length" + " as " + "enclosure_length"
			+ ", " + NAME + "." + "guid" + " as " + "guid"
			+ ", " + NAME + "." + "pub_date" + " as " + "pub_date"
			+ ", " + NAME + "." + "bookmark" + " as " + "bookmark"
			+ ", " + NAME + "." + "duration" + " as " + "duration"
			+ ", " + NAME + "." + "is_library" + " as " + "is_library"
			+ ", " + NAME + "." + "local_path" + " as " + "local_path"
			+ ", " + NAME + "." + "channel_id" + " as " + "channel_id"
			+ ", " + ChannelsTable.NAME + "." + "title" + " as " + "channel_name"
			+ ", " + ChannelsTable.NAME + "." + "artist" + " as " + "channel_artist"
			+ " FROM " + EpisodesTable.NAME +" LEFT OUTER JOIN " + ChannelsTable.NAME
			+ " ON " + EpisodesTable.NAME + "." + "channel_id"
				+ " = " + ChannelsTable.NAME + "." + "_id"
			;
	public static void onCreate(SQLiteDatabase db)
	{
		db.execSQL(TABLE_CREATE);
		db.execSQL(CHANNEL_JOIN_VIEW_CREATE);
		
	}
	
	public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// The view is dropped first and rebuilt by onCreate along with the table; an upgrade
		// discards every stored episode.
		db.execSQL("DROP VIEW IF EXISTS " + VIEW_NAME);
		db.execSQL( "DROP TABLE IF EXISTS " + NAME );
		onCreate(db);
	}
	
	/**
	 * Deletes directly with the caller's where clause and arguments; resolver and uri are unused,
	 * and artworks and channels are not touched.
	 */
	public static int delete(ContentResolver resolver, SQLiteDatabase db , Uri uri, String where , String[] selectionArgs)
	{
		int deletedNum;
		deletedNum = db.delete(EpisodesTable.NAME, where, selectionArgs);
		
		return deletedNum;
	}
	
	/**
	 * bookmark, is_library and local_path are left out, so new rows get 0, 0 and an empty string
	 * from the table defaults.
	 */
	private static final String BULK_INSERT_QUERY = "INSERT INTO " + NAME + "("
			+ "title" + ", "
			+ "subtitle" + ", "
			+ "author" + ", "
			+ "description" + ", "
			
			+ "enclosure_url" + ", "
			+ "enclosure_type" + ", "
			+ "enclosure_length" + ", "
			
			+ "guid" + ", "
			+ "pub_date" + ", "
			
			+ "duration" + ", "
			
			+ "channel_id"
			+ ") values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	
	
	/**
	 * Returns the count of rows inserted with a positive row id. A row that fails is printed and
	 * skipped while the rest commit in the same transaction, and a SQLiteException from the
	 * transaction gives 0. Null entries are skipped, and every other entry needs each bound key
	 * set.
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
					statement.bindString(1, values[i].getAsString("title"));
					statement.bindString(2, values[i].getAsString("subtitle"));
					statement.bindString(3, values[i].getAsString("author"));
					statement.bindString(4, values[i].getAsString("description"));
					
					statement.bindString(5, values[i].getAsString("enclosure_url"));
					statement.bindString(6, values[i].getAsString("enclosure_type"));
					statement.bindString(7, values[i].getAsString("enclosure_length"));
					
					statement.bindString(8, values[i].getAsString("guid"));
					statement.bindString(9, values[i].getAsString("pub_date"));
					
					// duration is read and bound as a string even though the column is declared
					// long.
					statement.bindString(10, values[i].getAsString("duration"));
					statement.bindLong(11, values[i].getAsLong("channel_id"));
					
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
