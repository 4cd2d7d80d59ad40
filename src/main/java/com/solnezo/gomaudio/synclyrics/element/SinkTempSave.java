/*
 * Builds a temporary-save request for a lyrics edit. The constructor copies the track identity and
 * keys from an EditorSyncLyricsManager; setSyncLyrics writes start times into the given Sync lines
 * and renders them into an XML lyric document kept in mLyrics; setPostNamevaluePair turns the
 * stored fields into POST parameters. setSyncLyrics must run first, because only it fills mLyrics
 * and the language and checked state; before that call those fields are null or false, so no
 * language parameter is sent.
 */
package com.solnezo.gomaudio.synclyrics.element;

import android.text.TextUtils;

import com.solnezo.gomaudio.editlyrics.EditorSyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.LanguageList;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;
import com.solnezo.gomaudio.util.LogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SinkTempSave {
	private static final String TAG = "SinkTempSave";
	
	/**
	 * Values for mStep, which setPostNamevaluePair sends unchanged as the "step" parameter.
	 */
	public static final int TEMP_SAVE_STEP_LYRICS1 = 0;
	public static final int TEMP_SAVE_STEP_SYNC = 1;
	public static final int TEMP_SAVE_STEP_LYRICS2 = 2;
	
	/**
	 * SYNC_OLD carries only the line index and start. SYNC_NEW adds a hidden flag (0 shown, 1
	 * hidden), the text type and a language code.
	 */
	private static final String SYNC_OLD = "<sync line=\"%d\" start=\"%d\">%s</sync>";
	private static final String SYNC_NEW = "<sync line=\"%d\" hidden=\"%d\" type=\"%s\" lang=\"%s\" start=\"%d\">%s</sync>";
	
	/**
	 * Kept so that setSyncLyrics reads the checked types and languages as they are at the time of
	 * that call, not at construction.
	 */
	private EditorSyncLyricsManager mEditorManager;
	
	public int mStep;
	public String mFileKey;
	public String mFilePath;
	public String mLyricsKey;
	public String mTitle;
	public String mArtist;
	public String mAlbum;
	public String mLyrics;
	
	private String mLyricsLang;
	private String mReadLang;
	private String mTransLang;
	private boolean mLyricsChecked;
	private boolean mReadChecked;
	private boolean mTransChecked;
	
	public SinkTempSave(EditorSyncLyricsManager editorManager, int step) {
		mStep = step;
		mFileKey = editorManager.getFileKey();
		mFilePath = editorManager.getMediaPath();
		mLyricsKey = editorManager.getLyricsKey();
		mTitle = editorManager.getMediaTitle();
		mArtist = editorManager.getMediaArtist();
		mAlbum = editorManager.getMediaAlbum();
		mEditorManager = editorManager;
	}
	
	/**
	 * Overwrites mStart on the Sync objects of listSync in place, then builds mLyrics from them.
	 * listSync must not be null; listTiming may be null, in which case every start becomes 0.
	 */
	public void setSyncLyrics(ArrayList<Sync> listSync, ArrayList<Integer> listTiming) {
		// Lyric type index: 0 = lyrics, 1 = read, 2 = trans
		mLyricsChecked = mEditorManager.getLyricsTypeChecked(0);
		mReadChecked = mEditorManager.getLyricsTypeChecked(1);
		mTransChecked = mEditorManager.getLyricsTypeChecked(2);
		String lyricsCode = LanguageList.getLanguageCode(mEditorManager.getLyricsLanguageIndex(0));
		String readCode = LanguageList.getLanguageCode(mEditorManager.getLyricsLanguageIndex(1));
		String transCode = LanguageList.getLanguageCode(mEditorManager.getLyricsLanguageIndex(2));
		
		mLyricsLang = lyricsCode;
		mReadLang = readCode;
		mTransLang = transCode;
		
		// Last timing index reached while checking that timings increase
		int lastIndex = 0;
		if (listTiming != null) {
			int size = listTiming.size();
			// Timing index i belongs to sync line i - 2, so the scan starts at 2. lastIndex is set
			// before the check, so it also covers the second element of the pair that stops the
			// loop. Example: with size 5 and timings 2..4 rising, the loop runs for i = 2 and 3
			// and leaves lastIndex 4; with size below 4 it never runs and lastIndex stays 0.
			for (int i = 2; i < size - 1; i++) {
				int cur = listTiming.get(i);
				int next = listTiming.get(i + 1);
				lastIndex = i + 1;
				
				if (cur >= next || cur < 0 || next < 0) {
					break;
				}
			}
		}
		
		int size = listSync.size();
		for (int i = 0; i < size; i++) {
			int offsetLine = i + 2;
			if (listTiming == null) {
				listSync.get(i).mStart = 0;
			} else {
				// With lastIndex 4, syncs 0 to 2 take timings 2 to 4, and sync 3 onward start at
				// 0; with lastIndex 0 every start is 0.
				if (lastIndex >= offsetLine) {
					listSync.get(i).mStart = listTiming.get(offsetLine);
					LogManager.d(TAG, "<sync :" + listTiming.get(offsetLine));
				} else {
					listSync.get(i).mStart = 0;
				}
			}
		}
		
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<lyric>\n<head>\n<title></title>\n<author></author>\n<comment></comment>\n</head>\n<body>\n");
		
		// Null codes become empty strings, since String.format would otherwise print the text null
		// in the lang attribute.
		if (!TextUtils.isEmpty(mLyricsLang)) {
			lyricsCode = mLyricsLang;
		} else {
			lyricsCode = "";
		}
		
		if (!TextUtils.isEmpty(mReadLang)) {
			readCode = mReadLang;
		} else {
			readCode = "";
		}
		
		if (!TextUtils.isEmpty(mTransLang)) {
			transCode = mTransLang;
		} else {
			transCode = "";
		}
		
		size = listSync.size();
		for (int i = 0; i < size; i++) {
			String lyricsData = "";
			String readData = "";
			String transData = "";
			
			Sync sync = listSync.get(i);
			// Type 1 lines always produce three elements, lyrics, read and trans, sharing line
			// index i and start. A missing or empty text gives an empty element, and an unchecked
			// type is still written, with hidden 1.
			if (sync.isLyricsType() == 1) {
				SyncText syncText = sync.getSyncText("lyrics");
				if (syncText != null && !TextUtils.isEmpty(syncText.mLyrics)) {
					lyricsData = syncText.mLyrics;
				}
				if (mLyricsChecked) {
					sb.append(String.format(Locale.getDefault(), SYNC_NEW, i, 0, "lyrics", lyricsCode, sync.mStart, SyncLyricsUtils.stringToXml(lyricsData))).append("\n");
				} else {
					sb.append(String.format(Locale.getDefault(), SYNC_NEW, i, 1, "lyrics", lyricsCode, sync.mStart, SyncLyricsUtils.stringToXml(lyricsData))).append("\n");
				}
				
				syncText = sync.getSyncText("read");
				if (syncText != null && !TextUtils.isEmpty(syncText.mLyrics)) {
					readData = syncText.mLyrics;
				}
				if (mReadChecked) {
					sb.append(String.format(Locale.getDefault(), SYNC_NEW, i, 0, "read", readCode, sync.mStart, SyncLyricsUtils.stringToXml(readData))).append("\n");
				} else {
					sb.append(String.format(Locale.getDefault(), SYNC_NEW, i, 1, "read", readCode, sync.mStart, SyncLyricsUtils.stringToXml(readData))).append("\n");
				}
				
				syncText = sync.getSyncText("trans");
				if (syncText != null && !TextUtils.isEmpty(syncText.mLyrics)) {
					transData = syncText.mLyrics;
				}
				if (mTransChecked) {
					sb.append(String.format(Locale.getDefault(), SYNC_NEW, i, 0, "trans", transCode, sync.mStart, SyncLyricsUtils.stringToXml(transData))).append("\n");
				} else {
					sb.append(String.format(Locale.getDefault(), SYNC_NEW, i, 1, "trans", transCode, sync.mStart, SyncLyricsUtils.stringToXml(transData))).append("\n");
				}
			} else {
				// A single text is written in the new form as visible lyrics. Zero or several
				// texts use the old form, one element per text with the same line index, so a line
				// with no texts writes nothing.
				if (sync.mSyncTextArray.size() == 1) {
					String text = sync.mSyncTextArray.get(0).mLyrics;
					lyricsData = TextUtils.isEmpty(text) ? "" : text;
					sb.append(String.format(Locale.getDefault(), SYNC_NEW, i, 0, "lyrics", lyricsCode, sync.mStart, SyncLyricsUtils.stringToXml(lyricsData))).append("\n");
				} else {
					for (int j = 0; j < sync.mSyncTextArray.size(); j++) {
						String text = sync.mSyncTextArray.get(j).mLyrics;
						lyricsData = TextUtils.isEmpty(text) ? "" : text;
						sb.append(String.format(Locale.getDefault(), SYNC_OLD, i, sync.mStart, SyncLyricsUtils.stringToXml(lyricsData))).append("\n");
					}
				}
			}
		}
		
		sb.append("</body>\n</lyric>");
		
		String lyrics = sb.toString();
		String[] split = lyrics.split("\n");
		for (int i = 0; i < split.length; i++) {
			LogManager.v(TAG, split[i]);
		}
		
		mLyrics = sb.toString();
	}
	
	public void setPostNamevaluePair(List<NameValuePair> listParam) {
		// These five are always added, even when null; the ones below only when non-empty.
		listParam.add(new BasicNameValuePair("step", String.valueOf(mStep)));
		listParam.add(new BasicNameValuePair("file_key", mFileKey));
		listParam.add(new BasicNameValuePair("file_path", mFilePath));
		listParam.add(new BasicNameValuePair("title", mTitle));
		listParam.add(new BasicNameValuePair("lyrics", mLyrics));
		if (!TextUtils.isEmpty(mLyricsKey)) {
			listParam.add(new BasicNameValuePair("lyrics_key", mLyricsKey));
		}
		
		if (!TextUtils.isEmpty(mArtist)) {
			listParam.add(new BasicNameValuePair("artist", mArtist));
		}
		
		if (!TextUtils.isEmpty(mAlbum)) {
			listParam.add(new BasicNameValuePair("album", mAlbum));
		}
		
		// A language is sent only when its code is non-empty and its type was checked at the last
		// setSyncLyrics call.
		if (!TextUtils.isEmpty(mLyricsLang) && mLyricsChecked) {
			listParam.add(new BasicNameValuePair("lyrics_lang", mLyricsLang));
		}
		
		if (!TextUtils.isEmpty(mReadLang) && mReadChecked) {
			listParam.add(new BasicNameValuePair("read_lang", mReadLang));
		}
		
		if (!TextUtils.isEmpty(mTransLang) && mTransChecked) {
			listParam.add(new BasicNameValuePair("trans_lang", mTransLang));
		}
		LogManager.v(TAG, "post:" + listParam.toString());
	}
}
