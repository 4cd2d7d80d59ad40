/*
 * Reads and prunes the most-played list held by the GomAudioStore provider: rows whose
 * played_count exceeds MIN_PLAYED_COUNT, highest count first, capped at MAX_LIMIT rows.
 * getSongsInfo turns that list into a MyPlayListItem summary with up to three album-art URIs, the
 * row count and a duration total looked up in MediaStore. getAudioIds returns the same IDs in the
 * same order. deleteIds removes rows by their own _id, and deleteAudioId removes them by audio ID.
 */
package com.solnezo.gomaudio.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.mylists.MyPlayListItem;

import java.util.ArrayList;

public class ManyPlayedSongsManager {
    private final static String TAG = ManyPlayedSongsManager.class.getSimpleName();
    /**
     * The query uses a strict comparison, played_count > 3, so a song played exactly three times
     * is left out.
     */
    public static final int MIN_PLAYED_COUNT = 3;
    /**
     * Appended to the sort-order string as a LIMIT clause, since ContentResolver.query has no
     * separate limit argument.
     */
    public static final int MAX_LIMIT = 100;

    public static MyPlayListItem getSongsInfo(Context context, ContentResolver resolver) {
        long startTime = System.currentTimeMillis();
        LogManager.i(TAG, "ManyPlayed getSongsInfo start");

        Cursor playedSongs = resolver.query(GomAudioStore.Media.ManyPlayedSongs.CONTENT_URI, new String[] {"audio_id", "album_id"}, 
                "played_count > ? ",
                                                new String[] { String.valueOf(MIN_PLAYED_COUNT) }, 
                                                "played_count DESC LIMIT " + MAX_LIMIT);
        
        int totalCount = 0;
        Uri[] manyPlayedAlbumArt = null;
        long totalDuration = 0;
        if( playedSongs.getCount() > 0 ) {
            totalCount = playedSongs.getCount();
            // album art of at most the first three songs
            int maxCount = totalCount > 3? 3 : totalCount;
            manyPlayedAlbumArt = new Uri[maxCount];

            ArrayList<Long> audioIds = new ArrayList<Long>();

            while (playedSongs.moveToNext()) {
                int position = playedSongs.getPosition();
                long audioId = playedSongs.getLong(playedSongs.getColumnIndex("audio_id"));
                long albumId = playedSongs.getLong(playedSongs.getColumnIndex("album_id"));

                // Positions are zero-based and follow play-count order, so with five rows only
                // positions 0, 1 and 2 fill the three art slots.
                if (maxCount > position) manyPlayedAlbumArt[position] = Utils.getAlbumartUri(albumId);
                audioIds.add(audioId);
            }

            if (audioIds.size() > 0) {
                // This query reads every external MediaStore audio row, not only the selected IDs;
                // matching happens below by testing each _id against audioIds.
                Cursor durationCursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
                                                                    new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DURATION},
                                                                    null, null, null);
                if (durationCursor != null && durationCursor.getCount() > 0) {
                    while (durationCursor.moveToNext()) {
                        long audioId = durationCursor.getLong(durationCursor.getColumnIndex(MediaStore.Audio.Media._ID));
                        if (audioIds.contains(audioId)) {
                            long duration = durationCursor.getLong(durationCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                            // MediaStore durations are in milliseconds, so the total is summed
                            // play time in milliseconds; IDs no longer present in MediaStore add
                            // nothing.
                            totalDuration += duration;
                        }
                    }
                }

                if (durationCursor != null) durationCursor.close();
            }
        }

        playedSongs.close();

        LogManager.i(TAG, "ManyPlayed getSongsInfo end:" + (System.currentTimeMillis() - startTime));

        // With no qualifying rows, the art array is null and both the count and the duration are
        // 0.
        return new MyPlayListItem(context, MyPlayListItem.PLAYLIST_MANY_PLAYED, manyPlayedAlbumArt, totalCount, totalDuration);
    }

    public static long[] getAudioIds(ContentResolver resolver) {
        // An empty array rather than null when nothing qualifies, so callers can iterate it
        // without a check.
        long[] audioIds = new long[0];

        Cursor playedSongs = null;

        try {
            playedSongs = resolver.query(GomAudioStore.Media.ManyPlayedSongs.CONTENT_URI, new String[] {"audio_id"}, 
                    "played_count > ? ",
                                                new String[] { String.valueOf(MIN_PLAYED_COUNT) }, 
                                                "played_count DESC LIMIT " + MAX_LIMIT);


            if( playedSongs.getCount() > 0 ) {
                audioIds = new long[playedSongs.getCount()];
                int idIndex = playedSongs.getColumnIndex("audio_id");

                while (playedSongs.moveToNext()) {
                    // Rows arrive in play-count order and getPosition is zero-based, so each ID
                    // lands at its rank.
                    audioIds[playedSongs.getPosition()] = playedSongs.getLong(idIndex);
                }
            }

        } finally {
            if (playedSongs != null) playedSongs.close();
        }

        return audioIds;
    }

    /**
     * Matches the table's own _id column, not audio_id, and returns the provider's deleted-row
     * count, or -1 when ids is null.
     */
    public static int deleteIds(ContentResolver resolver, long[] ids) {
        if (ids != null) {
            Long[] filterIds = new Long[ids.length];
            for (int i = 0;i < ids.length;i++) {
                filterIds[i] = Long.valueOf(ids[i]);
            }
            // For example, ids {4, 9} build the clause _id IN (4, 9), with the numbers written
            // straight into the SQL text.
            String where = "_id IN (" + TextUtils.join(", ", filterIds) + ")";
            return resolver.delete(GomAudioStore.Media.ManyPlayedSongs.CONTENT_URI, where, null);
        }   

        return -1;                                  
    }   

    public static void deleteAudioId(ContentResolver resolver, long audioId) {
        // The audio ID is passed as a bound selection argument; the deleted-row count is
        // discarded.
        resolver.delete(GomAudioStore.Media.ManyPlayedSongs.CONTENT_URI, "audio_id LIKE ? ", new String[] { String.valueOf(audioId) });
    }
}
