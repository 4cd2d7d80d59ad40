/*
 * Keeps user playlists in one SQLite table and their songs in a child table, through static
 * create, upgrade, insert, update, delete and bulk-insert helpers that each take an open
 * SQLiteDatabase. The outer class owns both schemas: onCreate builds the playlist table and then
 * the song table, and deleting playlists also deletes the song rows whose myplaylist_id points at
 * them. Song rows carry a play_order that update rewrites, either by swapping the orders of a
 * selected pair or by moving one entry between two positions inside one playlist. Insert and
 * update failures are printed and returned as a null Uri or a -1 count rather than thrown.
 */
package com.solnezo.gomaudio.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import com.solnezo.gomaudio.db.GomAudioStore;

public final class MyPlayListsTable {
    public static final String NAME = "myplaylists";

    /**
     * Playlist names are unique, so inserting a second playlist with a name already present fails
     * its constraint. date_added and date_modified have no default, so the caller must supply
     * both.
     */
    private static final String TABLE_CREATE = "create table " + NAME
            + "("
            + "_id integer primary key autoincrement, "
            + "name text not null unique, "
            + "date_added long not null, "
            + "date_modified long not null)";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
        db.execSQL(SongsTable.TABLE_CREATE);

    }

    /**
     * Both version numbers are ignored, and the song table is dropped along with the playlist
     * table, so every upgrade discards all stored playlists and recreates both tables empty.
     */
    public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NAME);
        db.execSQL("DROP TABLE IF EXISTS " + SongsTable.NAME);
        onCreate(db);
    }

    /**
     * With an empty where, both tables are dropped and recreated and 0 is returned instead of a
     * row count. Otherwise the result counts only the playlist rows removed, not their songs.
     */
    public static int delete(SQLiteDatabase db, String where, String[] selectionArgs) {
        int count = 0;
        if (TextUtils.isEmpty(where)) {
            db.execSQL("DROP TABLE IF EXISTS " + MyPlayListsTable.NAME);
            db.execSQL(MyPlayListsTable.TABLE_CREATE);
            SongsTable.deleteAll(db);
        } else {
            // collect the ids of the playlists being deleted so their songs can be removed too
            long[] listIds = new long[0];
            // The ids have to be read before the delete below, because afterwards the rows no
            // longer match the selection. Column 0 is _id, the only projected column.
            Cursor cursor = db.query(NAME, new String[]{"_id"}, where, selectionArgs, null, null, null);
            if (cursor != null) {
                listIds = new long[cursor.getCount()];
                for (int i = 0; i < listIds.length && cursor.moveToNext(); i++) {
                    listIds[i] = cursor.getLong(0);
                }
                cursor.close();
            }
            count = db.delete(NAME, where, selectionArgs);
            // Songs are removed one playlist at a time, so deleting playlists 4 and 9 issues two
            // deletes keyed on myplaylist_id.
            for (long listId : listIds) {
                SongsTable.deleteMyPlayListItem(db, listId);
            }
        }

        return count;
    }

    public static Uri insert(SQLiteDatabase db, ContentValues values) {
        Uri retUri = null;
        try {
            // insertOrThrow raises a SQLiteException subclass on a constraint failure such as a
            // duplicate name. The catch below turns that into a null return.
            long id = db.insertOrThrow(NAME, null, values);
            retUri = GomAudioStore.Media.MyPlayLists.getContentUriToId(id);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        return retUri;
    }

    public static int update(SQLiteDatabase db, ContentValues values, String where, String[] selectionArgs) {
        // -1 marks a failed update, so it stays distinct from 0 matched rows.
        int retCnt = -1;
        try {
            retCnt = db.update(NAME, values, where, selectionArgs);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        return retCnt;
    }

    /**
     * Song rows belong to a playlist through myplaylist_id. play_order sets their order within
     * that playlist and is the column that both update paths rewrite.
     */
    public static final class SongsTable {
        public static final String NAME = "myplaylistinsongs";

        private static final String TABLE_CREATE =
                "create table "
                        + NAME
                        + "("
                        + "_id integer primary key autoincrement, "
                        + "myplaylist_id integer not null REFERENCES " + MyPlayListsTable.NAME + ", "
                        + "audio_id integer not null, "
                        + "play_order long not null, "
                        + "_data text not null, "
                        + "_display_name text not null, "
                        + "title text not null, "
                        + "duration integer not null, "
                        + "artist text not null, "
                        + "album text not null, "
                        + "album_id integer not null, "
                        + "track integer, " + "year integer)";

        /**
         * The column order here fixes bind indexes 1 to 12 in bulkInsert, so adding a column means
         * changing both together.
         */
        private static final String INSERT_QUERY=
                "INSERT INTO " + NAME
                        + "(myplaylist_id, audio_id , play_order, _data, _display_name, title, "
                        + "duration, artist, album, album_id, track, year) "
                        + "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";


        /**
         * Same contract as the outer delete: an empty where recreates the table and returns 0.
         */
        public static int delete(SQLiteDatabase db, String where, String[] selectionArgs) {
            int count = 0;
            if (TextUtils.isEmpty(where)) {
                db.execSQL("DROP TABLE IF EXISTS " + NAME);
                db.execSQL(TABLE_CREATE);
            } else {
                count = db.delete(NAME, where, selectionArgs);
            }

            return count;
        }

        private static void deleteAll(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + NAME);
            db.execSQL(TABLE_CREATE);
        }

        /**
         * The id is bound as text and compared with LIKE. The text holds only digits and no
         * wildcard, so it matches the rows whose myplaylist_id equals listId.
         */
        private static int deleteMyPlayListItem(SQLiteDatabase db, long listId) {
            return db.delete(NAME, "myplaylist_id" + " LIKE ? ", new String[]{String.valueOf(listId)});
        }


        public static Uri insert(SQLiteDatabase db, ContentValues values) {
            Uri retUri = null;
            try {
                long id = db.insertOrThrow(NAME, null, values);
                // The returned Uri combines the owning playlist id taken from values with the new
                // row id.
                retUri = GomAudioStore.Media.MyPlayLists.Songs.getContentUriForSongId(values.getAsLong("myplaylist_id"), id);
            } catch (SQLiteException ex) {
                ex.printStackTrace();
            }
            return retUri;
        }

        /**
         * All rows go in one transaction. A missing track or year is bound as null. A row with any
         * other missing key fails its unboxing or bind, is skipped, and the others still commit. If the statement
         * cannot be compiled, the count is reset to 0 and nothing commits.
         */
        public static int bulkInsert(SQLiteDatabase db, ContentValues[] values){
            SQLiteStatement sqLiteStatement;
            boolean bResult;
            int iInserted = 0;

            try {
                db.beginTransaction();
                sqLiteStatement = db.compileStatement(INSERT_QUERY);
                if (values != null) {
                    for (ContentValues temp : values) {
                        try {
                            sqLiteStatement.bindLong(1, temp.getAsLong("myplaylist_id"));
                            sqLiteStatement.bindLong(2, temp.getAsLong("audio_id"));
                            sqLiteStatement.bindLong(3, temp.getAsLong("play_order"));
                            sqLiteStatement.bindString(4, temp.getAsString("_data"));
                            sqLiteStatement.bindString(5, temp.getAsString("_display_name"));
                            sqLiteStatement.bindString(6, temp.getAsString("title"));
                            sqLiteStatement.bindLong(7, temp.getAsLong("duration"));
                            sqLiteStatement.bindString(8, temp.getAsString("artist"));
                            sqLiteStatement.bindString(9, temp.getAsString("album"));
                            sqLiteStatement.bindLong(10, temp.getAsLong("album_id"));
                            Long track = temp.getAsLong("track");
                            Long year = temp.getAsLong("year");
                            // bindNull is required, rather than leaving the index unbound. The
                            // compiled statement keeps the values from the previous pass, so a row
                            // without track or year would otherwise reuse the last row's value.
                            if (track != null) {
                                sqLiteStatement.bindLong(11, track);
                            } else {
                                sqLiteStatement.bindNull(11);
                            }
                            if (year != null) {
                                sqLiteStatement.bindLong(12, year);
                            } else {
                                sqLiteStatement.bindNull(12);
                            }
                            // executeInsert returns the new rowid, or -1 when the row is not
                            // inserted without throwing, so only positive results are counted.
                            bResult = sqLiteStatement.executeInsert() > 0;
                            if (bResult) {
                                iInserted++;
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }
                sqLiteStatement.close();
                db.setTransactionSuccessful();
            } catch (SQLiteException e){
                iInserted = 0;
                e.printStackTrace();
            } finally {
                // The transaction commits only if setTransactionSuccessful was reached; otherwise
                // every row inserted by this call is rolled back.
                db.endTransaction();
            }
            return iInserted;
        }


        /**
         * The move query parameter selects the path. When it is absent or empty, the call is a
         * plain update, or a swap if values is null. When it is "true", an entry moves by
         * position. Any other value changes nothing and returns 0.
         */
        public static int update(SQLiteDatabase db, Uri uri, ContentValues values, String where, String[] selectionArgs) {
            int retCnt = 0;
            String moveStr = uri.getQueryParameter("move");

            if (TextUtils.isEmpty(moveStr)) {
                if (values == null) {
                    // The swap needs a selection because the same text limits both the MIN/MAX
                    // subquery and the set of rows rewritten.
                    if (where == null) { throw new IllegalArgumentException(
                            "swap play_order need selection, ex.,) _id " +
                                    "IN (uniqueid, uniqueid)"); }

                    // Each matched row gets MIN + MAX minus its own order. Orders 3 and 7 become
                    // 10-3=7 and 10-7=3, a swap. The where text is inlined twice, so selectionArgs
                    // are bound twice.
                    String sQuery = "UPDATE " + NAME + " SET " + "play_order" + " = ( " +
                            "SELECT MIN(" + "play_order" + ") + MAX(" + "play_order" + ") " +
                            "FROM " + NAME + " WHERE "
                            + where + ") - " + "play_order" + " WHERE " + where;

                    String[] bindArgs = null;
                    if (selectionArgs != null) {
                        bindArgs = new String[selectionArgs.length * 2];
                        System.arraycopy(selectionArgs, 0, bindArgs, 0, selectionArgs.length);
                        System.arraycopy(selectionArgs, 0, bindArgs, selectionArgs.length, selectionArgs.length);
                    }
                    // The UPDATE runs through rawQuery, and the returned count is the cursor's row
                    // count, not a figure reported by update.
                    Cursor cur = db.rawQuery(sQuery, bindArgs);
                    retCnt = cur.getCount();
                    cur.close();
                } else {
                    retCnt = db.update(NAME, values, where, selectionArgs);
                }

            } else {
                if (moveStr.equals("true")) {
                    // The play_order entry in values and the last path segment are positions in
                    // the playlist sorted by play_order, not stored play_order values. The lookups
                    // below turn them into stored values.
                    long myplaylistId = (Long) values.get("myplaylist_id");
                    int curPlayOrderValue = (Integer) values.get("play_order");


                    long curPlayOrder = getPlayOrderByCursorPosition(db, myplaylistId, curPlayOrderValue);
                    // Integer.valueOf throws NumberFormatException when the last segment is not a
                    // number.
                    int nextPlayOrderValue = Integer.valueOf(uri.getLastPathSegment());
                    long nextPlayOrder = getPlayOrderByCursorPosition(db, myplaylistId, nextPlayOrderValue);


                    // The row at the target order takes the current order, and the other rows in
                    // the range shift by one. With orders 1 to 5, moving from position 1 to 3
                    // gives orders 2 and 4 and uses +1: the row at 4 becomes 2, and the rows at 2
                    // and 3 become 3 and 4. Moving from position 3 to 1 uses -1: the row at 2
                    // becomes 4, and the rows at 3 and 4 become 2 and 3.
                    String sQuery = "UPDATE " + NAME + " SET " + "play_order" + " =  CASE WHEN (" +
                            "play_order" + " = " + nextPlayOrder + ") THEN " + curPlayOrder + " ELSE " +
                            "play_order" +
                            (
                                    (nextPlayOrderValue < curPlayOrderValue) ? " -1 " : " +1 "
                            ) +
                            " END  WHERE " +
                            "play_order" + " BETWEEN " + Math.min(nextPlayOrder, curPlayOrder) + " AND " +
                            Math.max(nextPlayOrder, curPlayOrder) + " AND " +
                            "myplaylist_id" + " = " + myplaylistId;

                    // execSQL returns no count, so this path returns 0.
                    db.execSQL(sQuery);

                }
            }

            return retCnt;
        }

        /**
         * Returns the play_order of the row at the given zero-based offset in one playlist's
         * ascending order, so position 0 is its smallest order. It returns 0 when the offset is
         * past the end.
         */
        private static long getPlayOrderByCursorPosition(SQLiteDatabase db, long myplaylistId, int cursorPosition) {
            long retValue = 0;
            String sQuery = "select " + "play_order" + " FROM " + SongsTable.NAME + " WHERE " + "myplaylist_id" + " = " + myplaylistId +
                    " ORDER BY " + "play_order" + " ASC LIMIT 1 OFFSET " + cursorPosition;

            Cursor myCursor = null;
            try {

                myCursor = db.rawQuery(sQuery, null);
                if (myCursor.moveToFirst()) {
                    retValue = myCursor.getLong(0);
                }

            } finally {
                if (myCursor != null) {
                    myCursor.close();
                }
            }
            return retValue;
        }

    }


}
