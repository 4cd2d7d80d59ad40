/*
 * Keeps shared state for synced lyrics: the candidate song list and its selected position, the
 * downloaded lyrics and a flattened line form of them, search results, and the my-profile song
 * list and lyrics. Requests go out through GOMLyricsLoader or SyncLyricsNetworkManager. Their
 * callbacks store the reply with the set* methods and only then notify the waiting listeners, so a
 * listener can read the getters inside onFinish. The file-key search keeps its own listener list.
 * The other requests share a second list that is emptied on every finish. getSyncLyrics3Line reads
 * the lines that setLyrics builds from mLyrics and isLyricsType, so setLyrics must run before it
 * gives any lines.
 */
package com.solnezo.gomaudio.synclyrics;

import android.content.Context;
import android.text.TextUtils;

import androidx.loader.content.Loader;

import com.solnezo.gomaudio.base.AsyncTaskLoaderResult;
import com.solnezo.gomaudio.search.FragmentSearchIntegration;
import com.solnezo.gomaudio.synclyrics.element.Lyrics;
import com.solnezo.gomaudio.synclyrics.element.LyricsReply;
import com.solnezo.gomaudio.synclyrics.element.SinkTempSavedRemove;
import com.solnezo.gomaudio.synclyrics.element.Song;
import com.solnezo.gomaudio.synclyrics.element.Sync;
import com.solnezo.gomaudio.synclyrics.element.SyncLyrics3Line;
import com.solnezo.gomaudio.synclyrics.listener.OnSyncLyricsResponse;
import com.solnezo.gomaudio.util.LogManager;

import java.util.ArrayList;

public class SyncLyricsManager {
    private final static String TAG = "SyncLyricsManager";

    /**
     * Loader for the file-key search that is running now, or null when none is. Each new file-key
     * search cancels and replaces it, and its completion callback sets it back to null.
     */
    private GOMLyricsLoader mGOMLyricsLoader;
    /**
     * Created on the first getInstance call and handed to every later caller, so all screens see
     * the same lists, lyrics and listeners.
     */
    private static SyncLyricsManager gInstance = null;
    /**
     * Listener list for the file-key search. addGomListener clears it before adding, so it holds
     * at most one listener, and sendGomFinishListener empties it after notifying.
     */
    private ArrayList<OnSyncLyricsRequestListener> mOnSyncLyricsRequestGomListener = new ArrayList<>();
    /**
     * Listener list for the keyword, detail, profile-list and lyrics-view requests. Listeners from
     * overlapping requests pile up here, and the first request to finish notifies and removes all
     * of them.
     */
    private ArrayList<OnSyncLyricsRequestListener> mOnSyncLyricsRequestListener = new ArrayList<>();

    /**
     * Written only by the two my-profile lyrics-view requests. It is null after a failed or empty
     * reply.
     */
    private Lyrics mMyProfileLyrics; // 내프로파일가사
    /**
     * Both keyword searches clear it before sending. setSongSearchList refills it from the reply.
     */
    private ArrayList<Song> mTempSearchResult;  // 일반 싱크가사 검색 리스트
    private ArrayList<Song> mMyProfileSongList; // 내프로파일 곡 정보 (임시저장가사, 등록완료가사)
    /**
     * Candidates that requestSyncLyrics and the getCurrent* getters index with mSongListPosition.
     * setSongList replaces its contents in place.
     */
    private ArrayList<Song> mSongList;       // 싱크가사 검색 리스트
    /**
     * Set only through setLyrics. Null means nothing is loaded or the last request failed.
     * getSyncLyrics3Line uses it together with isLyricsType and mRequestResult to pick between
     * display lines, an error marker and null.
     */
    private Lyrics mLyrics;

    private ArrayList<SyncLyrics3Line> mSyncLyrics3Line;    // 3줄 가사 형태로 변환한 가사

    /**
     * Set true right after the loader starts, and set false in that loader's completion callback.
     */
    public boolean isSearchSyncLyricsListFileKeyRequest = false;    // file key 기준 요청 진행 중
    /**
     * Reset to false when each file-key search starts. It becomes true only when the reply holds
     * lyrics whose type is not 1.
     */
    public boolean isSyncLyricsInServerDB = false;                  // 가사 탭 싱크 가사 서버 등록 체크 flag

    /**
     * Result code given to setLyrics. The network callbacks pass the server result, where 0 is
     * success. requestSyncLyrics stores -1 on failure. getSyncLyrics3Line treats a nonzero code
     * with null lyrics and type 0 as an error.
     */
    public int mRequestResult;

    /**
     * setLyrics stores its type argument here. The file-key callback passes loader.getId(), so the
     * loaderId chosen by the caller decides whether the reply counts as type 0 or 1.
     */
    private int isLyricsType = 0;  // 0:sync lyrics, 1:old lyrics  -1:no content
    /**
     * Index into mSongList. setSongList and requestSyncLyrics write it, and the getCurrent*
     * getters read it.
     */
    private int mSongListPosition = 0;

    /**
     * Index into mMyProfileSongList. The two my-profile lyrics-view requests set it before their
     * bounds check.
     */
    private int mMyProfileSongListPosition = 0;
    /**
     * 비어있는 생성자이다.
     */
    private SyncLyricsManager() {
    }

