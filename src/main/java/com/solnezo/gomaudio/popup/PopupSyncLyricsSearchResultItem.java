/*
 * Holds one lyrics search result; the constructor joins title and artist, so "Song" and "Band"
 * give "Song, Band".
 */
package com.solnezo.gomaudio.popup;

public class PopupSyncLyricsSearchResultItem {
	public StringBuilder mTitleArtist;
	public String mRegistrant;
	public String mLyricsKey;
	public boolean mOldLyrics;
	
	public PopupSyncLyricsSearchResultItem(String title, String artist, String registrant, String lyricsKey, boolean oldLyrics) {
		mTitleArtist = new StringBuilder();
		mTitleArtist.append(title).append(", ").append(artist);
		mRegistrant = registrant;
		mLyricsKey = lyricsKey;
		mOldLyrics = oldLyrics;
	}
}
