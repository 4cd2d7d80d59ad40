package com.solnezo.gomaudio.playqueue;

import android.content.ContentResolver;
import android.text.TextUtils;

import com.solnezo.gomaudio.util.Utils;

/**
 * <pre>
 * UPlusBox 아이템의 오디오 정보를 조회한다.
 * </pre>
 */
public class UPlusBoxInfoQuerier extends AbsAudioInfoQuerier {

    /**
     * Columns fetched for each row. The getters read _id, title, local_path and streaming_path by
     * name, so dropping any of them makes getColumnIndexOrThrow throw.
     */
    private static String[] mProjection = new String[] { 
        "_id",
        "file_id",          // UPlusBox FILE ID
        "type",             // 서버에서 주는 타입
        "title",            // 제목
        "size",             // 사이즈
        "thumbnail",        // 썸네일
        "date",             // 날짜
        "account",          // 계정 정보
        "download_id",      // 다운로드 아이디
        "local_path",       // 로컬 파일 경로
        "streaming_path",   // 스트리밍 재생 경로
        "download_state"    // 다운로드 상태 
    };
    
    
    public UPlusBoxInfoQuerier(ContentResolver res) {
        super(res);
    }

    /**
     * Returns -1 when no row is loaded. Like every getter here, it locks on this instance before
     * touching mCursor.
     */
    @Override
    public long getAudioId() {
        synchronized(this) {
            if (mCursor == null) {
                return -1;
            }
            return mCursor.getLong(mCursor.getColumnIndexOrThrow("_id"));
        }
    }

    @Override
    public String getTitle() {
        synchronized(this) {
            if (mCursor == null) {
                return null;
            }
            return mCursor.getString(mCursor.getColumnIndexOrThrow("title"));
        }
    }

    @Override
    public String getArtistName() {
        synchronized(this) {
            if (mCursor == null) {
                return null;
            }
            // TODO: UPLUS Box 아티스트 정보가 없다
            return "Unknown";
        }
    }

    /**
     * Returns -1 without a cursor and 0 with one, so callers can tell "no row" apart from "row
     * with no artist data".
     */
    @Override
    public long getArtistId() {
        synchronized(this) {
            if (mCursor == null) {
                return -1;
            }
            // TODO: UPLUS Box 아티스트 정보가 없다
            return 0;
        }
    }

    @Override
    public String getAlbumName() {
        synchronized(this) {
            if (mCursor == null) {
                return null;
            }
            // TODO: UPLUS Box 앨범 정보가 없다
            return "Unknown";
        }
    }

    /**
     * Returns -1 without a cursor and 0 with one, matching getArtistId.
     */
    @Override
    public long getAlbumId() {
        synchronized(this) {
            if (mCursor == null) {
                return -1;
            }
            // TODO: UPLUS Box 앨범 정보가 없다
            return 0;
        }
    }

    @Override
    public String getDataPath() {
        synchronized(this) {
            if (mCursor == null) {
                return null;
            }

            // 다운로드 된 로컬 경로가 있으면 우선적으로 사용한다.
            String path = mCursor.getString(mCursor.getColumnIndexOrThrow("local_path"));
            if (!TextUtils.isEmpty(path) && Utils.isFileExists(path)) {
                return path;
            }

            // 스트리밍 경로를 사용한다.
            path = mCursor.getString(mCursor.getColumnIndexOrThrow("streaming_path"));
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
            
            return "http://";
        }
    }

    @Override
    public long getDuration() {
        synchronized(this) {
            if (mCursor == null) {
                return -1;
            }
            
            // TODO: Duration 정보가 없다
            return 0;
        }
    }

    @Override
    public long getBookMark() {
        synchronized(this) {
            if (mCursor == null) {
                return -1;
            }
            
            // TODO: bookmark 정보가 없다
            return 0;
        }
    }

    @Override
    protected String[] getProjection() {
        return mProjection;
    }
}
