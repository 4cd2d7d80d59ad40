/*
 * Opens or creates the webdav.db file at version 1 and hands table creation and upgrades to
 * WebDavTable.NodeHistoryTable.
 */
package com.solnezo.gomaudio.cloud.webdev.connectdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WebDavDatabaseOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "webdav.db";
    private static final int DATABASE_VERSION = 1;

    public WebDavDatabaseOpenHelper( Context context ) {
        super( context, DATABASE_NAME, null, DATABASE_VERSION );
    }

    @Override
    public void onCreate( SQLiteDatabase db ) {
        WebDavTable.NodeHistoryTable.onCreate( db );
    }

    @Override
    public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {
        // The upgrade drops and recreates the table, so raising the version discards every saved
        // node.
        WebDavTable.NodeHistoryTable.onUpdate( db, oldVersion, newVersion );
    }

}
