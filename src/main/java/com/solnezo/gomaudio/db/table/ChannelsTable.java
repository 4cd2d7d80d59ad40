/*
 * Defines the channels SQLite table and keeps its favorite_order column, a sequence used to rank
 * favorite channels. Insert and plain update fill in a missing favorite_order as the current
 * maximum plus one. Update with a move=true query parameter shifts a range of orders to reorder
 * favorites. Deleting a channel also deletes its episodes and artworks, and
 * insertNewColumnIntoTable adds favorite_order to older tables and numbers the existing favorites.
 */
package com.solnezo.gomaudio.db.table;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.db.GomAudioStore;

public class ChannelsTable
{
	public final static String TAG = "ChannelsTable";
	
	public static final String NAME = "channels";
	
	private static final String TABLE_CREATE =  "create table " + NAME + "(" 
			+ "_id" + " integer primary key ,"
			+ "title" + " text not null, "
			+ "favorite_order" + " integer , "
			+ "summary" + " text default '', "
			+ "category_id" + " integer, "
			+ "artist" + " text not null default '', "
			+ "description" + " text default'', "
			+ "subtitle" + " text default '', "
			+ "is_favorite" + " integer default 0"
			+ ")";
	
	public static void onCreate( SQLiteDatabase db )
	{
		db.execSQL(TABLE_CREATE);
	}
	
	public static void onUpdate( SQLiteDatabase db, int oldVersion, int newVersion )
	{
		db.execSQL( "DROP TABLE IF EXISTS " + NAME );
		onCreate(db);
	}
	
	/**
	 * If the channel is deleted, also episodes & artworks within the channel should be deleted.
	 */
	public static int delete(ContentResolver resolver, SQLiteDatabase db, Uri uri, String where, String[] selectionArgs)
	{
		int deletedNum ;
		
		// selectionArgs is reused for the "channel_id = ?" deletes in episodes and artworks, so it
		// must hold just the channel id and where must use one placeholder for it; null args throw
		// before anything is deleted.
		if (selectionArgs != null)
		{
			// Child rows are removed before the channel row itself.
			db.delete(EpisodesTable.NAME,  "channel_id" + " = ?", selectionArgs );
			db.delete(ChannelArtworksTable.NAME, "channel_id" + " = ?", selectionArgs);
			deletedNum = db.delete(ChannelsTable.NAME, where, selectionArgs);
			
			if (deletedNum > 0)
			{
				// Favorites observers are notified only when a channel row was actually removed.
				resolver.notifyChange(GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI, null);
			}
		}
		else
		{
			throw new NullPointerException("Channel delete requried selectionArgs which specify channel id");
		}
		return deletedNum;
	}
	
