/*
 * Holds one lyrics-editing session as a single shared object: the media's metadata and keys, the
 * lyrics as loaded plus a working copy, and for each of the three lyric kinds a checked flag and a
 * language index. initialized must run first. It clears the previous session's fields, clones the
 * given lyrics into the working copy, reads metadata when a media path is given, and derives the
 * kind choices from the lyrics. The choices are then copied into Origin arrays. reInitialized
 * restores the working copy and choices from the baseline, and setOriginLyrics makes the current
 * state the new baseline.
 */
package com.solnezo.gomaudio.editlyrics;

import android.text.TextUtils;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.synclyrics.LanguageList;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;
import com.solnezo.gomaudio.synclyrics.element.Lyrics;
import com.solnezo.gomaudio.synclyrics.element.SyncText;

import java.util.ArrayList;
import java.util.Arrays;

public class EditorSyncLyricsManager {
	private static final String TAG = "EditorSyncLyricsManager";
	
	/**
	 * Created on first getInstance call; its fields carry over between sessions until initialized
	 * runs again.
	 */
	private static EditorSyncLyricsManager gInstance = null;
	
	private String mHardWareKey;	// 단말 고유 키 값
	private String mFileKey;		// 파일의 Hash로 만들어진 값.
	private String mLyricsKey;		// 가사 KEY 값.
	private String mFFTNo;			// FFT 값.
	private String mMediaPath;		// Media File 경로
	
	private String mMediaTitle;		// 편집 음원의 이름
	private String mMediaFileSize;	// 편집 음원의 크기
	private String mMediaDuration;	// 편집 음원의 러닝타임
	private String mMediaFileName;	// 편집 음원의 파일명
	private String mMediaArtist;	// 편집 음원의 아티스트명
	private String mMediaAlbum;		// 편집 음원의 엘범명
	private String mMediaGenre;		// 편집 음원의 장르명
	private long mAlbumId;
	private long mAudioId;
	
	private Lyrics mLyrics = null;	// 최초로 로딩된 가사 정보
	/**
	 * Working copy returned by getLyrics for editing, while mLyrics stays the baseline that
	 * reInitialized clones from again.
	 */
	private Lyrics mCopyLyrics = null;	// 최초 로딩된 가사 정보의 복사본
	
	private boolean isHasLyrics;	// 가사 정보가 있는지 판별
	private boolean isTempSaved;	// 임시 저장이 되었는지 판별
	private int mEditorType;		// 편집기 유형
	private int mEditPosition;		// 편집기 재생 위치
	
	// 가사 유형 가사(0), 진행가사(1), 번역가사(2)
	private boolean[] mSyncLyricsTypeChecked = {false, false, false};
	/**
	 * Snapshot of mSyncLyricsTypeChecked taken at the end of initialized and in setOriginLyrics;
	 * reInitialized restores the flags from it.
	 */
	private boolean[] mSyncLyricsTypeCheckedOrigin;
	/**
	 * Values come from LanguageList.getLanguageIndex; -1 is the reset value, meaning no language
	 * chosen.
	 */
	private int[] mSyncLyricsLanguageIndex = {-1, -1, -1};
	private int[] mSyncLyricsLanguageIndexOrigin;

	private EditorSyncLyricsManager() {
	}
	
	/**
	 * EditorSyncLyricsManager 객체 얻기<br>
	 * 
	 * @return EditorSyncLyricsManager 객체
 	 */
	public static EditorSyncLyricsManager getInstance() {
		// Lazy creation, so every later call returns the same object.
		if (gInstance == null) {
			gInstance = new EditorSyncLyricsManager();
		}
		return gInstance;
	}
	
