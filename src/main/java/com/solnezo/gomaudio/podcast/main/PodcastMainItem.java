/*
 * Holds one category's entries as three parallel lists (id, title and artwork URL) that
 * addPodcastInfo extends together, so one index reads one entry. The getters return 0 or null past
 * the end instead of throwing, and isAlready reports whether any entry exists.
 */
package com.solnezo.gomaudio.podcast.main;

import java.util.ArrayList;

public class PodcastMainItem {
    public int mCategory;

    public ArrayList<Long> mIds = new ArrayList<>();
    public ArrayList<String> mTitles = new ArrayList<>();
    public ArrayList<String> mArtworkUrls = new ArrayList<>();

    public PodcastMainItem(int category) {
        mCategory = category;
    }

    public void setCategory(int category) {
        mCategory = category;
    }

    public void addPodcastInfo(long id, String title, String artworkUrl) {
        mIds.add(id);
        mTitles.add(title);
        mArtworkUrls.add(artworkUrl);
    }

    public long getChannelId(int position) {
        // The bound is checked against the titles list, which has the same length as the ids list
        // because each add extends both.
        if (position >= mTitles.size()) {
            return 0;
        }

        return mIds.get(position);
    }

    public String getTitle(int position) {
        if (position >= mTitles.size()) {
            return null;
        }

        return mTitles.get(position);
    }

    public String getArtworkUrl(int position) {
        if (position >= mArtworkUrls.size()) {
            return null;
        }

        return mArtworkUrls.get(position);
    }

    public boolean isAlready() {
        return mTitles.size() > 0;
    }
}