    public SyncLyricsManager(FragmentSearchIntegration fragmentSearchIntegration) {
    }

    /**
     * Lazy creation: the first call builds the instance, and every later call returns that same
     * object.
     */
    public static SyncLyricsManager getInstance() {
        if (gInstance == null) {
            gInstance = new SyncLyricsManager();
        }
        return gInstance;
    }

    /**
     * The clear before the add means a new file-key search replaces any listener still waiting.
     * The earlier caller then never receives onFinish from this list.
     */
    private void addGomListener(OnSyncLyricsRequestListener listener) {
        if (mOnSyncLyricsRequestGomListener != null) {
            mOnSyncLyricsRequestGomListener.clear();
            mOnSyncLyricsRequestGomListener.add(listener);
            LogManager.i(TAG, "addGomListener:" + mOnSyncLyricsRequestGomListener.size());
        }
    }

    /**
     * Calls onFinish on the waiting file-key listener and then empties the list, so a listener is
     * notified once per registration.
     */
    private void sendGomFinishListener() {
        if (mOnSyncLyricsRequestGomListener != null) {
            int count = mOnSyncLyricsRequestGomListener.size();
            for (int i = 0; i < count; ++i) {
                OnSyncLyricsRequestListener listener = mOnSyncLyricsRequestGomListener.get(i);
                listener.onFinish();
            }
            mOnSyncLyricsRequestGomListener.clear();
            LogManager.d(TAG, "sendGomFinishListener:" + count);
        }

    }

    /**
     * Appends without clearing. If two requests overlap, both listeners wait here and both finish
     * when the first reply arrives.
     */
    private void addListener(OnSyncLyricsRequestListener listener) {
        if (mOnSyncLyricsRequestListener != null) {
            mOnSyncLyricsRequestListener.add(listener);
            LogManager.i(TAG, "addListener:" + mOnSyncLyricsRequestListener.size());
        }
    }

    /**
     * Forwards onLoading to every waiting listener but keeps them registered, because onFinish
     * still has to reach them.
     */
    private void sendLoadingListener() {
        if (mOnSyncLyricsRequestListener != null) {
            int count = mOnSyncLyricsRequestListener.size();
            for (int i = 0; i < count; ++i) {
                OnSyncLyricsRequestListener listener = mOnSyncLyricsRequestListener.get(i);
                listener.onLoading();
            }
        }
    }

    /**
     * Example: a keyword search and a detail search are both waiting. The first reply to arrive
     * calls onFinish on both listeners and clears the list. The second reply then notifies nobody.
     */
    private void sendFinishListener() {
        if (mOnSyncLyricsRequestListener != null) {
            int count = mOnSyncLyricsRequestListener.size();
            for (int i = 0; i < count; ++i) {
                OnSyncLyricsRequestListener listener = mOnSyncLyricsRequestListener.get(i);
                listener.onFinish();
            }
            mOnSyncLyricsRequestListener.clear();
            LogManager.d(TAG, "sendFinishListener:" + count);
        }
    }

    /**
     * Callback pair for a request. onLoading comes from the network layer. onFinish comes after
     * the reply has been stored, except in requestTempSavedRemove, which stores nothing.
     */
    public interface OnSyncLyricsRequestListener {
        void onLoading();
        void onFinish();
    }

    /**
     * file key 기준의 싱크가사 가져오기.
     */
    public void searchSyncLyricsListFileKey(Context context, String fileKey, boolean isFilePathSend, int loaderId, final OnSyncLyricsRequestListener listener) {
        // Clearing with type -1 and result -1 first means the getters show no stale lyrics or
        // songs during the load. getSyncLyrics3Line returns null for type -1.
        setLyrics(null, -1, -1);
        setSongList(null, 0);
        addGomListener(listener);

        // Stopping and cancelling the earlier loader before making a new one keeps the earlier
        // search's result from being delivered as the current one.
        if (mGOMLyricsLoader != null) {
            mGOMLyricsLoader.stopLoading();
            mGOMLyricsLoader.cancelLoad();
            mGOMLyricsLoader = null;
            LogManager.e(TAG, "GOMLyricsLoader cancel");
        }
        mGOMLyricsLoader = new GOMLyricsLoader(context, fileKey, isFilePathSend, loaderId);
        // The loaderId given here is what loader.getId() returns in the callback, and that value
        // is then stored as the lyrics type.
        mGOMLyricsLoader.registerListener(loaderId, new Loader.OnLoadCompleteListener<AsyncTaskLoaderResult<LyricsReply>>() {
                    @Override
                    public void onLoadComplete(Loader<AsyncTaskLoaderResult<LyricsReply>> loader, AsyncTaskLoaderResult<LyricsReply> data) {
                        LyricsReply reply = data.getData();
                        // Only the first lyrics entry of the reply is used. A null or empty reply
                        // stores null lyrics with type 0 and result 0. getSyncLyrics3Line then
                        // returns null rather than the error marker.
                        if(reply != null && reply.mLyrics.size() > 0) {
                            setLyrics(reply.mLyrics.get(0), loader.getId(), reply.mResult);
                            // For type 1 the reply's songs are dropped. With mSongList empty,
                            // requestSyncLyrics finds no candidate and returns false for any
                            // non-negative position. Other types keep the songs and select index
                            // 0.
                            if(isLyricsType == 1) {
                                setSongList(null, 0);
                                isSyncLyricsInServerDB = false;
                            } else {
                                setSongList(reply.mSongs, 0);
                                isSyncLyricsInServerDB = true;
                            }
                        } else {
                            setLyrics(null, 0, 0);
                            setSongList(null, 0);
                            isSyncLyricsInServerDB = false;
                        }

                        // The listener is notified after lyrics and songs are stored. Only then
                        // are the loader reference and the in-progress flag reset.
                        sendGomFinishListener();
                        mGOMLyricsLoader = null;
                        isSearchSyncLyricsListFileKeyRequest = false;
                    }
                });
        // Set false again just before loading starts, so readers during the load see no server
        // lyrics.
        isSyncLyricsInServerDB = false;
        mGOMLyricsLoader.startLoading();
        isSearchSyncLyricsListFileKeyRequest = true;
        LogManager.d(TAG, "GOMLyricsLoader startLoading");
    }

