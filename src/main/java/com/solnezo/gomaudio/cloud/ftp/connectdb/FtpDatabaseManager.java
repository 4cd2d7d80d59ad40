/*
 * Keeps a short local history of FTP connection entries in one SQLite table. The constructor opens
 * a writable database through FtpDatabaseOpenHelper, and every other method inserts, renames,
 * deletes, lists or looks up rows of NodeHistoryTable through that one handle, so close() belongs
 * after the last call. The write methods and the IP lookup turn any exception into a false return
 * rather than throwing. The list read swallows errors and returns whatever rows it had gathered.
 */
package com.solnezo.gomaudio.cloud.ftp.connectdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpTable.NodeHistoryTable;

import java.util.ArrayList;
import java.util.List;

public class FtpDatabaseManager {
	/**
	 * Opened once in the constructor and shared by every method until close() releases it.
	 */
	private SQLiteDatabase mDatabase;
	
	public FtpDatabaseManager(Context ctx) {
		final FtpDatabaseOpenHelper dbHelper = new FtpDatabaseOpenHelper(ctx);
		// The first open creates the table through the helper's onCreate, and a version change
		// drops and recreates it, so this call can run schema work.
		mDatabase = dbHelper.getWritableDatabase();
	}
	
	/** DB close. */
	public void close() {
		if(mDatabase != null) {
			mDatabase.close();
		}
	}
	
	/**
	 * <p>
	 * Node insert with cloud data.
	 * <p>
	 * @param name
	 * @param ip
	 * @param port
	 * @param id
	 * @param password
	 * @param encodingIndex
	 * @param isSSLChecked
	 * @return
	 */
	public boolean insertNode(String name, String ip, int port, String id, String password, Integer encodingIndex, Boolean isSSLChecked) {
		final ContentValues val = new ContentValues();
		val.put(NodeHistoryTable.COLUMN_PRIVATE_IP, ip);
		val.put(NodeHistoryTable.COLUMN_PRIVATE_PORT, port);
		val.put(NodeHistoryTable.COLUMN_ACCOUNT_ID, id);
		val.put(NodeHistoryTable.COLUMN_ACCOUNT_PASSWORD, password);
		val.put(NodeHistoryTable.COLUMN_NAME, name);
		val.put(NodeHistoryTable.COLUMN_ENCODING_INDEX, encodingIndex);
		// The Boolean is stored in an INTEGER column, so getNodeList reads it back with getInt as
		// 1 for true and 0 for false.
		val.put(NodeHistoryTable.COLUMN_CONNECT_MODE, isSSLChecked);
		
		try {
			// private_ip is UNIQUE and NOT NULL in the schema, so a null IP, or an IP that is
			// already stored, cannot form a second row.
			mDatabase.insert(NodeHistoryTable.TABLE_NAME, null, val);
		} catch(Exception e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * <p>
	 * Node rename.
	 * <p>
	 * @param idx
	 * @param name
	 * @return
	 */
	public boolean renameNode(int idx, String name) {
		try {
			final ContentValues val = new ContentValues();
			val.put(NodeHistoryTable.COLUMN_NAME, name);
			// Matches by primary key, so idx 3 gives the clause "_id = 3". An id with no row
			// updates nothing and the method still returns true.
			mDatabase.update(NodeHistoryTable.TABLE_NAME, val, NodeHistoryTable.COLUMN_ID + " = " + idx, null);
		} catch(Exception e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * <p>
	 * Delete a node.
	 * <p>
	 * @param idx
	 * @return
	 */
	public boolean deleteNode(int idx) {
		try {
			// As with rename, deleting an id that has no row removes nothing and still returns
			// true.
			mDatabase.delete(NodeHistoryTable.TABLE_NAME, NodeHistoryTable.COLUMN_ID + " = " + idx, null);
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * <p>
	 * Get node list.
	 * <p>
	 * @return
	 */
	public List<FtpLoginItem> getNodeList() {
		final List<FtpLoginItem> list = new ArrayList<FtpLoginItem>();
		
		Cursor cursor = null;
		// Any error while reading is swallowed and the items collected so far are returned. The
		// cursor is closed in finally on every path.
		try {
			// The limit rides on the orderBy string, so at most five rows come back, highest _id
			// first. With ids 1 to 8 stored, the result is 8, 7, 6, 5, 4.
			cursor = mDatabase.query(NodeHistoryTable.TABLE_NAME, null, null, null, null, null, NodeHistoryTable.COLUMN_ID + " DESC LIMIT " + 5);
			if(cursor.moveToFirst()) {
				do {
					final FtpLoginItem item = new FtpLoginItem();
					
					item.setCulumId(cursor.getInt(cursor.getColumnIndex(NodeHistoryTable.COLUMN_ID)));
					item.setUrl(cursor.getString(cursor.getColumnIndex(NodeHistoryTable.COLUMN_PRIVATE_IP)));
					item.setPort(cursor.getInt(cursor.getColumnIndex(NodeHistoryTable.COLUMN_PRIVATE_PORT)));
					item.setName(cursor.getString(cursor.getColumnIndex(NodeHistoryTable.COLUMN_NAME)));
					item.setId(cursor.getString(cursor.getColumnIndex(NodeHistoryTable.COLUMN_ACCOUNT_ID)));
					item.setPassword(cursor.getString(cursor.getColumnIndex(NodeHistoryTable.COLUMN_ACCOUNT_PASSWORD)));
					item.setEncoding(cursor.getInt(cursor.getColumnIndex(NodeHistoryTable.COLUMN_ENCODING_INDEX)));
					item.setMode(cursor.getInt(cursor.getColumnIndex(NodeHistoryTable.COLUMN_CONNECT_MODE)));
					
					list.add(item);
				} while(cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		
		return list;
	}
	
	/**
	 * <p>
	 * compare database with ip address.
	 * <p>
	 * @param ip
	 * @return
	 */
	public boolean isRemainDB(String ip) {
		final String[] columns = new String[] {NodeHistoryTable.COLUMN_ID};
		final String selection = NodeHistoryTable.COLUMN_PRIVATE_IP + " = ?";
		
		Cursor cursor = null;
		int count = 0;
		try {
			// The IP is passed as a bound argument, and only _id is fetched because only the row
			// count matters.
			cursor = mDatabase.query(NodeHistoryTable.TABLE_NAME, columns, selection, new String[] {ip}, null, null, null);
			count = cursor.getCount();
		} catch (Exception e) {
			// A failed query is reported the same way as "not stored".
			return false;
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		
		boolean result = true;
		// Because private_ip is UNIQUE, the count here is 0 or 1, and only 1 yields true.
		if(count <= 0) {
			result = false;
		}
		
		return result;
	}
}
