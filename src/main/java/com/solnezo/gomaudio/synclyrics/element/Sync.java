/*
 * Represents one timed lyric line: a type code, a start time and a list of SyncText entries sorted
 * by mTypeOrder. The getSyncText overloads build display strings from the entries. One returns all
 * visible texts, one a romanized reading view, and one the chosen lyrics, read and trans parts.
 * The String overload finds one entry by type for the latter and for callers. The class is
 * Parcelable, writing its entries through SyncText's own parcel methods, and also Serializable.
 */
package com.solnezo.gomaudio.synclyrics.element;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solnezo.gomaudio.synclyrics.Hangul2Roman;
import com.solnezo.gomaudio.util.LogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Sync implements Parcelable, Serializable {
	private static final String TAG = "Sync";
	
	public int isLyricsType;
	public long mStart;

	public ArrayList<SyncText> mSyncTextArray;
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The given list is kept, not copied, so sorting it here also reorders the caller's list; null
	 * becomes an empty list.
	 */
	public Sync(int lyricsType, long start, ArrayList<SyncText> list) {
		isLyricsType = lyricsType;
		mStart = start;
		mSyncTextArray = list;
		if (mSyncTextArray == null) {
			mSyncTextArray = new ArrayList<SyncText>();
		}
		if (mSyncTextArray.size() > 1) {
			Collections.sort(mSyncTextArray, myComparator);
		}
	}
	
	public long getStartTime() {
		return mStart;
	}
	
	public int isLyricsType() {
		return isLyricsType;
	}
	
	/**
	 * Appends non-empty texts whose mHidden is 0. The newline depends only on position, so it
	 * follows every appended text except the last array entry, even when the entries after it are
	 * skipped.
	 */
	public String getSyncText() {
		StringBuilder sb = new StringBuilder();
		
		int size = mSyncTextArray.size();
		for (int i = 0; i < size; i++) {
			if (!TextUtils.isEmpty(mSyncTextArray.get(i).mLyrics)) {
				if (mSyncTextArray.get(i).mHidden == 0) {
					sb.append(mSyncTextArray.get(i).mLyrics);
					if (size > i + 1) {
						sb.append("\n");
					}
				}
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * With isRead, entries in the order lyrics A, read B, trans C yield A, a newline, the
	 * romanized A, a newline, then C. The read entry adds no text and suppresses its own newline.
	 */
	public String getSyncText(boolean isRead) {
		Hangul2Roman h2r = new Hangul2Roman();
		
		StringBuilder sb = new StringBuilder();
		
		int size = mSyncTextArray.size();
		
		boolean isReadFlag = false;
		for (int i = 0; i < size; i++) {
			String lyrics = mSyncTextArray.get(i).mLyrics;
			
			if (!TextUtils.isEmpty(lyrics)) {
				if (mSyncTextArray.get(i).mHidden == 0) {
					LogManager.i(TAG, String.format("Type[%s]:%s", mSyncTextArray.get(i).mType, lyrics));
					
					if (isRead) {
						String type = mSyncTextArray.get(i).mType;
						if ("lyrics".equals(type) || "old_data".equals(type)) {
							sb.append(lyrics);
							sb.append("\n");
							sb.append(h2r.convertRomanString(lyrics));
						} else if ("read".equals(type)) {
							isReadFlag = true;
						} else if ("trans".equals(type)) {
							sb.append(lyrics);
						}
					} else {
						sb.append(lyrics);
					}
					
					if (size > i + 1) {
						if (isReadFlag) {
							isReadFlag = false;
						} else {
							sb.append("\n");
						}
					}
				}
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * For type 1, each requested part is followed by a newline whenever a later part is requested,
	 * even if that part's text is missing, and lyrics falls back to an old_data entry. Other types
	 * ignore the flags and return getSyncText().
	 */
	public String getSyncText(boolean isLyrics, boolean isRead, boolean isTrans) {
		StringBuilder builder = new StringBuilder();
		
		if (isLyricsType == 1) {
			LogManager.d(TAG, "getSyncText LYRIC_TYPE_NEW_SINK");
			SyncText stext = null;
			if (isLyrics) {
				stext = getSyncText("lyrics");
				if (stext == null) {
					stext = getSyncText("old_data");
				}
				if (stext != null && !TextUtils.isEmpty(stext.mLyrics)) {
					builder.append(stext.mLyrics);
				}
				if (isRead || isTrans) {
					builder.append("\n");
				}
			}
			
			if (isRead) {
				stext = getSyncText("read");
				if (stext != null && !TextUtils.isEmpty(stext.mLyrics)) {
					builder.append(stext.mLyrics);
				}
				if (isTrans) {
					builder.append("\n");
				}
			}
			
			if (isTrans) {
				stext = getSyncText("trans");
				if (stext != null && !TextUtils.isEmpty(stext.mLyrics)) {
					builder.append(stext.mLyrics);
				}
			}
		} else {
			if (isLyricsType == 0) {
				LogManager.e(TAG, "getSyncText LYRIC_TYPE_OLD_SINK");
			} else {
				LogManager.e(TAG, "getSyncText LYRIC_TYPE_IDTAG");
			}
			builder.append(getSyncText());
		}
		
		return builder.toString();
	}
	
	public SyncText getSyncText(String type) {
		SyncText st = null;
		int size = mSyncTextArray.size();
		for (int i = 0; i < size; i++) {
			st = mSyncTextArray.get(i);
			// Returns the first match in sorted order, or null; each entry's mType must be
			// non-null.
			if (st.mType.equals(type)) {
				return st;
			}
		}
		
		return null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(isLyricsType);
		dest.writeLong(mStart);
		int len = mSyncTextArray.size();
		dest.writeInt(len);
		for (int i = 0; i < len; i++) {
			mSyncTextArray.get(i).writeToParcel(dest, flags);
		}
	}

	public static final Parcelable.Creator<Sync> CREATOR = new Parcelable.Creator<Sync>() {
		public Sync createFromParcel(Parcel in) {
			return new Sync(in);
		}

		public Sync[] newArray(int size) {
			return new Sync[size];
		}
	};
	
	/**
	 * Reads the type, start and count, then that many SyncText entries, in the order writeToParcel
	 * uses; the list is not sorted again.
	 */
	public Sync(Parcel source) {
		isLyricsType = source.readInt();
		mStart = source.readLong();
		int len = source.readInt();
		mSyncTextArray = new ArrayList<SyncText>();
		for (int i = 0; i < len; i++) {
			SyncText st = new SyncText(source);
			mSyncTextArray.add(st);
		}
	}
	
	/**
	 * Sorts by mTypeOrder ascending; ties return 0 and Collections.sort is stable, so equal
	 * entries keep their input order.
	 */
	private static final Comparator<SyncText> myComparator = new Comparator<SyncText>() {
		@Override
		public int compare(SyncText lhs, SyncText rhs) {
			int ret = 0;
			if (lhs.mTypeOrder < rhs.mTypeOrder) {
				ret = -1;
			} else if (lhs.mTypeOrder > rhs.mTypeOrder) {
				ret = 1;
			}
			return ret;
		}
	};
}