    /**
     * file key 기준이 아닌 단순 검색
     */
    public void searchSyncLyricsListKeyword(Context context, String title, String artist, final OnSyncLyricsRequestListener listener) {
        // The listener is registered before sending so it can receive onLoading. The result list
        // is emptied at once, so getSearchSongList returns an empty list while the request runs.
        addListener(listener);
        if (mTempSearchResult == null) {
            mTempSearchResult = new ArrayList<>();
        }
        mTempSearchResult.clear();

        SyncLyricsNetworkManager.requestSearchKeywordNew(context, title, artist, new OnSyncLyricsResponse<LyricsReply>() {
            @Override
            public void onLoading() {
                sendLoadingListener();
            }

            @Override
            public void onResponse(LyricsReply response) {
                LogManager.v(TAG, "onResponse");
                // A null response leaves the search list empty but still finishes the listeners,
                // just as onFailure does.
                if(response != null) {
                    // The songs are copied into mTempSearchResult. The loop that follows only logs
                    // each song.
                    setSongSearchList(response.mSongs);
                    int size = response.mSongs.size();
                    for (int i = 0; i < size; i++) {
                        LogManager.i(TAG, String.format("fft_no:%s title:%s artist:%s album:%s", response.mSongs.get(i).mFFTNo, response.mSongs.get(i).mTitle, response.mSongs.get(i).mArtist, response.mSongs.get(i).mAlbum));
                    }
                }
                sendFinishListener();
            }

            @Override
            public void onFailure() {
                LogManager.e(TAG, "onFailure");
                sendFinishListener();
            }
        });

    }

    /**
     * only 가사만 검색
     */
    public void searchSyncLyricsListOnlyKeyword(Context context, String keyword, final OnSyncLyricsRequestListener listener) {
        // Same flow as searchSyncLyricsListKeyword, but with one keyword. Both searches write
        // mTempSearchResult, so when two overlap, whichever replies last decides its contents.
        addListener(listener);
        if (mTempSearchResult == null) {
            mTempSearchResult = new ArrayList<>();
        }
        mTempSearchResult.clear();

        SyncLyricsNetworkManager.requestSearchOnlyKeyword(context, keyword, new OnSyncLyricsResponse<LyricsReply>() {
            @Override
            public void onLoading() {
                sendLoadingListener();
            }

            @Override
            public void onResponse(LyricsReply response) {
                LogManager.v(TAG, "onResponse");
                if(response != null) {
                    setSongSearchList(response.mSongs);
                    int size = response.mSongs.size();
                    for (int i = 0; i < size; i++) {
                        LogManager.i(TAG, String.format("fft_no:%s title:%s artist:%s album:%s", response.mSongs.get(i).mFFTNo, response.mSongs.get(i).mTitle, response.mSongs.get(i).mArtist, response.mSongs.get(i).mAlbum));
                    }
                }
                sendFinishListener();
            }

            @Override
            public void onFailure() {
                LogManager.e(TAG, "onFailure");
                sendFinishListener();
            }
        });

    }
    /**
     * Unlike the keyword searches, this writes the reply into mSongList and resets the position to
     * 0, which makes the results candidates for requestSyncLyrics. The old list is kept until a
     * non-null reply arrives. Failure or a null reply leaves it untouched.
     */
    public void searchSyncLyricsListKeywordDetail(Context context, String fftNo, String title, String artist, String albumTitle, final OnSyncLyricsRequestListener listener) {
        addListener(listener);

        SyncLyricsNetworkManager.requestSearchKeywordDetail(context, fftNo, title, artist, albumTitle, new OnSyncLyricsResponse<LyricsReply>() {
            @Override
            public void onLoading() {
                sendLoadingListener();
            }
            @Override
            public void onResponse(LyricsReply response) {
                LogManager.v(TAG, "onResponse");
                if(response != null) {
                    setSongList(response.mSongs, 0);
                    int size = response.mSongs.size();
                    for (int i = 0; i < size; i++) {
                        LogManager.v(TAG, String.format(" lyrics_key:%s title:%s artist:%s album:%s", response.mSongs.get(i).mLyricsKey, response.mSongs.get(i).mTitle, response.mSongs.get(i).mArtist, response.mSongs.get(i).mAlbum));
                    }
                }
                sendFinishListener();
            }

            @Override
            public void onFailure() {
                LogManager.e(TAG, "onFailure");
                sendFinishListener();
            }
        });
    }