	public static Uri insert(SQLiteDatabase db, Uri uri, ContentValues values)
	{
		Uri result = null;
		//Calculate the max favorite order
		if ( !values.containsKey("favorite_order"))
		{
			long maxFavoriteOrder = getMaxFavoriteOrder(db);
			values.put("favorite_order", maxFavoriteOrder+1);
		}
		long id = -1;
		
		// A failed insert is caught and printed, and null is returned instead of a URI.
		try {
			id = db.insertOrThrow(ChannelsTable.NAME, null, values);
			result = GomAudioStore.Podcast.Channels.getContentUri(id);
			
		}catch (SQLiteException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	private static final String BULK_INSERT_QUERY = "INSERT INTO " + NAME + "("
			+ "_id" + ", "
			+ "title" + " , "
			+ "favorite_order" + ", "
			+ "summary" + ", "
			+ "category_id" + ", "
			+ "artist" + ", "
			+ "description" + ", "
			+ "subtitle" + ", "
			+ "is_favorite" 
			+ ") values(?, ?, ?, ?, ?, ?, ?, ?, ?)";
	
	/**
	 * Batches the same way as the other tables: one transaction, one compiled statement, and a
	 * printed SQLException skips only that row. It returns the count of positive row ids, or 0
	 * when the transaction throws SQLiteException. Each non-null entry needs all nine keys set.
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
					statement.bindLong( 1, values[i].getAsLong("_id") );
					statement.bindString( 2, values[i].getAsString("title"));
					statement.bindLong( 3, values[i].getAsInteger("favorite_order" ));
					statement.bindString( 4, values[i].getAsString("summary") );
					statement.bindLong( 5, values[i].getAsInteger("category_id") );
					statement.bindString( 6, values[i].getAsString("artist") );
					statement.bindString( 7, values[i].getAsString("description"));
					statement.bindString( 8, values[i].getAsString("subtitle"));
					statement.bindLong(9, values[i].getAsInteger("is_favorite"));
					
					try
					{
						long r = statement.executeInsert();
						
						if (r > 0)
						{
							totalInsertedCount++;
						}
					}catch (SQLException e) {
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
	
	public static int update(SQLiteDatabase db, Uri uri, ContentValues values, String where, String[] selectionArgs)
	{
		String move = uri.getQueryParameter("move");
		
		// A plain update without favorite_order also gets the maximum plus one, which moves the
		// matched channel to the end of the order.
		if( TextUtils.isEmpty(move))
		{
			if (! values.containsKey( "favorite_order"))
			{
				int maxFavoriteOrder = getMaxFavoriteOrder(db);
				values.put("favorite_order", maxFavoriteOrder + 1);
			}
			
			return db.update(ChannelsTable.NAME, values, where, selectionArgs);
		}
		else if( move.equals("true"))
		{
			int destPos = (Integer) values.get("favorite_order");
			long destOrder = getFavoriteOrderByCursorPosition(db, destPos);
			
			int srcPos = Integer.valueOf(uri.getLastPathSegment());
			long srcOrder = getFavoriteOrderByCursorPosition(db, srcPos);
			
			// One UPDATE rewrites every row whose order lies between the two values: the source
			// row takes the destination order and the others shift one step toward the source.
			// Example: orders 1 to 5 sit at positions 0 to 4; moving position 1 to 3 gives
			// srcOrder 2 and destOrder 4, so order 2 becomes 4, 3 becomes 2 and 4 becomes 3.
			String query = new StringBuilder()
			.append("UPDATE " + NAME + " SET " + "favorite_order" + " = ")
			.append(" CASE WHEN (" + "favorite_order" + " = ")
			.append(srcOrder).append(") THEN ").append(destOrder).append(" ELSE ").append("favorite_order")
			.append( srcPos < destPos ? " -1 " : " +1 " ).append(" END ")
			.append(" WHERE " + "favorite_order").append(" BETWEEN ")
			.append(Math.min(srcOrder, destOrder))
			.append(" AND ")
			.append(Math.max(srcOrder, destOrder)).toString();
			db.execSQL(query);
		}
		// Whenever move is set, whether or not it equals "true", the result is 0 rather than a
		// changed-row count.
		return 0;
	}
	
	/**
	 * Returns the favorite_order at offset pos among favorite channels sorted ascending, or 0 when
	 * pos is past the end.
	 */
	private static long getFavoriteOrderByCursorPosition( SQLiteDatabase db, int pos )
	{
		String query = "select "
				+ "favorite_order" + " FROM " + NAME
				+ " WHERE " + "is_favorite" + " = 1"
				+ " ORDER BY " + "favorite_order" + " ASC"
				+ " LIMIT 1"
				+ " OFFSET " + pos;
		
		long order = 0;
		
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(query, null);
			if ( cursor.moveToFirst())
			{
				order = cursor.getLong(0);
			}
		} finally {
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		return order;
	}
	
	/**
	 * Reads MAX(favorite_order) over every channel, favorite or not.
	 */
	private static int getMaxFavoriteOrder(SQLiteDatabase db)
	{
		int order = 0;
		
		Cursor cursor = db.query(NAME, new String[] { "MAX(" + "favorite_order" + ") as max_favorite_order"} , null, null, null, null, null);
		if (cursor.moveToFirst())
		{
			order = cursor.getInt(0);
		}
		cursor.close();
		return order;
	}
	
	/**
	 * Looks up the column among the column names of an unfiltered query on the table; any
	 * exception makes it report true, so the caller then skips adding the column.
	 */
	public static boolean isColumnExist( SQLiteDatabase db, String table, String column )
	{
		boolean isColumnExist = true;
		Cursor c = db.query(table, null, null, null, null, null, null);
		try
		{
			int index = c.getColumnIndex(column);
			isColumnExist = index == -1 ? false : true;
			
		}catch (Exception e) {
			e.printStackTrace();
			isColumnExist = true;
		}finally
		{
			c.close();
		}
		
		return isColumnExist;
	}
	
	public static void insertNewColumnIntoTable(SQLiteDatabase db)
	{
		// The column is added only if it is missing, so repeated calls never run ALTER TABLE
		// twice.
		if (!isColumnExist(db, NAME, "favorite_order"))
		{
			String query = "ALTER TABLE " + NAME + " ADD COLUMN " + "favorite_order" + " integer ";
			db.execSQL(query);
		}
		
		// Calculate the favorite order of subscribed channels. The order will be calculated by 
		// cursor and assigned by updating new values.
		
		ContentValues values = new ContentValues();
		// Each favorite row gets the maximum at that moment plus one, in cursor order, so
		// favorites receive consecutive orders after the existing maximum. For example, with a
		// maximum of 0 and three favorites, they get 1, 2 and 3. Observers of the channels URI are
		// notified after each row.
		Cursor c = db.query(ChannelsTable.NAME, null, "is_favorite=1", null, null, null, null);
		
		try
		{
			if ( c.moveToFirst())
			{
				for ( int i = 0 ; i < c.getCount() ; i++ )
				{
					values.clear();
					//insert Max order + 1
					values.put("favorite_order", getMaxFavoriteOrder(db) + 1);
					//set an new order for each channels.
					int channelId = c.getInt( c.getColumnIndexOrThrow("_id") );
					db.update(ChannelsTable.NAME, values, "_id" + " = ?",
							new String[]{String.valueOf(channelId)});
					
					GomAudioApplication.getInstance().getContentResolver().notifyChange(GomAudioStore.Podcast.Channels.CONTENT_URI, null);
					
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			// A failure while numbering is printed and swallowed, and rows already updated keep
			// their new orders.
			e.printStackTrace();
		}
		finally
		{
			c.close();
		}
	}
}
