/*
 * Keeps the theme playlist's tracks in an ordered SQLite table, pairing the content columns with a
 * required play_order. insert appends after the current highest order unless the caller supplies
 * one. update either applies caller values, swaps the orders of a selected pair, or moves a track
 * from one list position to another. The position lookups and the maximum lookup both read
 * play_order, so these helpers rely on that column to hold the list order.
 */
package com.solnezo.gomaudio.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.solnezo.gomaudio.db.GomAudioStore;

public class OnThemePlayListTable {

    public static final String NAME = "onthemeplaylist";

    /**
     * Apart from group_code, only play_order is declared not null, and it has no default, so
     * insert must always supply it.
     */
    private static final String TABLE_CREATE = "create table " + NAME + "("

            + "_id integer primary key autoincrement, "
            + "group_code integer not null, "
            + "contents_code integer, "					// 컨텐츠 아이디
            + "image text, "
            + "image_width text, "
            + "image_height text, "
            + "copyright integer, "
            + "artist_name text, "
            + "playtime integer, "
            + "contents text, "
            + "album_name text, "
            + "music_name text, "
            + "genre_name text, "
            + "music_url text, "
            + "play_order integer not null, "
            + "reserved1 text, "
            + "reserved2 text, "
            + "reserved3 text, "
            + "reserved4 text "
            + ")";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    /**
     * Both version numbers are ignored, so every upgrade discards the stored playlist.
     */
    public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NAME);
        onCreate(db);
    }

    // an empty selection drops and recreates the table
    public static int delete(SQLiteDatabase db, String selection, String[] selectionArgs) {
        int iDeleteCount = 0;
        if (TextUtils.isEmpty(selection)) {
            db.execSQL("DROP TABLE IF EXISTS " + NAME);
            db.execSQL(TABLE_CREATE);
        } else {
            iDeleteCount = db.delete(NAME, selection, selectionArgs);
        }
        return iDeleteCount;
    }

    //insert
    public static Uri insert(SQLiteDatabase db, ContentValues values) {
        Uri retValue = null;
        // When the caller omits play_order, the new row takes MAX(play_order)+1: with orders 1, 2
        // and 5 stored, it gets 6. On an empty table, the MAX row holds NULL, which the cursor
        // reads as 0, giving 1. The caller's values object is changed in place.
        if (!values.containsKey("play_order")) {
            values.put("play_order", getMaxPlayOrder(db) + 1);
        }
        try {
            // A constraint or other SQLite failure is printed and returned as a null Uri.
            long id = db.insertOrThrow(NAME, null, values);
            retValue = GomAudioStore.OnTheme.PlayList.getContentUriForId(id);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        return retValue;
    }



    public static int update(SQLiteDatabase db, Uri uri, ContentValues values, String where, String[] selectionArgs) {
        int returnCnt = 0;

        // The move parameter picks the path. A missing or empty value gives a plain or swap
        // update, "true" gives a move, and anything else returns 0 with no change.
        String moveStr = uri.getQueryParameter("move");
        if (TextUtils.isEmpty(moveStr)){

            if (values == null) {
                if (where == null) { throw new IllegalArgumentException(
                        "swap play_order need selection, ex.,)  " +
                                "IN (uniqueid, uniqueid)"); }

                // The same where text filters both the MIN/MAX subquery and the rows rewritten. No
                // selection arguments are bound, so where must hold literal values. A pair with
                // orders 2 and 9 becomes 11-2=9 and 11-9=2.
                String sQuery = "UPDATE " + NAME + " SET " + "play_order" + " = ( " +
                        "SELECT MIN(" + "play_order" + ") + MAX(" + "play_order" + ") " +
                        "FROM " + NAME + " WHERE "+where +
                        ") - " + "play_order" + " WHERE " + where;

                Cursor cur = db.rawQuery (sQuery, null );
                returnCnt = cur.getCount();
                cur.close();
            } else {
                returnCnt = db.update(NAME, values, where, selectionArgs);
            }


        } else {
            if (moveStr.equals("true")){
                // The play_order entry here is a zero-based position in ascending order, as is the
                // last path segment. Each is translated into a stored order before the update.
                int curPlayOrderValue = (Integer) values.get("play_order");
                long curPlayOrder = getPlayOrderByCursorPosition(db, curPlayOrderValue);
                int nextPlayOrderValue = Integer.valueOf(uri.getLastPathSegment());
                long nextPlayOrder = getPlayOrderByCursorPosition(db, nextPlayOrderValue);


                // The update spans the whole table between the two stored orders. Moving from
                // position 4 to 1 over orders 1 to 5 gives orders 5 and 2 and uses -1: the row at
                // 2 becomes 5, and the rows at 3, 4 and 5 become 2, 3 and 4.
                String sQuery = "UPDATE " + NAME + " SET " + "play_order" + " =  CASE WHEN (" +
                        "play_order" + " = " + nextPlayOrder + ") THEN " + curPlayOrder + " ELSE " +
                        "play_order" +
                        (
                                (nextPlayOrderValue < curPlayOrderValue) ? " -1 " : " +1 "
                        ) +
                        " END  WHERE " +
                        "play_order" + " BETWEEN " + Math.min(nextPlayOrder, curPlayOrder) + " AND " +
                        Math.max(nextPlayOrder, curPlayOrder);
                // execSQL returns no count, so a move reports 0.
                db.execSQL(sQuery);
            }
        }

        return returnCnt;
    }


    /**
     * Skips cursorPosition rows in ascending play_order and returns the next order, or 0 when no
     * row is that far down.
     */
    private static long getPlayOrderByCursorPosition(SQLiteDatabase db, int cursorPosition) {
        long retValue = 0;
        String sQuery = "select " + "play_order" + " FROM " + NAME  +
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


    /**
     * Returns the current highest play_order for insert to append after, or 0 when the table is
     * empty.
     */
    private static long getMaxPlayOrder(SQLiteDatabase db) {
        long retValue = 0;

        Cursor cursor = db.query(NAME, new String[]{"MAX(" + "play_order" + ") as max_play_order"}, null,
                null, null, null, null);
        if (cursor.moveToFirst()) {
            retValue = cursor.getLong(0);
        }
        cursor.close();

        return retValue;
    }

}
