/*
 * Reads a single track's metadata from the Android media store audio table. The fixed projection
 * requests the columns the getters read. Each getter maps one MediaStore.Audio.Media column to a
 * value from the first row of the last successful query, and returns -1 or null while no cursor is
 * open.
 */
package com.solnezo.gomaudio.playqueue;

import android.content.ContentResolver;
import android.provider.MediaStore;

public class LocalAudioInfoQuerier extends AbsAudioInfoQuerier {

    /**
     * Shared by all instances and handed to the resolver as the projection; any column a getter
     * reads must be listed here, or getColumnIndexOrThrow throws on the first read.
     */
    private static String[] mProjection = new String[] {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.BOOKMARK
    };

    public LocalAudioInfoQuerier(ContentResolver cr) {
        super(cr);
    }

    protected String[] getProjection() {
        return mProjection;
    }

    /**
     * _ID is the media store row key for the track; -1 before a successful query or after close,
     * so -1 also marks "no track" to callers.
     */
    public long getAudioId() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }

            return mCursor.getLong(mCursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
        }
    }

    public String getTitle() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }

            return mCursor.getString(mCursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
        }
    }

    public String getArtistName() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }

            return mCursor.getString(mCursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
        }
    }

    public String getAlbumName() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }

            return mCursor.getString(mCursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
        }
    }

    /**
     * DATA is the stored file location of the track, returned exactly as the media store holds it,
     * with no existence check, unlike the podcast querier.
     */
    public String getDataPath() {
        synchronized (this) {
            if (mCursor == null) {
                return null;
            }

            return mCursor.getString(mCursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        }
    }

    /**
     * ALBUM_ID and ARTIST_ID come straight from the row, so they match the media store's own album
     * and artist keys for this track.
     */
    public long getAlbumId() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }

            return mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
        }
    }

    public long getArtistId() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }

            return mCursor.getLong(mCursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID));
        }
    }

    /**
     * BOOKMARK and DURATION are read as longs with no unit conversion; the -1 no-cursor result
     * cannot be told apart from a stored -1.
     */
    public long getBookMark() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }

            return mCursor.getLong(mCursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.BOOKMARK));
        }
    }

    public long getDuration() {
        synchronized (this) {
            if (mCursor == null) {
                return -1;
            }

            return mCursor.getLong(mCursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
        }
    }
}
