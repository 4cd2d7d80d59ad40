/*
 * Holds one cast found by keyword search in either of the two feeds that EntrySearchLoader merges.
 */
package com.solnezo.gomaudio.musiccast.Search;

public class EntrySearch {
    /**
     * Set to 100 for items from the broadcast_xml feed and 200 for items from the castitem feed.
     * Only castitem items fill mType.
     */
    public int mCategory;
    public String mType;
    public String mListenUrl;
    public String mCastName;
    public String mCjNick;
    public String mSongBoardUrl;
    public String mThumbnailUrl;

    public EntrySearch(int category, String type, String listenUrl, String castName, String cjNick, String songBoardUrl, String thumbnailUrl) {
        mCategory = category;
        mType = type;
        mListenUrl = listenUrl;
        mCastName = castName;
        mCjNick = cjNick;
        mSongBoardUrl = songBoardUrl;
        mThumbnailUrl = thumbnailUrl;
    }
}