    /**
     * 내프로파일 리스트 가져오기 API
     */
    public void requestCompletedList(Context context, final OnSyncLyricsRequestListener listener) {
        // The profile list is emptied before the request, so getMyProfileSongList returns an empty
        // list while loading. A failure leaves it empty.
        addListener(listener);
        if (mMyProfileSongList == null) {
            mMyProfileSongList = new ArrayList<>();
        }
        mMyProfileSongList.clear();
        SyncLyricsNetworkManager.requestCompletedList(context, new OnSyncLyricsResponse<LyricsReply>() {
            @Override
            public void onLoading() {
                sendLoadingListener();
            }

            @Override
            public void onResponse(LyricsReply response) {
                // The songs are stored only when the result is 0 and there is at least one song.
                // Any other reply leaves the list empty.
                if(response.mResult == 0 && response.mSongs != null && response.mSongs.size() > 0) {
                    setSongMyProfileList(response.mSongs);
                } else {
                    setSongMyProfileList(null);
                }
                sendFinishListener();
            }

            @Override
            public void onFailure() {
                sendFinishListener();
            }
        });
    }

    /**
     * Same flow as requestCompletedList. The temp-saved reply fills the same mMyProfileSongList,
     * so whichever of the two lists replies last is the one shown.
     */
    public void requestTempSavedList(Context context, final OnSyncLyricsRequestListener listener) {
        addListener(listener);
        if (mMyProfileSongList == null) {
            mMyProfileSongList = new ArrayList<>();
        }
        mMyProfileSongList.clear();
        SyncLyricsNetworkManager.requestTempSavedList(context, new OnSyncLyricsResponse<LyricsReply>() {
            @Override
            public void onLoading() {
                sendLoadingListener();
            }

            @Override
            public void onResponse(LyricsReply response) {
                if(response.mResult == 0 && response.mSongs != null && response.mSongs.size() > 0) {
                    setSongMyProfileList(response.mSongs);
                } else {
                    setSongMyProfileList(null);
                }
                sendFinishListener();
            }

            @Override
            public void onFailure() {
                sendFinishListener();
            }
        });
    }

    /**
     * 임시저장 가사 삭제 API
     */
    public void requestTempSavedRemove(Context context, ArrayList<String> lyrics_key, final OnSyncLyricsRequestListener listener) {
        // The caller's listener is used directly, not added to the shared list, so no other
        // waiting listener is notified. The reply is ignored, and mMyProfileSongList changes only
        // when a list request runs again.
        SyncLyricsNetworkManager.requestTempSavedRemove(context, new SinkTempSavedRemove(lyrics_key), new OnSyncLyricsResponse<LyricsReply>() {
            @Override
            public void onLoading() {
                listener.onLoading();
            }

            @Override
            public void onResponse(LyricsReply response) {
                listener.onFinish();
            }

            @Override
            public void onFailure() {
                listener.onFinish();
            }
        });
    }