	public void initialized(int type, String path, long albumid, Lyrics lyrics, String lyricsKey, String fftNo) {
		
		mEditorType = type;
		// Cleared so a session without a media path does not keep the previous session's metadata.
		mLyrics = null;
		mCopyLyrics = null;
		mFileKey = null;
		mLyricsKey = null;
		mFFTNo = null;
		mMediaTitle = null;
		mMediaFileSize = null;
		mMediaDuration = null;
		mMediaFileName = null;
		mMediaArtist = null;
		mMediaAlbum = null;
		mMediaGenre = null;
		
		isHasLyrics = false;
		isTempSaved = false;
		
		// 가사 유형은 가사(0), 진행가사(1), 번역가사(2)
		Arrays.fill(mSyncLyricsTypeChecked, false);
		Arrays.fill(mSyncLyricsLanguageIndex, -1);
		
		mMediaPath = path;
		mAlbumId = albumid;
		mLyrics = lyrics;
		mLyricsKey = lyricsKey;
		mFFTNo = fftNo;
		
		if (mLyrics != null) {
			// Cloned so that edits made on the working copy leave mLyrics unchanged.
			mCopyLyrics = mLyrics.clone();
		}
		
		// 단말의 고유 ID 값을 구한다.
		mHardWareKey = SyncLyricsUtils.getHardwareKey(GomAudioApplication.getInstance());
		
		// 파일 경로가 있을 경우
		if (!TextUtils.isEmpty(mMediaPath)) {
			// 음원의 메타데이터를 추출
			String[] mediamatas = SyncLyricsUtils.getMediaInfos(GomAudioApplication.getInstance(), mMediaPath);
			// An album id of 0 counts as not supplied, so it is taken from metadata slot 4;
			// Long.parseLong throws NumberFormatException on a non-numeric value.
			if (mAlbumId == 0) {
				mAlbumId = Long.parseLong(mediamatas[4]);
			}

			mFileKey = SyncLyricsUtils.getFileHash(mMediaPath);
			// Metadata slots as read here are 0 title, 1 artist, 2 duration, 3 album, 4 album id,
			// 5 file size, 6 file name and 7 audio id.
			mMediaTitle = mediamatas[0];
			mMediaArtist = mediamatas[1];
			mMediaDuration = mediamatas[2];
			mMediaAlbum = mediamatas[3];
			mMediaFileSize = mediamatas[5];
			mMediaFileName = mediamatas[6];

			mAudioId = Long.parseLong(mediamatas[7]);
			
			mMediaGenre = SyncLyricsUtils.getMediaGenre(GomAudioApplication.getInstance(), Integer.parseInt(mediamatas[7]));
		}
		
		// The device locale's language is the fallback language for the plain lyrics kind.
		String lang = GomAudioApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
		
		// 원본 가사 유무에 따른 처리 루틴
		if (mLyrics == null || mLyrics.mLyric.mSync == null || mLyrics.mLyric.mSync.size() <= 0) {
			// 가사가 없을때는 "가사"에 대하여 언어 정보에 사용자 설정 언어를 넣는다.
			isHasLyrics = false;
			// With no sync lines, only plain lyrics is checked, in the device language, and the
			// other two kinds stay false and -1.
			mSyncLyricsTypeChecked[0] = true;
			mSyncLyricsLanguageIndex[0] = LanguageList.getLanguageIndex(lang);
		}
		else {
			isHasLyrics = true;
			// 부유 가사일 경우에는 사용자 설정 언어를 넣는다.
			if(mLyrics.mLyric.isSyncLyricsType == 0) {
				mSyncLyricsTypeChecked[0] = true;
				mSyncLyricsLanguageIndex[0] = LanguageList.getLanguageIndex(lang);
			}
			else if(mLyrics.mLyric.isSyncLyricsType == 1) {
			
				// Only the first sync entry's text array sets the flags. For example, a lyrics
				// text with hidden 0 and an unknown language plus a trans text with hidden 1 give
				// flags {true, false, false}, and index 0 falls back to the device language.
				ArrayList<SyncText> synctexts = mLyrics.mLyric.mSync.get(0).mSyncTextArray;
				int count = synctexts.size();
				for(int i = 0; i < count; i++) {
					String textType = synctexts.get(i).mType;
					int flag = synctexts.get(i).mHidden;
					// Other type strings are ignored, and a later text of the same type overwrites
					// an earlier one.
					if(textType.equals("lyrics")) {
						mSyncLyricsTypeChecked[0] = (flag == 0) ? true : false;
						mSyncLyricsLanguageIndex[0] = LanguageList.getLanguageIndex(synctexts.get(i).mLang);
						// Only plain lyrics falls back to the device language; read and trans keep
						// -1 when their language is unknown.
						if(mSyncLyricsLanguageIndex[0] == -1) {
							mSyncLyricsLanguageIndex[0] = LanguageList.getLanguageIndex(lang);
						}
					}
					else if(textType.equals("read")) {
						mSyncLyricsTypeChecked[1] = (flag == 0) ? true : false;
						mSyncLyricsLanguageIndex[1] = LanguageList.getLanguageIndex(synctexts.get(i).mLang);
					}
					else if(textType.equals("trans")) {
						mSyncLyricsTypeChecked[2] = (flag == 0) ? true : false;
						mSyncLyricsLanguageIndex[2] = LanguageList.getLanguageIndex(synctexts.get(i).mLang);
					}
				}
			}
			else {
				// Any other isSyncLyricsType value is handled like type 0.
				mSyncLyricsTypeChecked[0] = true;
				mSyncLyricsLanguageIndex[0] = LanguageList.getLanguageIndex(lang);
			}
		}
		
		mSyncLyricsTypeCheckedOrigin = mSyncLyricsTypeChecked.clone();
		mSyncLyricsLanguageIndexOrigin = mSyncLyricsLanguageIndex.clone();
	}
	
