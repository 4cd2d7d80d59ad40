package com.solnezo.gomaudio.synclyrics;

import com.solnezo.gomaudio.synclyrics.element.SyncText;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Lyrics lines grouped by integer key, in insertion order, together with metadata about the song.
 */
public class OfflineSyncLyrics extends LinkedHashMap<Integer, ArrayList<SyncText>> {

	/**
	 * Fixed so that serialized instances stay readable as long as the fields do not change.
	 */
	static final long serialVersionUID = 55555;

	public String mSongKey; // 수집된 song 키

	public String mAlias; // 곡 alias

	public String mTitle; // 곡 title
	public String mArtist; // 아티스트

	public int mAlbumKey; // 앨범 키
	public String mAlbum; // 앨범

	public String mSortFlag; // 순위
	public String mServerFlag; // 서버내부값
	public String mHardwareKey; // UMP,UMD
	public String mFFTNo;

	public String mEmail;

	public String mLyricsKey;
	public String mLyricsNo;

	public int isSyncLyricsType;
}
