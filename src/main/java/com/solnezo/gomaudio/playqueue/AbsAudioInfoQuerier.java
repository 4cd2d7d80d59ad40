/*
 * Base class for queriers that load one row of audio metadata through a ContentResolver and expose
 * its columns. query closes any earlier cursor, runs the resolver query with the subclass
 * projection, and keeps the cursor only if it has at least one row, positioned on the first. The
 * typed getters, here and in subclasses, then read that row. Every method locks on the instance,
 * so query, close and reads from different threads do not interleave.
 */
package com.solnezo.gomaudio.playqueue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public abstract class AbsAudioInfoQuerier implements AudioInfoQueriable {

    protected ContentResolver mResolver;
    /**
     * Null whenever no successful query is open; every getter tests it and returns -1 or null
     * instead of reading.
     */
    protected Cursor mCursor;

    public AbsAudioInfoQuerier(ContentResolver cr) {
        mResolver = cr;
        mCursor = null;
    }

    protected abstract String[] getProjection();

    public boolean isValid() {
        synchronized (this) {
            return (mCursor != null);
        }
    }

    public boolean query(String filename) {
        return query(Uri.parse(filename));
    }

    public boolean query(Uri contentUri) {
        return query(contentUri, null, null);
    }

    @Override
    public boolean query(Uri contentUri, String where, String[] params) {
        synchronized (this) {
            if (contentUri == null) {
                throw new IllegalArgumentException("query need Contents URI");
            }

            // Closing first means a failed or throwing query leaves the querier invalid rather
            // than still holding the previous result.
            close();
            try {
                mCursor = mResolver.query(contentUri, getProjection(), where, params, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // moveToFirst puts the cursor on row 0, the only row any getter reads; a null or empty
            // result is closed and reported as false.
            if (mCursor == null || mCursor.moveToFirst() == false || mCursor.getCount() <= 0) {
                close();
                return false;
            }

            return true;
        }
    }

    public void close() {
        synchronized (this) {
            if (mCursor != null) {
                mCursor.close();
                mCursor = null;
            }
        }
    }

    public int getInt(String index) {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }

            // getColumnIndexOrThrow throws IllegalArgumentException when the named column is
            // absent from the cursor, so callers must ask only for columns the projection returns.
            return mCursor.getInt(mCursor.getColumnIndexOrThrow(index));
        }
    }

    public long getLong(String index) {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }

            return mCursor.getLong(mCursor.getColumnIndexOrThrow(index));
        }
    }

    public String getString(String index) {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }

            return mCursor.getString(mCursor.getColumnIndexOrThrow(index));
        }
    }
}
