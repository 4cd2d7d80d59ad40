/*
 * Records when each playlist id was last used and hands the ids back newest first. putUsedItem
 * stamps an id with the current time, adding it on first use. getLastUsedIds sorts the held list
 * in place by that time before copying out the ids.
 */
package com.solnezo.gomaudio.settings.playlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PlayList {

    public static final int ID_FAVORITE = 30000;
    public static final int ID_RECENTLY_PLAYED = 30001;
    public static final int ID_MANY_PLAYED = 30002;
    public static final int ID_RECENTLY_ADDED = 30003;

    private ArrayList<PlayListItem> mPlayListItems = new ArrayList<>();

    public PlayList() {

    }

    /**
     * Falls back to a new empty list when the field is null, so callers can iterate without
     * checking.
     */
    public ArrayList<PlayListItem> getPlayListItems() {
        if (mPlayListItems != null) {
            return mPlayListItems;
        }
        mPlayListItems = new ArrayList<>();
        return mPlayListItems;
    }

    /**
     * Refreshes the time on the first entry with a matching id and appends a new entry only when
     * none matches.
     */
    public void putUsedItem(int id) {
        long time = System.currentTimeMillis();
        boolean isContains = false;
        int size = mPlayListItems.size();
        for (int index = 0; index < size; index++) {
            if (mPlayListItems.get(index).mId == id) {
                mPlayListItems.get(index).mLastUsedDate = time;
                isContains = true;
                break;
            }
        }

        if (!isContains) {
            PlayListItem item = new PlayListItem(id, time);
            mPlayListItems.add(item);
        }
    }

    public int[] getLastUsedIds() {
        // AddedCompare orders by mLastUsedDate descending: for dates 100 and 200, the entry at 200
        // comes first. The method returns null, not an empty array, when there are no entries.
        Collections.sort(mPlayListItems, new AddedCompare());
        int size = mPlayListItems.size();
        int[] lastUsedIds = null;
        if (size > 0) {
            lastUsedIds = new int[size];
            for (int index = 0; index < size; index++) {
                lastUsedIds[index] = mPlayListItems.get(index).mId;
            }
        }
        return lastUsedIds;
    }

    public class PlayListItem {
        public int mId;
        public long mLastUsedDate;

        public PlayListItem(int id, long date) {
            mId = id;
            mLastUsedDate = date;
        }
    }

    public class AddedCompare implements Comparator<PlayListItem> {
        @Override
        public int compare(PlayListItem lhs, PlayListItem rhs) {
            if (lhs.mLastUsedDate < rhs.mLastUsedDate) {
                return 1;
            } else if (lhs.mLastUsedDate > rhs.mLastUsedDate) {
                return -1;
            }
            return 0;
        }
    }
}
