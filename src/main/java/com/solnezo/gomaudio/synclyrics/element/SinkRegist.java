/*
 * Collects a media file's metadata and sync-lyrics settings from an EditorSyncLyricsManager and
 * turns them into form fields for a lyrics registration post. The constructor copies the media
 * fields once. setSyncLyrics reads the editor's type checkboxes and languages, renders the Sync
 * list into a lyric XML document and stores it in mLyrics. setPostNamevaluePair then reads those
 * stored values, so before setSyncLyrics runs the language codes and lyrics are null and the read
 * and trans flags are false.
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

public class SinkRegist {
    private static final String TAG = "SinkRegist";

    /**
     * Plain sync element carrying only start time and text; used when a non-lyrics-type Sync holds
     * more than one text.
     */
    private static final String SYNC_OLD = "<sync start=\"%d\">%s</sync>";
    /**
     * Full sync element: line is the Sync's index in the list, hidden is 0 for shown and 1 for
     * hidden, type is lyrics, read or trans. For example index 3, shown, Korean, start 1500 gives
     * line="3" hidden="0" type="lyrics" lang="ko" start="1500".
     */
    private static final String SYNC_NEW = "<sync line=\"%d\" hidden=\"%d\" type=\"%s\" lang=\"%s\" start=\"%d\">%s</sync>";

    public String mFilePath; // (1)음원이 위치한 경로
    public String mFileKey; // (2)해당 음원에 부여된 key
    public String mHkey; // (3)고유 Device key
    public String mFileSize; // (4)음원 파일의 Size
    public String mDuration; // (5)음원 재생 Time
    public String mFileName; // (6)해당 음원의 파일명
    public String mTitle; // (7)음원의 Tag 정보(meta_title)
    /**
     * Fixed to "2" by the constructor and always sent as gomtype.
     */
    private String mGomType; // (8) 구분자
    public String mLyricsKey; // (9)request_key 제공시 해당 값을 입력
    public String mFFTNo; // (10)매칭값 id
    public String mInstrument; // (12)악기 여부 y/null
    private String mLyricsLang; // (19)songlyrics 음원 가사 언어 ko/ja/...
    private String mReadLang; // (22)해당 값에 따라 읽기 매핑 여부 결정 ko/ja/...
    private String mTransLang; // (23)해당 값에 따라 번역 매핑 여부 결정 ko/ja/...
    /**
     * "y" when the editor reports a temporary save, otherwise null so that tempflag is left out of
     * the post.
     */
    public String mTempFlag; // y | null
    public String mLyrics; // (24) 가사 입력 xml
    public String mArtist; // (31)meta_artist
    public String mAlbum; // (32)meta_album
    public String mGenre; // (33)meta_genre
    /**
     * Set from the editor's checkboxes in setSyncLyrics; they choose each element's hidden value
     * and whether read_lang and trans_lang are posted.
     */
    private boolean mLyricsChecked;
    private boolean mReadChecked;
    private boolean mTransChecked;

    private EditorSyncLyricsManager mEditorManager;

    /**
     * Takes a one-time snapshot of the media fields; the manager is kept so setSyncLyrics can read
     * the checkbox and language state current at that later call.
     */
    public SinkRegist(EditorSyncLyricsManager editorManager) {
        mFilePath = editorManager.getMediaPath();
        mFileKey = editorManager.getFileKey();
        mHkey = editorManager.getHardwareKey();
        mFileSize = editorManager.getMediaFileSize();
        mDuration = editorManager.getMediaDuration();
        mFileName = editorManager.getMediaFileName();
        mTitle = editorManager.getMediaTitle();
        mGomType = "2";
        mLyricsKey = editorManager.getLyricsKey();
        mFFTNo = editorManager.getFFTNo();
        mArtist = editorManager.getMediaArtist();
        mAlbum = editorManager.getMediaAlbum();
        mGenre = editorManager.getMediaGenre();
        mEditorManager = editorManager;
        setTempSaved(editorManager.isTempSaved());
    }

    public void setNoLyrics(boolean nolyrics) {
        // Null rather than a "no" value, so the instrument field is simply omitted from the post.
        mInstrument = nolyrics == true ? "y" : null;
    }

    private void setTempSaved(boolean tempsaved) {
        mTempFlag = tempsaved == true ? "y" : null;
    }

    /**
     * Throws NullPointerException on a null list, even for an instrumental track whose output
     * ignores the list. The resulting XML replaces any earlier mLyrics.
     */
    public void setSyncLyrics(ArrayList<Sync> list) {

        if (list == null) {
            throw new NullPointerException("ArrayList<Sync> is null");
        }

        // 0: lyrics, 1: read, 2: trans
        mLyricsChecked = mEditorManager.getLyricsTypeChecked(0);
        // Indexes 0, 1 and 2 stand for lyrics, read and trans here and in the language lookups
        // below.
        mReadChecked = mEditorManager.getLyricsTypeChecked(1);
        mTransChecked = mEditorManager.getLyricsTypeChecked(2);

        mLyricsLang = LanguageList.getLanguageCode(mEditorManager
                .getLyricsLanguageIndex(0));
        mReadLang = LanguageList.getLanguageCode(mEditorManager
                .getLyricsLanguageIndex(1));
        mTransLang = LanguageList.getLanguageCode(mEditorManager
                .getLyricsLanguageIndex(2));

        StringBuilder builder = new StringBuilder();

        // 연주곡
        if (!TextUtils.isEmpty(mInstrument) && mInstrument.equals("y")) {
            /*
             * <?xml version='1.0' encoding='UTF-8' ?>
             * <lyric>
             * <head>
             * <title></title>
             * <author></author>
             * <comment></comment>
             * </head>
             * <body>
             * </body>
             * </lyric>
             */
            builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
            // Instrumental track: the same header as the lyrics branch but with an empty body, so
            // no Sync entries are written.
            builder.append("<lyric>\n");
            builder.append("<head>\n");
            builder.append("<title></title>\n");
            builder.append("<author></author>\n");
            builder.append("<comment></comment>\n");
            builder.append("</head>\n");
            builder.append("<body>\n");
            builder.append("</body>\n");
            builder.append("</lyric>");

        }
        // 가사곡
        else {
            /*
             * <!ELEMENT lyric (head, body)> <!ELEMENT head (title,
             * author?, comment?)> <!ELEMENT body ((sync | v |
             * v_group | sd | tab)*, comment?)]> <!ELEMENT sync
             * (#PCDATA)> =
             * <sync start="0">언씨 날 애타게 해</sync>
             * 
             * 구분자 line 속성 추가, hidden 속성 추가, line = 0 부터 시작 type (lyrics, read, trans)
             * lang line, hidden은 기본 값을 갖고 중간 중간 값을 지정하여 처리한다
             */

            /* 버퍼에 타이틀태그 추가 */
            builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
            builder.append("<lyric>\n");
            builder.append("<head>\n");
            builder.append("<title></title>\n");
            builder.append("<author></author>\n");
            builder.append("<comment></comment>\n");
            builder.append("</head>\n");
            builder.append("<body>\n");

            // Null language codes become "" because String.format would otherwise write the text
            // null into the lang attribute.
            String lyricsLang = TextUtils.isEmpty(mLyricsLang) ? "" : mLyricsLang;
            String readLang = TextUtils.isEmpty(mReadLang) ? "" : mReadLang;
            String transLang = TextUtils.isEmpty(mTransLang) ? "" : mTransLang;

            SyncText st = null;
            String lyrics = "";
            int count = list.size();

            /* sync 태스 추가 */
            for (int i = 0; i < count; i++) {
                Sync sync = list.get(i);
                // Lyrics-type entries always produce three elements (lyrics, read, trans) sharing
                // the same line index and start; a missing or empty SyncText yields an element
                // with empty text. For example at i = 2 with lyrics checked and read unchecked,
                // the lyrics element gets hidden 0 and the read element hidden 1.
                if (sync.isLyricsType == 1) {
                    // lyrics
                    st = sync.getSyncText("lyrics");
                    lyrics = st != null && !TextUtils.isEmpty(st.mLyrics) ? st.mLyrics : "";

                    // An unchecked type is still written, only marked hidden = 1, so its text
                    // stays in the document.
                    if (mLyricsChecked) {
                        /* type으로 가사 정보 추가 */
                        builder.append(String.format(Locale.getDefault(), SYNC_NEW, i, 0,
                                "lyrics", lyricsLang, sync.mStart,
                                SyncLyricsUtils.stringToXml(lyrics))).append("\n");
                    } else {
                        builder.append(String.format(Locale.getDefault(), SYNC_NEW, i, 1,
                                "lyrics", lyricsLang, sync.mStart,
                                SyncLyricsUtils.stringToXml(lyrics))).append("\n");
                    }

                    // read
                    st = sync.getSyncText("read");
                    lyrics = st != null && !TextUtils.isEmpty(st.mLyrics) ? st.mLyrics : "";

                    // Same rule for the read type: written in both cases, hidden only when its
                    // checkbox is off.
                    if (mReadChecked) {
                        builder.append(String.format(Locale.getDefault(), SYNC_NEW, i, 0,
                                "read", readLang, sync.mStart,
                                SyncLyricsUtils.stringToXml(lyrics))).append("\n");
                    } else {
                        builder.append(String.format(Locale.getDefault(), SYNC_NEW, i, 1, "read",
                                readLang, sync.mStart, SyncLyricsUtils.stringToXml(lyrics))).append("\n");
                    }

                    // trans
                    st = sync.getSyncText("trans");
                    lyrics = st != null && !TextUtils.isEmpty(st.mLyrics) ? st.mLyrics : "";

                    // Same rule for the trans type, using the translation language code.
                    if (mTransChecked) {
                        builder.append(String.format(Locale.getDefault(), SYNC_NEW, i, 0,
                                "trans", transLang, sync.mStart,
                                SyncLyricsUtils.stringToXml(lyrics))).append("\n");
                    } else {
                        builder.append(String.format(Locale.getDefault(), SYNC_NEW, i, 1, "trans",
                                transLang, sync.mStart, SyncLyricsUtils.stringToXml(lyrics))).append("\n");
                    }
                } else {
                    // Other entries: a single text becomes one visible lyrics element whatever the
                    // checkbox says; two or more become plain sync elements with no line, type or
                    // lang, all at the same start; an empty text array writes nothing.
                    int size = sync.mSyncTextArray.size();
                    if (size == 1) {
                        builder.append(String.format(Locale.getDefault(), SYNC_NEW, i, 0, "lyrics",
                                lyricsLang, sync.mStart,
                                SyncLyricsUtils.stringToXml(sync.mSyncTextArray.get(0).mLyrics))).append("\n");
                    } else {
                        for (int j = 0; j < size; j++) {
                            builder.append(String.format(Locale.getDefault(), SYNC_OLD, sync.mStart,
                                    SyncLyricsUtils.stringToXml(sync.mSyncTextArray.get(j).mLyrics))).append("\n");
                        }
                    }
                }
            }

            builder.append("</body>\n").append("</lyric>");
        }

        // Logs the document one line per log call.
        String[] view = builder.toString().split("\n");
        for (int i=0;i<view.length;i++) {
            LogManager.v(TAG, view[i]);
        }

        // Kept for setPostNamevaluePair, which sends it as the lyrics field.
        mLyrics = builder.toString();
    }

    /**
     * Appends to the caller's list. Optional fields are added only when non-empty; the last five
     * are always added, even if null.
     */
    public void setPostNamevaluePair(List<NameValuePair> postdata) {

        if (!TextUtils.isEmpty(mHkey))
            postdata.add(new BasicNameValuePair("hkey", mHkey)); // (3)고유 Device key
        if (!TextUtils.isEmpty(mLyricsKey))
            postdata.add(new BasicNameValuePair("lyrics_key", mLyricsKey));
        if (!TextUtils.isEmpty(mFFTNo))
            postdata.add(new BasicNameValuePair("fft_no", mFFTNo));
        // The read and trans languages are sent only when that type's checkbox was on at the last
        // setSyncLyrics call.
        if (!TextUtils.isEmpty(mReadLang) && mReadChecked)
            postdata.add(new BasicNameValuePair("read_lang", mReadLang));
        if (!TextUtils.isEmpty(mTransLang) && mTransChecked)
            postdata.add(new BasicNameValuePair("trans_lang", mTransLang));
        if (!TextUtils.isEmpty(mInstrument))
            postdata.add(new BasicNameValuePair("instrument", mInstrument));
        if (!TextUtils.isEmpty(mTitle))
            postdata.add(new BasicNameValuePair("title", mTitle));
        if (!TextUtils.isEmpty(mArtist))
            postdata.add(new BasicNameValuePair("artist", mArtist));
        if (!TextUtils.isEmpty(mAlbum))
            postdata.add(new BasicNameValuePair("album", mAlbum));
        if (!TextUtils.isEmpty(mGenre))
            postdata.add(new BasicNameValuePair("genre", mGenre));
        if (!TextUtils.isEmpty(mFileName))
            postdata.add(new BasicNameValuePair("file_name", mFileName));
        if (!TextUtils.isEmpty(mFileSize))
            postdata.add(new BasicNameValuePair("file_size", mFileSize));
        if (!TextUtils.isEmpty(mDuration))
            postdata.add(new BasicNameValuePair("file_time", mDuration));
        if (!TextUtils.isEmpty(mTempFlag))
            postdata.add(new BasicNameValuePair("tempflag", mTempFlag));
        // Always sent; it is null if setSyncLyrics has not run or the language lookup gave no
        // code.
        postdata.add(new BasicNameValuePair("lyrics_lang", mLyricsLang));
        postdata.add(new BasicNameValuePair("file_key", mFileKey));
        postdata.add(new BasicNameValuePair("file_path", mFilePath));
        postdata.add(new BasicNameValuePair("lyrics", mLyrics));
        postdata.add(new BasicNameValuePair("gomtype", mGomType));

        // The logged string includes any pairs the list already held before this call.
        LogManager.v(TAG, "post:" + postdata.toString());
    }
}
