/*
 * Owns the SQL for the transfer table and the static operations TransferProvider calls on it. On
 * upgrade the schema is rebuilt, not migrated, and a delete without a where clause rebuilds it as
 * well. Insert and update catch SQLite errors and report them as a null URI or -1.
 */
package com.solnezo.gomaudio.transfer.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 전송 Table Class
 * 테이블명, Query문, Query 함수 정의
 */
public class TransferTable {
    public static final String NAME = "transfer";

    /**
     * The type, type_transfer, name, url, state and progress columns are not null and have no
     * default, so an insert missing any of them throws, and insert below then returns null.
     */
    private static final String TABLE_CREATE =
            "create table "
                    + NAME
                    + "("
                    + TransferStore.Transfer.Columns._ID  + " integer primary key autoincrement, "
                    + TransferStore.Transfer.Columns.TYPE + " integer not null, "
                    + TransferStore.Transfer.Columns.TYPE_TRANSFER + " integer not null, "
                    + TransferStore.Transfer.Columns.FILE_NAME_WITH_EXTENSION  + " text not null, "
                    + TransferStore.Transfer.Columns.FILE_DOWNLOAD_URL + " text not null, "
                    + TransferStore.Transfer.Columns.FILE_TRANSFER_STATE + " integer not null, "
                    + TransferStore.Transfer.Columns.PROGRESS + " integer not null, "
                    + TransferStore.Transfer.Columns.LOCAL_PATH + " text, "
                    + TransferStore.Transfer.Columns.DATE + " text, "
                    + TransferStore.Transfer.Columns.SIZE   + " long, "
                    + TransferStore.Transfer.Columns.THUMBNAIL_URL   + " text, "
                    + TransferStore.Transfer.Columns.FILE_ID  + " text, "
                    + TransferStore.Transfer.Columns.REMOTE_FOLDER_PATH  + " text, "
                    + TransferStore.Transfer.Columns.PODCAST_CHANNEL_NAME  + " text, "
                    + TransferStore.Transfer.Columns.PODCAST_EPISODE_ID  + " long "
                    + ")";

    // 최초 테이블 생성
    public static void onCreate(final SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    /**
     * Ignores both version numbers: any upgrade drops the table with all its rows and recreates it
     * empty from TABLE_CREATE.
     */
    public static void onUpdate(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // 업그레이드 할 수 없으므로 기존 테이블을 삭제 후 다시 만들어 줌
        db.execSQL("DROP TABLE IF EXISTS " + NAME);

        onCreate(db);
    }

    public static int delete(final SQLiteDatabase db, final String where, final String[] whereArgs) {

        // With an empty where clause the table is dropped and recreated instead of having its rows
        // deleted, and the caller gets 0, not the number of rows removed.
        if(TextUtils.isEmpty(where)) {
            // where 없이 모두 지우는 경우에는 테이블을 Drop 시킨다.
            db.execSQL("DROP TABLE IF EXISTS " + NAME);

            db.execSQL(TABLE_CREATE);

            return 0;
        } else {
            return db.delete(NAME, where, whereArgs);
        }
    }
    
    public static Uri insert(final SQLiteDatabase db, final ContentValues values) {
        Uri uri = null;

        try {
            long rowId;

            // insertOrThrow is used so that a constraint failure reaches the catch below, leaving
            // uri null.
            rowId = db.insertOrThrow(NAME, null, values);
            uri = TransferStore.Transfer.getContentUriForId(rowId);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return uri;
    }
    
    /**
     * 
     * 
     * @param db
     * @param values
     * @param where
     * @param whereArgs
     * @return 수정된 로우의 개수를 반환한다 (오류 시 -1)
     */
    public static int update(final SQLiteDatabase db, final ContentValues values,
            final String where, final String[] whereArgs) {
        // Stays -1 only when SQLiteException is thrown; otherwise it holds the affected row count,
        // which may be 0.
        int index = -1;

        try {
            index = db.update(NAME, values, where, whereArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return index;
    }
}
