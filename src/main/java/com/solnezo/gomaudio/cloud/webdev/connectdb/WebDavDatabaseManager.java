/*
 * Stores saved WebDAV server logins in the node_history table of a local SQLite database and reads
 * them back as WebDevLoginItem objects. The constructor opens one writable connection, and every
 * method shares it until close() is called. Each write or query catches its own exceptions and
 * reports failure as false or as an empty or partial list instead of throwing, so callers must
 * check the return values. insertNode keys rows on the server address and isRemainDB checks
 * whether that address is stored, while renameNode and deleteNode address rows by the _id that
 * getNodeList hands out.
 */
package com.solnezo.gomaudio.cloud.webdev.connectdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class WebDavDatabaseManager {
    private SQLiteDatabase mDatabase;

    /**
     * Opening the writable database creates the table on first run, or runs the helper's upgrade
     * when its version is higher than the stored one.
     */
    public WebDavDatabaseManager( Context context )
    {
        mDatabase = new WebDavDatabaseOpenHelper(context).getWritableDatabase();
    }

    /**
     * After this call the other methods work on a closed database, so their exceptions are caught
     * and they return false or an empty list.
     */
    public void close() {
        if( mDatabase != null )
        {
            mDatabase.close();
        }
    }

    public boolean insertNode( String accountName, String privateIP, int privatePort, String webdevId, String webdevPwd ) {
        // The OR REPLACE clause overrides the table's ON CONFLICT IGNORE on pc_guid. Saving an
        // address that is already stored deletes the old row and inserts a new one with a higher
        // _id, which moves that server to the top of getNodeList.
        String sql = "INSERT OR REPLACE INTO node_history (" + WebDavTable.NodeHistoryTable.COLUMN_PRIVATE_IP + ", " +
                WebDavTable.NodeHistoryTable.COLUMN_PRIVATE_PORT + ", " +
                WebDavTable.NodeHistoryTable.COLUMN_ACCOUNT_ID + ", " +
                WebDavTable.NodeHistoryTable.COLUMN_ACCOUNT_PASSWORD + ", " +
                WebDavTable.NodeHistoryTable.COLUMN_ACCOUNT_NAME + ", " +
                WebDavTable.NodeHistoryTable.COLUMN_PC_GUID + ", " +
                WebDavTable.NodeHistoryTable.COLUMN_NAME + ", " +
                WebDavTable.NodeHistoryTable.COLUMN_ALIAS + ")" + " VALUES (?,?,?,?,?,?,?" +
                ",(SELECT " + WebDavTable.NodeHistoryTable.COLUMN_ALIAS + " FROM " + WebDavTable.NodeHistoryTable.TABLE_NAME +
                " WHERE " + WebDavTable.NodeHistoryTable.COLUMN_PRIVATE_IP + " = ?" + "));";

        // pc_guid is filled with the server URL and name with the password; the existing alias is kept
        Object[] bindArgs = { privateIP, privatePort, webdevId, webdevPwd, accountName, privateIP, webdevPwd, privateIP };

        boolean result = false;

        try {
            // Fails and returns false when privateIP is null, since it and pc_guid are NOT NULL.
            mDatabase.execSQL( sql, bindArgs );
            result = true;

        } catch( Exception e ) {
        }

        return result;
    }

    public boolean renameNode( int columId, String nickname )
    {
        boolean result = false;

        try {
            ContentValues val = new ContentValues();
            val.put( WebDavTable.NodeHistoryTable.COLUMN_ACCOUNT_NAME, nickname );
            // Returns true whenever no exception occurs, even when no row has this _id, because
            // the count of updated rows is not checked.
            mDatabase.update( WebDavTable.NodeHistoryTable.TABLE_NAME, val, WebDavTable.NodeHistoryTable.COLUMN_ID + " = " + columId, null );
            result = true;

        } catch( Exception e ) {
        }


        return result;
    }

    public boolean deleteNode( int columId )
    {
        boolean result = false;

        try {
            // As in renameNode, true does not mean a row was removed, only that the delete ran
            // without an exception.
            mDatabase.delete( WebDavTable.NodeHistoryTable.TABLE_NAME, WebDavTable.NodeHistoryTable.COLUMN_ID + " = " + columId, null );
            result = true;
        } catch( Exception e ) {
        }

        return result;
    }

    public List<WebDevLoginItem> getNodeList() {
        // Passed as the orderBy argument so that the LIMIT is added after the ORDER BY. With rows
        // _id 1 to 7, the list holds 7, 6, 5, 4 and 3, newest first.
        String query_limit = WebDavTable.NodeHistoryTable.COLUMN_ID + " DESC LIMIT 5";
        List<WebDevLoginItem> list = new ArrayList<WebDevLoginItem>();
        Cursor cursor = null;

        try {
            cursor = mDatabase.query( WebDavTable.NodeHistoryTable.TABLE_NAME, null, null, null, null, null, query_limit );

            // An empty table leaves moveToFirst false and returns an empty list. An exception part
            // way through returns the items already read.
            if( cursor.moveToFirst() )
            {
                do {
                    WebDevLoginItem item = new WebDevLoginItem();
                    item.setCulumId( cursor.getInt( cursor.getColumnIndex( WebDavTable.NodeHistoryTable.COLUMN_ID ) ) );
                    item.setUrl( cursor.getString( cursor.getColumnIndex( WebDavTable.NodeHistoryTable.COLUMN_PRIVATE_IP ) ) );
                    item.setPort( cursor.getInt( cursor.getColumnIndex( WebDavTable.NodeHistoryTable.COLUMN_PRIVATE_PORT ) ) );
                    item.setName( cursor.getString( cursor.getColumnIndex( WebDavTable.NodeHistoryTable.COLUMN_ACCOUNT_NAME ) ) );
                    item.setId( cursor.getString( cursor.getColumnIndex( WebDavTable.NodeHistoryTable.COLUMN_ACCOUNT_ID ) ) );
                    item.setPassword( cursor.getString( cursor.getColumnIndex( WebDavTable.NodeHistoryTable.COLUMN_ACCOUNT_PASSWORD ) ) );
                    list.add( item );
                } while( cursor.moveToNext() );
            }

        } catch( Exception e ) {
        } finally {
            if( cursor != null )
                cursor.close();
        }

        return list;
    }

    public boolean isRemainDB( String privateIP ) {
        // remain db data check flag
        boolean result = false;
        // selected query field
        String[] selectColumns = { WebDavTable.NodeHistoryTable.COLUMN_ID };
        // query where clause
        String selectSql = WebDavTable.NodeHistoryTable.COLUMN_PRIVATE_IP + " = ?";
        String[] selectArgs = { privateIP };

        Cursor cursor = null;

        try {
            cursor = mDatabase.query( WebDavTable.NodeHistoryTable.TABLE_NAME, selectColumns, selectSql, selectArgs, null, null, null );

            // True when at least one saved row has this address; only _id is selected because no
            // column value is read.
            if( cursor.getCount() > 0 )
            {
                result = true;
            }
        } catch( Exception e ) {
        } finally {
            if( cursor != null )
                cursor.close();
        }

        return result;
    }

}
