/*
 * Keeps the app's like list, a table behind GomAudioStore.Media.LikeSongs.CONTENT_URI, in step
 * with the device media library through a ContentResolver. addLikeSong copies one song's
 * MediaStore metadata into a new row. The read methods query the list in play_order order to get
 * ids, a summary item or the first album art. The write methods renumber play_order or delete rows
 * by row id or by audio id. All methods are static and keep no state.
 */
package com.solnezo.gomaudio.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.mylists.MyPlayListItem;

/**
 * 좋아요 곡 관리 매니져
 */
public class LikeSongManager {
    
    /**
     * Appended to the sort order as "LIMIT 2147483647", so the queries carry a limit clause that
     * in practice returns every row.
     */
    public static final int MAX_LIMIT = Integer.MAX_VALUE;

    /**
     * 좋아요 곡 추가
     * 
     * @param resolver
     * @param audioId
     * @return
     */
    public static boolean addLikeSong(final ContentResolver resolver, final long audioId) {
        // Ids of zero or below count as absent and return false without any query.
        if (audioId <= 0) {
            return false;
        }
        
        boolean isSuccess = false;
        
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String where = MediaStore.Audio.Media._ID + " LIKE ? ";
        Cursor cursor = resolver.query(uri, null, where, new String[] {String.valueOf(audioId)}, null);

        if (cursor != null) {
            ContentValues values = new ContentValues();

            // If the media library has no song with this id, nothing is inserted and false is
            // returned.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                // The keys are the like table's column names; MediaStore's _ID is stored as
                // audio_id so the row keeps its link to the library song.
                values.put("audio_id",
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID)));
                values.put("_data",
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                values.put("_display_name",
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                values.put("title",
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                values.put("duration",
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                values.put("artist",
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                values.put("album",
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                values.put("album_id",
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                values.put("track",
                        cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.TRACK)));
                /**
                 * 추가한 정보 : 연도 정보 수집해서 데이터베이스 저장
                 */
                values.put("year",
                        cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.YEAR)));
                
                // Success only when the song was found and its row was inserted.
                isSuccess = resolver.insert(GomAudioStore.Media.LikeSongs.CONTENT_URI, values) != null;
            }
            cursor.close();
        }
        
        return isSuccess;
    }

    /**
     * Likes 마이리스트 정보
     * 
     * @param context
     * @param resolver
     * @return
     */
    public static MyPlayListItem getSongsInfo(final Context context, final ContentResolver resolver) {
        // At most three album art URIs are collected for the cover, while size and duration cover
        // every row; five liked songs give a three-element array, a count of 5 and the sum of all
        // five durations.
        int max = 3;

        Uri uri = GomAudioStore.Media.LikeSongs.CONTENT_URI;
        String[] columns = new String[] {
                "album_id",
                "duration"};
        String sort = "play_order ASC LIMIT "
                + MAX_LIMIT;

        Cursor cursor = resolver.query(uri, columns, null, null, sort);
        long duration = 0;
        int size = 0;
        Uri[] albumArtUri = null;

        if (cursor != null) {
            size = cursor.getCount();

            if (size > 0) {
                // 앨범아트는 최대 max개까지만 사용한다.
                int arraySize = (size > max) ? (max) : (size);

                albumArtUri = new Uri[arraySize];
                int position = -1;

                while (cursor.moveToNext()) {
                    position = cursor.getPosition();

                    duration += cursor.getLong(cursor
                            .getColumnIndex("duration"));

                    long albumID = cursor
                            .getLong(cursor
                                    .getColumnIndex("album_id"));

                    // Cursor positions start at 0, so rows 0 to arraySize-1 fill the array and
                    // later rows only add to the duration.
                    if (arraySize > position) {
                        albumArtUri[position] = Utils.getAlbumartUri(albumID);
                    }
                }
            }

            cursor.close();
        }

        // With a null or empty cursor the item gets a null art array, a size of 0 and a duration
        // of 0.
        return new MyPlayListItem(context, MyPlayListItem.PLAYLIST_LIKE_SONGS, albumArtUri, size, duration);
    }

