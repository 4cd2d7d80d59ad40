/*
 * Keeps the playlist usage record as JSON in preferences, converting it with Gson to and from
 * PlayList on every call. Each public method reads a fresh copy, so every update is
 * read-modify-write. Writes happen only in putUsedPlaylist, and in checkIds when something was
 * removed.
 */
package com.solnezo.gomaudio.settings.playlist;

import android.content.Context;
import android.text.TextUtils;

import com.solnezo.gomaudio.mylists.MyPlayListItem;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public class PlayListUtils {

    private static final String TAG = "PlayListUtils";

    private static PlayList getLastUsedPlayList(Context context) {
        String json = GomAudioPreferences.getLastUsedPlayList(context);

        LogManager.i(TAG, "getLastUsedPlayList:" + json);
        // A missing or empty stored string gives an empty PlayList instead of being parsed.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, PlayList.class);
        } else {
            return new PlayList();
        }
    }

    public static void putUsedPlaylist(Context context, int id) {
        PlayList playList = getLastUsedPlayList(context);
        playList.putUsedItem(id);

        Gson gson = new Gson();
        String json = gson.toJson(playList);
        GomAudioPreferences.setLastUsedPlayList(context, json);
    }

    /**
     * Drops stored entries whose id matches no item's mMyPlayListId, keeps the four fixed PlayList
     * ids, and removes null entries. Example: stored ids 5, 30000 and 7 with items holding only 5
     * leaves 5 and 30000. A null or empty items list prunes nothing.
     */
    public static void checkIds(Context context, ArrayList<MyPlayListItem> items) {
        if (items != null && items.size() > 0) {
            int size = items.size();
            PlayList playList = getLastUsedPlayList(context);
            boolean isDeleted = false;
            for (Iterator<PlayList.PlayListItem> iterator = playList.getPlayListItems().iterator();
                 iterator.hasNext(); ) {
                PlayList.PlayListItem item = iterator.next();
                boolean isContains = false;
                for (int index = 0; index < size; index++) {
                    if (item != null && (item.mId == items.get(index).mMyPlayListId
                            || item.mId == PlayList.ID_FAVORITE
                            || item.mId == PlayList.ID_RECENTLY_PLAYED
                            || item.mId == PlayList.ID_MANY_PLAYED
                            || item.mId == PlayList.ID_RECENTLY_ADDED)) {
                        isContains = true;
                        break;
                    }
                }
                if (!isContains) {
                    iterator.remove();
                    isDeleted = true;
                }
            }

            // Saves only when an entry was removed and leaves preferences untouched otherwise.
            if (isDeleted) {
                Gson gson = new Gson();
                String json = gson.toJson(playList);
                GomAudioPreferences.setLastUsedPlayList(context, json);
            }
        }
    }

    /**
     * Ids come back newest first, but the sorted order is not saved. The result is null when
     * nothing has been recorded.
     */
    public static int[] getLastUsedIds(Context context) {
        PlayList playList = getLastUsedPlayList(context);
        return playList.getLastUsedIds();
    }

}
