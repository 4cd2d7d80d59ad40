/*
 * Static helpers that link theme server data, the local theme content-provider tables and the
 * audio service. Playback runs as server response or given list → addPlayLists replaces the
 * PlayList table → its row ids are read back in cursor order → ids go to the service under the
 * theme queue id with a per-group tag. The PlayList table is shared state: each rebuild wipes it,
 * so it holds one theme's tracks at a time. Favorites live in a separate table keyed by
 * group_code; the add/remove/isFavorite helpers read and write it, and getFavoriteGroupCodes turns
 * it into a comma-separated string.
 */
package com.solnezo.gomaudio.ontheme;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitClient;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitChild;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResult;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnThemeUtils {

    private static final String TAG = "OnThemeUtils";



    /**
     * When offline, dismisses the loading dialog, shows a toast and returns without calling
     * onListener. Otherwise the theme details are fetched asynchronously; onListener gets true
     * whenever a response arrives, even if the body is empty or nothing was inserted, and false
     * only on request failure.
     */
    public static void playGroupCode(final Context context, final AudioServiceInterface audioServiceIF, final int group_code, final OnThemeRetrofitClient.OnListener onListener) {
        if (!Utils.isNetworkAvailable(GomAudioApplication.getInstance())) {
            LoadingDialog.dismissLoadDialog();
            Toast.makeText(GomAudioApplication.getInstance(),
                    GomAudioApplication.getInstance().getResources().getString(R.string.common_text_error_network_disconnected), Toast.LENGTH_SHORT).show();
            return;
        }

        final Call<OnThemeRetrofitResult> callStreamingData = OnThemeRetrofitClient.getInstance().getService().getThemeDetails(group_code);
        callStreamingData.enqueue(new Callback<OnThemeRetrofitResult>() {
            @Override
            public void onResponse(Call<OnThemeRetrofitResult> call, Response<OnThemeRetrofitResult> response) {
                if (response.body() != null && response.body().getData() != null) {
                    // The theme queue is cleared before the table is rebuilt, so if no row is
                    // inserted the queue stays empty and nothing plays.
                    audioServiceIF.removeQueueAll(Constants.PLAYQUEUE_ID_ONTHEME);
                    if (addPlayLists(context, response.body().getData().getChild())) {
                        Cursor audioCursor = context.getContentResolver().query(GomAudioStore.OnTheme.PlayList.CONTENT_URI, null, null, null, null);
                        if (audioCursor.getCount() > 0) {
                            // Array slots follow cursor positions: 3 rows fill idList[0],
                            // idList[1], idList[2].
                            long[] idList = new long[audioCursor.getCount()];
                            long audio_id = 0;

                            while (audioCursor.moveToNext()) {
                                audio_id = audioCursor.getLong(audioCursor.getColumnIndex("_id"));
                                idList[audioCursor.getPosition()] = audio_id;
                            }
                            // The tag embeds the group code, e.g. group 15 gives
                            // "queue_tag_ontheme_group_15"; playGroupCodePosition builds the same
                            // tag when it checks whether the queue can be reused. Playback starts
                            // at index 0.
                            audioServiceIF.play(Constants.PLAYQUEUE_ID_ONTHEME, "queue_tag_ontheme_group_"+group_code, idList, 0);
                        }
                        audioCursor.close();
                    }
                }
                if (onListener != null) {
                    onListener.onResponse(true);
                }
            }

            @Override
            public void onFailure(Call<OnThemeRetrofitResult> call, Throwable t) {
                if (onListener != null) {
                    onListener.onResponse(false);
                }
            }
        });
    }


    /**
     * items must hold at least one element, since the first item's group code names the queue. No
     * result is reported back to the caller.
     */
    public static void playGroupCodePosition(final Context context, final AudioServiceInterface rs, ArrayList<OnThemeRetrofitChild> items, int curPosition) {
        if (!Utils.isNetworkAvailable(GomAudioApplication.getInstance())) {
            LoadingDialog.dismissLoadDialog();
            Toast.makeText(GomAudioApplication.getInstance(),
                    GomAudioApplication.getInstance().getResources().getString(R.string.common_text_error_network_disconnected), Toast.LENGTH_SHORT).show();
            return;
        }

        int audioItemSize = items.size();
        int group_code = items.get(0).getGroup_code();

        String queueTag = "queue_tag_ontheme_group_"+group_code;
        // If the service reports the queue as modified for this tag and item count, the table and
        // queue are rebuilt from items and playback starts at curPosition; otherwise the current
        // queue just jumps to curPosition.
        boolean isQueueModified = rs.isQueueModified(Constants.PLAYQUEUE_ID_ONTHEME, queueTag, audioItemSize);
        if (isQueueModified) {
            if (addPlayLists(context, items)) {
                Cursor audioCursor = context.getContentResolver().query(GomAudioStore.OnTheme.PlayList.CONTENT_URI, null, null, null, null);
                if (audioCursor.getCount() > 0) {
                    long[] idList = new long[audioCursor.getCount()];
                    long audio_id = 0;

                    while (audioCursor.moveToNext()) {
                        audio_id = audioCursor.getLong(audioCursor.getColumnIndex("_id"));
                        idList[audioCursor.getPosition()] = audio_id;
                    }

                    rs.play(Constants.PLAYQUEUE_ID_ONTHEME, queueTag, idList, curPosition);
                }
                audioCursor.close();
            }
        } else {
            rs.playQueuePosition(Constants.PLAYQUEUE_ID_ONTHEME, curPosition);
        }
    }


    /**
     * Returns true once any insert yields a row id above 0. An empty list returns false and leaves
     * the existing table untouched, because the delete only runs when there are items.
     */
    public static boolean addPlayLists(Context context, ArrayList<OnThemeRetrofitChild> items) {
        LogManager.i(TAG, "addPlayList:" + items.size());
        boolean isPlaying = false;
        int totalItems = items.size();

        if (totalItems > 0) {
            ContentResolver cr = context.getContentResolver();
            final Uri uri = GomAudioStore.OnTheme.PlayList.CONTENT_URI;

            // 기존 데이터 삭제
            cr.delete(uri, null, null);

            for (OnThemeRetrofitChild item : items) {
                ContentValues cv = item.getContentValues();
                Uri resultUri = cr.insert(uri, cv);

                if (resultUri != null) {
                    // The new row id is the last path segment of the returned uri, e.g. a uri
                    // ending in /12 gives 12.
                    if (Long.parseLong(resultUri.getLastPathSegment()) > 0) {
                        if (!isPlaying) {
                            isPlaying = true;
                        }
                    }
                }
            }
        }
        return isPlaying;
    }


    /**
     * Null or empty input gives ""; {3, 7, 9} gives "3, 7, 9", with no separator after the last
     * code.
     */
    public static String getGroupCodes(int[] group_codes) {
        StringBuilder groupCodes = new StringBuilder();
        if (group_codes != null) {
            int len = group_codes.length;
            for (int i = 0; i < len; i++) {
                groupCodes.append(group_codes[i]);
                if (len - 1 != i) {
                    groupCodes.append(", ");
                }
            }
        }
        return groupCodes.toString();
    }

    /**
     * Returns null, not "", when there are no favorites; otherwise the codes in ascending
     * play_order.
     */
    public static String getFavoriteGroupCodes() {
        String groupCodes = null;
        ContentResolver cr = GomAudioApplication.getInstance().getContentResolver();
        Cursor cursor = cr.query(GomAudioStore.OnTheme.Favorite.CONTENT_URI, null, null, null, "play_order ASC");
        if (cursor.getCount() > 0) {
            int[] group_codes = new int[cursor.getCount()];
            while (cursor.moveToNext()) {
                int group_code = cursor.getInt(cursor.getColumnIndex("group_code"));
                group_codes[cursor.getPosition()] = group_code;
            }
            groupCodes = OnThemeUtils.getGroupCodes(group_codes);
        }
        cursor.close();

        return groupCodes;
    }


    /**
     * Upserts by group_code. One tag fills tag1 only; two or more fill tag1 and tag2, and any
     * later tags are ignored. On update only the columns put here change, so a row saved earlier
     * with two tags keeps its old tag2 if the item now has one tag.
     */
    public static void addFavoriteList(Context context, OnThemeRetrofitData item) {
        ContentValues cv = new ContentValues();
        cv.put("group_code", item.getGroup_code());
        cv.put("title", item.getTitle());
        cv.put("image", item.getImage());
        cv.put("image_width", item.getImage_width());
        cv.put("image_height", item.getImage_height());
        cv.put("child_cnt", item.getChild_cnt());
        if (item.existsTags()) {
            if (item.getAllTags().size() == 1) {
                cv.put("tag1", item.getAllTags().get(0).tag);
                cv.put("tag1_code", item.getAllTags().get(0).keyword_code);
            } else {
                cv.put("tag1", item.getAllTags().get(0).tag);
                cv.put("tag1_code", item.getAllTags().get(0).keyword_code);
                cv.put("tag2", item.getAllTags().get(1).tag);
                cv.put("tag2_code", item.getAllTags().get(1).keyword_code);
            }
        }

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(GomAudioStore.OnTheme.Favorite.CONTENT_URI, null, "group_code = ? ", new String[]{String.valueOf(item.getGroup_code())}, null);
        // A null cursor writes nothing, neither update nor insert.
        if(cursor != null) {
            int itemCount = cursor.getCount();
            cursor.close();
            if (itemCount > 0) {
                cr.update(GomAudioStore.OnTheme.Favorite.CONTENT_URI, cv, "group_code = ? ", new String[]{String.valueOf(item.getGroup_code())});
            } else {
                cr.insert(GomAudioStore.OnTheme.Favorite.CONTENT_URI, cv);
            }
        }
    }

    /**
     * Deletes the single favorite row with this _id.
     */
    public static void removeFavoriteList(Context context, long favorite_id) {
        ContentResolver cr = context.getContentResolver();
        cr.delete(GomAudioStore.OnTheme.Favorite.CONTENT_URI, "_id = ?", new String[]{String.valueOf(favorite_id)});
    }

    /**
     * Deletes every favorite row whose group_code matches the item.
     */
    public static void removeFavoriteList(Context context, OnThemeRetrofitData item) {
        ContentResolver cr = context.getContentResolver();
        cr.delete(GomAudioStore.OnTheme.Favorite.CONTENT_URI, "group_code = ? ", new String[]{String.valueOf(item.getGroup_code())});
    }

    public static void removeFavoriteListAll(Context context) {
        context.getContentResolver().delete(GomAudioStore.OnTheme.Favorite.CONTENT_URI, null, null);
    }

    /**
     * True when at least one favorite row has the item's group_code; a null cursor counts as not a
     * favorite.
     */
    public static boolean isFavorite(Context context, OnThemeRetrofitData item) {
        //check is registed favorite list
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(GomAudioStore.OnTheme.Favorite.CONTENT_URI, null, "group_code = ? ", new String[]{String.valueOf(item.getGroup_code())}, null);
        if(cursor != null) {
            int itemCount = cursor.getCount();
            cursor.close();
            if (itemCount > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }



    /**
     * Returns the image column of the PlayList row with this _id, "" when no row matches or the
     * read throws; the cursor is closed in every case.
     */
    public static String getPlayListThumbnailUrl(Context context, long playlistId) {
        ContentResolver contentResolver = context.getContentResolver();
        String whereClause = "_id=" + playlistId;
        Cursor cursor = contentResolver.query(GomAudioStore.OnTheme.PlayList.CONTENT_URI, null, whereClause, null, null);
        String url = "";
        try {
            if (cursor != null && cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    url = cursor.getString(cursor.getColumnIndex("image"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return url;
    }
}