	/**
	 * Discards edits. If mLyrics is null, mCopyLyrics keeps its current value.
	 */
	public void reInitialized() {
		if (mLyrics != null) {
			mCopyLyrics = mLyrics.clone();
		}
		// Cloned so that later setters do not change the snapshot.
		mSyncLyricsTypeChecked = mSyncLyricsTypeCheckedOrigin.clone();
		mSyncLyricsLanguageIndex = mSyncLyricsLanguageIndexOrigin.clone();
	}
	
	public void setOriginLyrics(Lyrics lyrics) {
		// lyrics must not be null. Storing a clone keeps later changes to the argument out of the
		// baseline; mCopyLyrics is left as it is.
		mLyrics = lyrics.clone();
		
		mSyncLyricsTypeCheckedOrigin = mSyncLyricsTypeChecked.clone();
		mSyncLyricsLanguageIndexOrigin = mSyncLyricsLanguageIndex.clone();
	}
	
	public void setEditPosition(int pos) {
		mEditPosition = pos;
	}
	
	public void setLyricsTypeChecked(int pos, boolean value) {
		// pos 0 is plain lyrics, 1 is read and 2 is trans; any other value throws
		// ArrayIndexOutOfBoundsException.
		mSyncLyricsTypeChecked[pos] = value;
	}
	
	public void setLyricsLanguageIndex(int pos, int index) {
		mSyncLyricsLanguageIndex[pos] = index;
	}
	
	public void setLyricsKey(String key) {
		mLyricsKey = key;
		// Setting a key marks the session as temporarily saved, and only initialized clears this
		// flag.
		isTempSaved = true;
	}
	
	public int getEditorType() {
		return mEditorType;
	}
	
	public boolean isHasLyrics() {
		return isHasLyrics;
	}
	
	public boolean isTempSaved() {
		return isTempSaved;
	}

	public boolean isUpdateLyrics() {
		return false;
	}
	
	public Lyrics getLyrics() {
		// Null when initialized was given no lyrics.
		return mCopyLyrics;
	}
	
	public Lyrics getOriginLyrics() {
		return mLyrics;
	}
	
	public String getHardwareKey() {
		return mHardWareKey;
	}
	
	public String getFileKey() {
		return mFileKey;
	}
	
	public String getLyricsKey() {
		return mLyricsKey;
	}
	
	public String getFFTNo() {
		return mFFTNo;
	}
	
	public String getMediaPath() {
		return mMediaPath;
	}
	
	public String getMediaTitle() {
		return mMediaTitle;
	}
	
	public String getMediaFileSize() {
		return mMediaFileSize;
	}
	
	public String getMediaDuration() {
		return mMediaDuration;
	}
	
	public String getMediaFileName() {
		return mMediaFileName;
	}
	
	public String getMediaArtist() {
		return mMediaArtist;
	}
	
	public String getMediaAlbum() {
		return mMediaAlbum;
	}
	
	public String getMediaGenre() {
		return mMediaGenre;
	}
	
	public long getAlbumId() {
		return mAlbumId;
	}
	
	public long getAudioId() {
		return mAudioId;
	}
	
	public int getEditPosition() {
		return mEditPosition;
	}
	
	public boolean getLyricsTypeChecked(int pos) {
		return mSyncLyricsTypeChecked[pos];
	}
	
	public int getLyricsLanguageIndex(int pos) {
		return mSyncLyricsLanguageIndex[pos];
	}
}