    /**
     * 지정된 position 기준의 싱크 가사 내려 받기.
     */
    public boolean requestSyncLyrics(Context context, int position, final OnSyncLyricsRequestListener listener) {
        // The position is stored before the bounds check. A call that returns false still moves
        // mSongListPosition and therefore what the getCurrent* getters report.
        boolean result = false;
        mSongListPosition = position;

        // Returns false without a request, and without registering the listener, when the position
        // is past the end of the list or the selected song has an empty lyrics key.
        if(mSongList.size() > mSongListPosition) {
            String lyricsKey = mSongList.get(mSongListPosition).mLyricsKey;
            String alias = mSongList.get(mSongListPosition).mAlias;
            String FFTNo = mSongList.get(mSongListPosition).mFFTNo;
            String LyricsNo = mSongList.get(mSongListPosition).mLyricsNo;
            String serverFlag = mSongList.get(mSongListPosition).mServerFlag;

            OnSyncLyricsResponse<LyricsReply> response = new OnSyncLyricsResponse<LyricsReply>() {
                @Override
                public void onLoading() {
                    sendLoadingListener();
                }

                @Override
                public void onResponse(LyricsReply response) {
                    LogManager.v(TAG, String.format("onResponse result[%d]", response.mResult));
                    // Success needs result 0 and at least one lyrics entry. The lyrics are stored
                    // with type 0, so a nonzero result with no lyrics later makes
                    // getSyncLyrics3Line return the one-line error marker.
                    if(response.mResult == 0 && response.mLyrics != null && response.mLyrics.size() > 0) {
                        setLyrics(response.mLyrics.get(0), 0, response.mResult);
                    } else {
                        setLyrics(null, 0, response.mResult);
                    }
                    sendFinishListener();
                }

                @Override
                public void onFailure() {
                    LogManager.e(TAG, "onFailure");
                    // Failure stores result -1 with type 0, which also leads to the error marker.
                    setLyrics(null, 0, -1);
                    sendFinishListener();
                }
            };
            if (!TextUtils.isEmpty(lyricsKey)) {
                addListener(listener);
                // A server flag of exactly "new" picks the request that takes the lyrics key,
                // FFTNo and LyricsNo. Any other value, null included, picks the one that takes the
                // lyrics key and alias.
                if (!TextUtils.isEmpty(serverFlag) && serverFlag.equals("new")) {
                    SyncLyricsNetworkManager.requestViewSyncLyricsNew(context, lyricsKey, FFTNo, LyricsNo, response);
                } else {
                    SyncLyricsNetworkManager.requestViewSyncLyricsOld(context, lyricsKey, alias, response);
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * myprofile에서 등록완료/임시저장 가사 보기
     */
    public void requestMyProfileCompletedSyncLyrics(Context context, int position, final OnSyncLyricsRequestListener listener) {
        // The listener is added before the bounds check. When the position is out of range no
        // request is sent, so this listener gets onFinish only when another shared-list request
        // finishes.
        addListener(listener);
        mMyProfileSongListPosition = position;
        if(mMyProfileSongList.size() > mMyProfileSongListPosition) {
            SyncLyricsNetworkManager.requestViewSyncLyricsNew(context, mMyProfileSongList.get(mMyProfileSongListPosition).mLyricsKey, mMyProfileSongList.get(mMyProfileSongListPosition).mFFTNo, mMyProfileSongList.get(mMyProfileSongListPosition).mLyricsNo, new OnSyncLyricsResponse<LyricsReply>() {
                @Override
                public void onLoading() {
                    sendLoadingListener();
                }

                @Override
                public void onResponse(LyricsReply response) {
                    LogManager.v(TAG, String.format("onResponse result[%d]", response.mResult));
                    if(response.mResult == 0 && response.mLyrics != null && response.mLyrics.size() > 0) {
                        // Only mMyProfileLyrics is written. mLyrics and the three-line form stay
                        // as they were.
                        setMyProfileLyrics(response.mLyrics.get(0));
                    } else {
                        setMyProfileLyrics(null);
                    }
                    sendFinishListener();
                }

                @Override
                public void onFailure() {
                    LogManager.e(TAG, "onFailure");
                    setMyProfileLyrics(null);
                    sendFinishListener();
                }
            });
        }
    }
    /**
     * Same as requestMyProfileCompletedSyncLyrics, except that only the selected song's lyrics key
     * is sent, to the temp-saved view request.
     */
    public void requestMyProfileTempSaveSyncLyrics(Context context, int position, final OnSyncLyricsRequestListener listener) {
        addListener(listener);
        mMyProfileSongListPosition = position;
        if(mMyProfileSongList.size() > mMyProfileSongListPosition) {
            SyncLyricsNetworkManager.requestViewTempSavedLyrics(context, mMyProfileSongList.get(mMyProfileSongListPosition).mLyricsKey, new OnSyncLyricsResponse<LyricsReply>() {
                @Override
                public void onLoading() {
                    sendLoadingListener();
                }

                @Override
                public void onResponse(LyricsReply response) {
                    LogManager.v(TAG, String.format("onResponse result[%d]", response.mResult));
                    if(response.mResult == 0 && response.mLyrics != null && response.mLyrics.size() > 0) {
                        setMyProfileLyrics(response.mLyrics.get(0));
                    } else {
                        setMyProfileLyrics(null);
                    }
                    sendFinishListener();
                }

                @Override
                public void onFailure() {
                    LogManager.e(TAG, "onFailure");
                    setMyProfileLyrics(null);
                    sendFinishListener();
                }
            });
        }
    }

    /**
     * The contents are replaced in place, so a list reference from getSongList stays valid and
     * sees the new songs. Null empties the list. The second argument becomes mSongListPosition, so
     * setSongList(songs, 0) selects the first song.
     */
    public void setSongList(ArrayList<Song> list, int currentTime) {
        if (mSongList == null) {
            mSongList = new ArrayList<>();
        }
        mSongList.clear();
        if (list != null) {
            mSongList.addAll(list);
        }
        mSongListPosition = currentTime;
    }

    /**
     * Copies into the existing search list in place. Null leaves it empty.
     */
    private void setSongSearchList(ArrayList<Song> list) {
        if (mTempSearchResult == null) {
            mTempSearchResult = new ArrayList<>();
        }
        mTempSearchResult.clear();
        if (list != null) {
            mTempSearchResult.addAll(list);
        }
    }

    /**
     * Copies into the existing profile list in place. Null leaves it empty.
     */
    private void setSongMyProfileList(ArrayList<Song> list) {
        if (mMyProfileSongList == null) {
            mMyProfileSongList = new ArrayList<>();
        }
        mMyProfileSongList.clear();
        if (list != null) {
            mMyProfileSongList.addAll(list);
        }
    }

    /**
     * The type must be assigned before setSyncLyrics3Line runs, because that method reads
     * isLyricsType to decide whether to build any lines.
     */
    public void setLyrics(Lyrics lyrics, int type, int result) {
        mLyrics = lyrics;
        isLyricsType = type;
        mRequestResult = result;
        LogManager.d(TAG, "setLyrics:" + lyrics + " type:" + type + " result:" + result);

        setSyncLyrics3Line(mLyrics); // 3line 가사로 변환.
    }

    private void setMyProfileLyrics(Lyrics lyrics) {
        mMyProfileLyrics = lyrics;
    }

    /**
     * Flattens lyrics of type 0 into one entry per visible text, each with its Sync entry's start
     * time. For any other type, or when there is no sync data, the list stays empty.
     */
    private void setSyncLyrics3Line(Lyrics lyrics) {
        if (mSyncLyrics3Line == null) {
            mSyncLyrics3Line = new ArrayList<>();
        }
        mSyncLyrics3Line.clear();

        if(isLyricsType == 0 && lyrics != null && lyrics.mLyric != null && lyrics.mLyric.mSync != null) {
            int syncStartIndex = 0;
            int syncSize = lyrics.mLyric.mSync.size();

            for(syncStartIndex = 0 ; syncStartIndex < syncSize ; syncStartIndex++) {
                Sync sync = lyrics.mLyric.mSync.get(syncStartIndex);
                long start = sync.mStart;
                int syncTextArrayCount = sync.mSyncTextArray.size();

                int textCount = 0;
                int textLength = 0;
                String syncText;
                // First pass, only when an entry has two or more texts: it counts the visible ones
                // and adds up their trimmed lengths. With a single text, textCount stays 0, so the
                // break below never applies.
                if(syncTextArrayCount > 1) {
                    for(int i = 0; i < syncTextArrayCount ; i++) {
                        if(sync.mSyncTextArray.get(i).mHidden == 0) {
                            textCount++;
                            syncText = sync.mSyncTextArray.get(i).mLyrics;
                            if(syncText != null)
                                syncText = syncText.trim();
                            textLength += syncText != null ? syncText.length() : 0;
                        }
                    }
                }

                for(int i = 0; i < syncTextArrayCount ; i++) {
                    syncText = sync.mSyncTextArray.get(i).mLyrics;
                    if(syncText != null)
                        syncText = syncText.trim();

                    LogManager.i(TAG, String.format("setSyncLyrics3Line[%d]:%s", start, syncText));
                    // Hidden texts are logged but never added.
                    if (sync.mSyncTextArray.get(i).mHidden == 0) {
                        mSyncLyrics3Line.add(new SyncLyrics3Line(start, syncText, false));
                        // Example: visible texts "  " and "" give textCount 2 and textLength 0, so
                        // one blank line is added and the loop stops. Texts "a" and "b" add two
                        // lines with the same start time.
                        if (textCount > 1) {  // 숨김이 아닌 텍스트가 2개 이상이고
                            if(textLength == 0) {  // 그 텍스트가 모두 공백이라면 한 줄만 추가
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stored as given. The getCurrent* getters use it only when it is non-negative and the list is
     * not empty.
     */
    public void setSongListPosition(int position) {
        mSongListPosition = position;
    }

    /**
     * These return the internal lists themselves, not copies. mSongList is null until setSongList
     * first runs, and mTempSearchResult is null until a keyword search or setSongSearchList runs.
     */
    public ArrayList<Song> getSongList() {
        return mSongList;
    }
    public ArrayList<Song> getSearchSongList() {
        return mTempSearchResult;
    }
    public ArrayList<Song> getMyProfileSongList() {
        return mMyProfileSongList;
    }

    public Lyrics getLyrics() {
        return mLyrics;
    }
    public Lyrics getMyProfileLyrics() {
        return mMyProfileLyrics;
    }

    /**
     * Returns whatever setLyrics last stored: 0, 1, -1, or the loader id passed by the file-key
     * search.
     */
    public int getLyricsType() {
        return isLyricsType;
    }

    public int getSongListPosition() {
        return mSongListPosition;
    }

    /**
     * Works out the neighbouring index with wrap-around without storing it. It returns -1 when the
     * list has fewer than two songs. Example with three songs: from 2 going up gives 0, and from 0
     * going down gives 2.
     */
    public int getSongListPosition(boolean isIncrease) {
        int position = -1;
        if(mSongList != null && mSongList.size() > 1) {
            position = mSongListPosition;
            int count = mSongList.size();
            if(isIncrease) {
                position+=1;
                if(position >= count) {
                    position = 0;
                }
            } else {
                position-=1;
                if(position < 0) {
                    position = count - 1;
                }
            }
        }
        return position;
    }

    /**
     * This getter and the getCurrent* getters after it return null when mSongList is null or empty
     * or the position is negative. Otherwise they read that field of the selected song.
     */
    public String getCurrentLyricsKey() {
        String lyricsKey = null;
        if(mSongList != null && mSongList.size() > 0 && mSongListPosition >= 0) {
            lyricsKey = mSongList.get(mSongListPosition).mLyricsKey;
        }
        return lyricsKey;
    }
    public String getCurrentFFTNo() {
        String fftno = null;
        if(mSongList != null && mSongList.size() > 0 && mSongListPosition >= 0) {
            fftno = mSongList.get(mSongListPosition).mFFTNo;
        }
        return fftno;
    }
    public String getCurrentLyricsNo() {
        String lyricsno = null;
        if(mSongList != null && mSongList.size() > 0 && mSongListPosition >= 0) {
            lyricsno = mSongList.get(mSongListPosition).mLyricsNo;
        }
        return lyricsno;
    }
    public String getCurrentLyricsTitle() {
        String title = null;
        if(mSongList != null && mSongList.size() > 0 && mSongListPosition >= 0) {
            title = mSongList.get(mSongListPosition).mTitle;
        }
        return title;
    }

    public String getCurrentLyricsArtist() {
        String artist = null;
        if(mSongList != null && mSongList.size() > 0 && mSongListPosition >= 0) {
            artist = mSongList.get(mSongListPosition).mArtist;
        }
        return artist;
    }

    public String getCurrentLyricsAlias() {
        String alias = null;
        if(mSongList != null && mSongList.size() > 0 && mSongListPosition >= 0) {
            alias = mSongList.get(mSongListPosition).mAlias;
        }
        return alias;
    }
    public String getCurrentLyricsServerFlag() {
        String serverFlag = null;
        if(mSongList != null && mSongList.size() > 0 && mSongListPosition >= 0) {
            serverFlag = mSongList.get(mSongListPosition).mServerFlag;
        }
        return serverFlag;
    }
    public String getCurrentLyricsSortFlag() {
        String sortFlag = null;
        if(mSongList != null && mSongList.size() > 0 && mSongListPosition >= 0) {
            sortFlag = mSongList.get(mSongListPosition).mSortFlag;
        }
        return sortFlag;
    }
    public String getCurrentLyricsHardwareKey() {
        String HardwareKey = null;
        if(mSongList != null && mSongList.size() > 0 && mSongListPosition >= 0) {
            HardwareKey = mSongList.get(mSongListPosition).mHardwareKey;
        }
        return HardwareKey;
    }
    public String getCurrentLyricsEmail() {
        String email = null;
        if(mSongList != null && mSongList.size() > 0 && mSongListPosition >= 0) {
            email = mSongList.get(mSongListPosition).mEmail;
        }
        return email;
    }
    /**
     * True only when the selected song's sort flag is exactly "recommend".
     */
    public boolean getCurrentLyricsRecommend() {
        boolean recommend = false;

        if(mSongList != null && mSongList.size() > 0 && mSongListPosition >= 0) {
            String sortFlag = mSongList.get(mSongListPosition).mSortFlag;
            LogManager.i(TAG, "getCurrentLyricsRecommend sortFlag:" + sortFlag);
            if(!TextUtils.isEmpty(sortFlag) && sortFlag.equals("recommend")) {
                recommend = true;
            }
        }
        return recommend;
    }

    /**
     * The result is inverted: true when no song has the sort flag "recommend", including when the
     * list is null or empty. It is false as soon as one song does.
     */
    public boolean getRecommendLyricsEntry() {
        boolean recommendEntry = true;
        String sortFlag = null;
        if(mSongList != null && mSongList.size() > 0) {
            for(Song song : mSongList) {
                sortFlag = song.mSortFlag;
                if(sortFlag != null && !TextUtils.isEmpty(sortFlag) && sortFlag.equals("recommend")) {
                    recommendEntry = false;
                    break;
                }
            }
        }
        return recommendEntry;
    }

    /**
     * The my-profile getters apply the same guard to mMyProfileSongList and its position.
     * getCurrentMyProfileLyricsEditStep returns 0 instead of null.
     */
    public String getCurrentMyProfileLyricsFileKey() {
        String fileKey = null;
        if(mMyProfileSongList != null && mMyProfileSongList.size() > 0 && mMyProfileSongListPosition >= 0) {
            fileKey = mMyProfileSongList.get(mMyProfileSongListPosition).mFileKey;
        }
        return fileKey;
    }
    public String getCurrentMyProfileLyricsFilePath() {
        String filePath = null;
        if(mMyProfileSongList != null && mMyProfileSongList.size() > 0 && mMyProfileSongListPosition >= 0) {
            filePath = mMyProfileSongList.get(mMyProfileSongListPosition).mFilePath;
        }
        return filePath;
    }

    public int getCurrentMyProfileLyricsEditStep() {
        int editStep = 0;
        if(mMyProfileSongList != null && mMyProfileSongList.size() > 0 && mMyProfileSongListPosition >= 0) {
            editStep = mMyProfileSongList.get(mMyProfileSongListPosition).mEditStep;
        }
        return editStep;
    }

    public String getCurrentMyProfileLyricsKey() {
        String lyricsKey = null;
        if(mMyProfileSongList != null && mMyProfileSongList.size() > 0 && mMyProfileSongListPosition >= 0) {
            lyricsKey = mMyProfileSongList.get(mMyProfileSongListPosition).mLyricsKey;
        }
        return lyricsKey;
    }

    public String getCurrentMyProfileFFTNo() {
        String fftno = null;
        if(mMyProfileSongList != null && mMyProfileSongList.size() > 0 && mMyProfileSongListPosition >= 0) {
            fftno = mMyProfileSongList.get(mMyProfileSongListPosition).mFFTNo;
        }
        return fftno;
    }

    public String getCurrentMyProfileLyricsTitle() {
        String title = null;
        if(mMyProfileSongList != null && mMyProfileSongList.size() > 0 && mMyProfileSongListPosition >= 0) {
            title = mMyProfileSongList.get(mMyProfileSongListPosition).mTitle;
        }
        return title;
    }

    public String getCurrentMyProfileLyricsArtist() {
        String artist = null;
        if(mMyProfileSongList != null && mMyProfileSongList.size() > 0 && mMyProfileSongListPosition >= 0) {
            artist = mMyProfileSongList.get(mMyProfileSongListPosition).mArtist;
        }
        return artist;
    }

    public String getCurrentMyProfileLyricsAlias() {
        String alias = null;
        if(mMyProfileSongList != null && mMyProfileSongList.size() > 0 && mMyProfileSongListPosition >= 0) {
            alias = mMyProfileSongList.get(mMyProfileSongListPosition).mAlias;
        }
        return alias;
    }

    public String getCurrentMyProfileLyricsLang() {
        String lyricsLang = null;
        if(mMyProfileSongList != null && mMyProfileSongList.size() > 0 && mMyProfileSongListPosition >= 0) {
            lyricsLang = mMyProfileSongList.get(mMyProfileSongListPosition).mLyricsLang;
        }
        return lyricsLang;
    }
    public String getCurrentMyProfileLyricsReadLang() {
        String lyricsReadLang = null;
        if(mMyProfileSongList != null && mMyProfileSongList.size() > 0 && mMyProfileSongListPosition >= 0) {
            lyricsReadLang = mMyProfileSongList.get(mMyProfileSongListPosition).mReadLang;
        }
        return lyricsReadLang;
    }
    public String getCurrentMyProfileLyricsTransLang() {
        String lyricsTransLang = null;
        if(mMyProfileSongList != null && mMyProfileSongList.size() > 0 && mMyProfileSongListPosition >= 0) {
            lyricsTransLang = mMyProfileSongList.get(mMyProfileSongListPosition).mTransLang;
        }
        return lyricsTransLang;
    }

    public int getMyProfileSongListPosition() {
        return mMyProfileSongListPosition;
    }

    /**
     * Same wrap-around as getSongListPosition(boolean), but over the profile list. It returns -1
     * for fewer than two songs and does not change the stored position.
     */
    public int getMyProfileSongListPosition(boolean isIncrease) {
        int position = -1;
        if(mMyProfileSongList != null && mMyProfileSongList.size() > 1) {
            position = mMyProfileSongListPosition;
            int count = mMyProfileSongList.size();
            if(isIncrease) {
                position+=1;
                if(position >= count) {
                    position = 0;
                }
            } else {
                position-=1;
                if(position < 0) {
                    position = count - 1;
                }
            }
        }
        return position;
    }

    /**
     * Three outcomes. With lyrics of type 0, it returns exactly three display lines, padded if
     * needed. With no lyrics, type 0 and a nonzero result, it returns a single line with null text
     * as an error marker. In every other case it returns null.
     */
    public ArrayList<SyncLyrics3Line> getSyncLyrics3Line(long startTime) {
        if(mLyrics != null && isLyricsType == 0) {
            int maxCount = 3;   // 표시할 라인 제한. (max 3)
            ArrayList<SyncLyrics3Line> list = new ArrayList<>();
            int size = mSyncLyrics3Line.size();
            if(size == 0) return list;

            int count = 0;
            for(int i = 0 ; i < size ; i++) {
                long syncStartTime = mSyncLyrics3Line.get(i).mStartTime;
                long syncEndTime = syncStartTime;

                // A line ends where the next different start time begins; lines that share a start
                // time scan past each other. The last line, or a last group of equal start times,
                // gets start plus 50000.
                if(i < size - 1) {
                    if(syncStartTime == syncEndTime) {
                        for(int z = i + 1 ; z < size ; z++) {
                            syncEndTime = mSyncLyrics3Line.get(z).mStartTime;
                            if(syncStartTime != syncEndTime) {
                                break;
                            }
                        }
                    }
                }

                // Example: starts 1000, 1000 and 3000 give end times 3000, 3000 and 53000. At
                // startTime 2000, the first two lines come back bold and the third plain.
                if(syncStartTime == syncEndTime) {
                    syncEndTime += 50000;
                }

                if(mSyncLyrics3Line.get(i).mLyrics != null) {
                    // Both bounds are inclusive. At startTime 3000 in the example above, all three
                    // lines are bold. Lines that ended before startTime are skipped.
                    if(syncStartTime <= startTime && startTime <= syncEndTime) {// 기준 position에 포함되는 시간의 가사
                        // The bold flag is set on a clone so the stored line stays plain. Upcoming
                        // lines are added as the stored objects themselves.
                        SyncLyrics3Line syncLyrics3Line = mSyncLyrics3Line.get(i).clone();
                        syncLyrics3Line.isBold = true;
                        list.add(syncLyrics3Line);
                        count++;
                    } else if(syncStartTime >= startTime) {    // 기준 position보다 큰 시간의 가사
                        list.add(mSyncLyrics3Line.get(i));
                        count++;
                    }
                }

                // Stops once three lines are collected, so later lines are never scanned.
                if(count == maxCount) break;
            }

            // 3줄이 안 되면 빈가사로 채운다.
            while (maxCount > list.size()) {
                // Padding lines have start -1 and empty text. This sets them apart from the error
                // marker, whose text is null.
                list.add(new SyncLyrics3Line(-1, "", false));
            }

            return list;
        } else if(mLyrics == null && isLyricsType == 0 && mRequestResult != 0) {    // check error!!
            ArrayList<SyncLyrics3Line> list = new ArrayList<>();
            list.add(new SyncLyrics3Line(-1, null, false));
            return list;
        }
        return null;
    }
}