    /**
     * Likes 재생목록 정보 오디오 id 추출
     * 
     * @param resolver
     * @return
     */
    public static long[] getAudioIds(ContentResolver resolver) {
        // Stays the empty array when the query returns null, finds no rows or throws before
        // allocation, so callers never receive null.
        long[] result = {};
        Uri uri = GomAudioStore.Media.LikeSongs.CONTENT_URI;
        String[] columns = new String[] {
            "audio_id"
        };

        String sort = "play_order ASC LIMIT "
                + MAX_LIMIT;
        
        Cursor cursor = null;
        
        try {
            cursor = resolver.query(uri, columns, null, null, sort);
            
            if (cursor != null) {
                int size = cursor.getCount();

                if (size > 0) {
                    result = new long[size];
                    int position = -1;
                    int index = cursor
                            .getColumnIndex("audio_id");

                    while (cursor.moveToNext()) {
                        position = cursor.getPosition();
                        // The cursor position is the array index, so the ids come out in
                        // play_order order.
                        result[position] = cursor.getLong(index);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return result;
    }

    /**
     * 해당 곡이 좋아요에 등록이 되어있는지 오디오 아이디로 검색
     * 
     * @param cr
     * @param audioId
     * @return
     */
    public static boolean isLikeSong(ContentResolver cr, long audioId) {

        if (audioId <= 0) {
            return false;
        }

        Uri uri = GomAudioStore.Media.LikeSongs.CONTENT_URI;
        final String[] projection = new String[] {
            "_id"
        };
        // Matches on audio_id, the library id, not on the like table's own _id.
        String selection = "audio_id LIKE ? ";

        Cursor cursor = cr.query(uri, projection, selection,
                new String[] {
                    String.valueOf(audioId)
                }, null);

        // Any match counts, so several rows for one song also give true.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }

            cursor.close();
            return false;

        } else {
            return false;
        }
    }

    /**
     * likes 폴더의 첫번재 곡의 앨범아트 이미지를 url 로 가져오기
     * 
     * @param resolver
     * @return
     */
    public static String getFirstAlbumArt(final ContentResolver resolver) {
        Uri uri = GomAudioStore.Media.LikeSongs.CONTENT_URI;
        String[] columns = new String[] {
            "album_id"
        };
        String sort = "play_order ASC LIMIT 1";
        String albumArtUri = null;
        Cursor cursor = null;
        
        try {
            cursor = resolver.query(uri, columns, null, null, sort);
            
            if (cursor != null) {
                // On an empty result moveToFirst fails and the getLong that follows throws; the
                // empty catch turns that into a null return.
                cursor.moveToFirst();
                
                long albumID = cursor
                            .getLong(cursor.getColumnIndex("album_id"));
                
                Uri imageUri = Utils.getAlbumartUri(albumID);
                
                if (imageUri != null) {
                    albumArtUri = imageUri.toString();
                }
            }
        }
        catch (Exception e) {
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return albumArtUri;
    }

    /**
     * Like 목록 play order를 업데이트한다.
     * 
     * @param resolver
     * @param audioIds
     */
    public static void updatePlayOrders(ContentResolver resolver, long[] audioIds) {
        // audioIds must not be null. Element i gets play_order i+1, so {12, 7} sets play_order 1
        // on row 12 and 2 on row 7. Each id is matched against the like table's _id, with a
        // separate update call per row.
        int size = audioIds.length;
        
        if (size > 0) {
            int playOrder = 0;
            for (int i=0; i< size; i++) {
                ContentValues values = new ContentValues();
                playOrder = i+1;
                values.put("play_order", playOrder);
                String where = "_id = " + audioIds[i];
                resolver.update(GomAudioStore.Media.LikeSongs.CONTENT_URI, values, where, null);
            }
        }
    }

	public static int removeLikeSongIds(ContentResolver resolver, long[] audioIds) {
		if (audioIds != null) {
			Long[] array = new Long[audioIds.length];
			for (int i = 0; i < audioIds.length; i++) {
				array[i] = audioIds[i];
			}
			
			// Builds a literal list, so {3, 8} becomes "_id IN (3, 8)"; the values are numbers, so
			// no selection arguments are passed.
			String inString = TextUtils.join(", ", array);
			String deleteWhere = "_id IN (" +inString+ ")";
			
			return resolver.delete(GomAudioStore.Media.LikeSongs.CONTENT_URI, deleteWhere, null);
		}
		
		// -1 marks a null array, unlike a result of 0 rows deleted.
		return -1;
	}

    /**
     * Likes 재생 목록 테이블에 등록된 오디오 아이디인 경우 삭제 한다.
     * 
     * @param resolver
     * @param audioId
     */
    public static void removeLikeSongAudioId(ContentResolver resolver, long audioId) {
        
        // Deletes every like row that points at this library id, duplicates included; ids of zero
        // or below do nothing.
        if (audioId > 0) {
            String where = "audio_id LIKE ? ";
            resolver.delete(GomAudioStore.Media.LikeSongs.CONTENT_URI, where, new String[]{String.valueOf(audioId)});
        }
    }
}
