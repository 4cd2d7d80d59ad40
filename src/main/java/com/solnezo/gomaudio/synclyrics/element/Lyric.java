/*
 * Holds one set of lyrics (title, author, comment) and its list of Sync lines. The list is filled
 * either from parsed "sync" tags by setSync(DomParser, String) or from a plain newline-separated
 * string by setSync(String). Both append to mSync, so calling either one again adds the lines a
 * second time. isSyncLyricsType records which format was read and is passed into every Sync
 * created. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.solnezo.gomaudio.synclyrics.element;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.github.kevinsawicki.http.DomParser;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;
import com.solnezo.gomaudio.util.LogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Lyric implements Parcelable, Serializable{
	private static final String TAG = "Lyric";

	public static final int LYRIC_TYPE_OLD_SINK = 0;
	public static final int LYRIC_TYPE_NEW_SINK = 1;
	public static final int LYRIC_TYPE_IDTAG = 2;
	
	public String mTitle;																// 가사-제목
	public String mAuthor;																// 가사-글쓴이
	public String mComment;																// 가사-코멘트
	public ArrayList<Sync> mSync;														// 가사-싱크
	
	/**
	 * Takes one of the three LYRIC_TYPE values and starts at LYRIC_TYPE_OLD_SINK (0).
	 */
	public int isSyncLyricsType = 0;
	
	public Lyric(String title, String author, String comment) {
		mTitle 			= title;
		mAuthor 		= author;
		mComment 		= comment;
		mSync			= new ArrayList<Sync>();
	}
	
	/**
	 * Groups the tags into lines by a key, in a LinkedHashMap so lines keep the order in which
	 * their key first appeared. Texts sharing a key, such as two languages of one line, collect
	 * into one SyncTemp and become one Sync. Example: tags line="3" type="ko" and line="3"
	 * type="en" give one Sync with two SyncTexts. A null doc or a null tag list leaves mSync
	 * unchanged.
	 */
	public void setSync(DomParser doc, String registFlag) {
		if (doc!= null)
		{
			List<DomParser> list = doc.tags("sync");
			if (list!=null) {
				int len = list.size(); 
				Map<Long, SyncTemp> map = new LinkedHashMap<Long, SyncTemp>();
				for (int j=0; j<len; j++) {
					String line = list.get(j).attr("line");
					String hidden = list.get(j).attr("hidden");
					long time = SyncLyricsUtils.parseLong(list.get(j).attr("start"));
					String lKey = list.get(j).attr("type");
					String langCode = list.get(j).attr("lang");
					
					// This is set for each tag, hidden or not, so after the loop it holds the type
					// of the last tag read, and every Sync built below gets that single type.
					isSyncLyricsType = LYRIC_TYPE_NEW_SINK;
					
					// A tag without a type attribute is treated as old-format data: it gets the
					// key "old_data" and the device's current language.
					if (TextUtils.isEmpty(lKey)) {
						lKey = "old_data";
						langCode = Locale.getDefault().getLanguage();
						isSyncLyricsType = LYRIC_TYPE_OLD_SINK;
					}
					
					// Hidden lines are only kept when the registration flag is "y"
					if ( (TextUtils.isEmpty(hidden) || !hidden.equals("1") ) || (!TextUtils.isEmpty(registFlag) && registFlag.equals("y")) ) {
							
						String value = SyncLyricsUtils.decodingUTF8(list.get(j).text());

					  	// Unescapes entities, then removes any numeric character reference still
					  	// left and all newlines. &lt; and &gt; are replaced before &amp;, so
					  	// "&amp;lt;" ends as "&lt;" rather than "<".
					  	if (!TextUtils.isEmpty(value))
							value = value.replaceAll("&lt;","<").replaceAll("&gt;",">").replaceAll("&amp;","&").replaceAll("&apos;","'").replaceAll("&quot;","\"")
									.replaceAll("&#65279;", "").replaceAll("&#65534;", "").replaceAll("&#x9;","").replaceAll("&#xA;","").replaceAll("&#xD;","")
									.replaceAll("&#\\d*;","").replaceAll("\n","");
						else
							value = "";
						
						// The "line" attribute is the grouping key when it is all digits,
						// otherwise the start time is. A digit string too long for a long makes
						// Long.parseLong throw NumberFormatException.
						long key = time;
						if (!TextUtils.isEmpty(line) && TextUtils.isDigitsOnly(line)) {
							key = Long.parseLong(line);
						}
						SyncTemp temp = map.get(key);		
						if (temp==null)
							temp = new SyncTemp(0, null);
						
						// This is overwritten for each tag in the group, so the last tag read
						// decides the line's start time.
						temp.mStartTime = time;
						
						SyncText st = new SyncText(lKey, langCode, value);
						st.setHidden(hidden);
						
						temp.mSyncTexts.add(st);
						map.put(key, temp);
					}
				}
					
				// Runs only after every tag is read, because a later tag can still add a text to
				// an earlier group.
				Iterator<Long> iter = map.keySet().iterator();
				while(iter.hasNext()) {
					SyncTemp st = map.get(iter.next());
					mSync.add(new Sync(isSyncLyricsType, st.mStartTime, st.mSyncTexts));
				}
			}
		}		
	}
	
	/**
	 * Turns each line of the text into an unsynced Sync with start time 0, key "old_data" and the
	 * device language. A blank line becomes a single space, so it still takes a slot. String.split
	 * drops trailing empty strings, so "a\n\nb" gives three Syncs but "a\n\n" gives one.
	 */
	public void setSync(String id3tag) {
		LogManager.d(TAG, "setSync ID3TAG:" + id3tag);
		if (!TextUtils.isEmpty(id3tag))
		{
			isSyncLyricsType = LYRIC_TYPE_IDTAG;
			
			String textLyric = id3tag;
			
			String splitStr[] = textLyric.split("\n");
            int length = splitStr.length;
 
            String langCode = Locale.getDefault().getLanguage();
            
            LogManager.d(TAG, "setSync ID3TAG size:" + length);  
            for (int j=0; j<length; j++) {
            	String value = splitStr[j].trim();
            	if (TextUtils.isEmpty(value))
            		value = " ";
            	

    			ArrayList<SyncText> syncs = new ArrayList<SyncText>();
    			syncs.add(new SyncText("old_data", langCode, value));
    			mSync.add(new Sync(isSyncLyricsType, 0l, syncs));
            }
		}
	}

	/**
	 * A null list read back from the parcel is replaced by an empty one, so mSync is never null
	 * after unparceling.
	 */
	public Lyric(Parcel source) {
		mTitle = source.readString();
		mAuthor = source.readString();
		mComment = source.readString();

		isSyncLyricsType = source.readInt();
		mSync = source.createTypedArrayList(Sync.CREATOR);
		if (mSync == null) {
			mSync = new ArrayList<Sync>();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mTitle);
		dest.writeString(mAuthor);
		dest.writeString(mComment);
		
		dest.writeInt(isSyncLyricsType);
		dest.writeTypedList(mSync);
	}

	public static final Parcelable.Creator<Lyric> CREATOR = new Parcelable.Creator<Lyric>() {
		public Lyric createFromParcel(Parcel source) {
			return new Lyric(source);
		}

		public Lyric[] newArray(int size) {
			return new Lyric[size];
		}
	};
}
