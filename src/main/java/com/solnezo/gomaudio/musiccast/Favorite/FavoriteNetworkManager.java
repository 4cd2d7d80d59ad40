/*
 * Sends favorite-list requests to the cast server, each on its own AsyncNetworkThread. List sync
 * and delete go as plain requests, while add and reorder attach form parameters built from a
 * JsonFavorite or a Gson-serialized list. The thread chooses its behaviour by finding the cmd
 * value in the URL and passes the reply to FavoriteNetworkUtil.parseEntry, which fills a list of
 * EntryFavorite. On success it rewrites the local favorites table, or on a first sync merges and
 * posts the result back. Listeners get onLoading synchronously from the thread constructor, then
 * one onResponse posted through a WeakHandler when the work ends.
 */
package com.solnezo.gomaudio.musiccast.Favorite;

import android.content.Context;
import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.WeakHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FavoriteNetworkManager {
  private static final String TAG = FavoriteNetworkManager.class.getSimpleName();
  
  /**
   * Milliseconds, used for both the connect and the read timeout.
   */
  private static final int REQUEST_TIMEOUT = 10000;
  
  /** (GET) 서버와 동기화 작업 */
  /** The favorites host; the system property gomaudio.host.audio.castservice.example points it elsewhere. */
  private static final String API_HOST = System.getProperty("gomaudio.host.audio.castservice.example", "http://audio.castservice.example");

  /**
   * %d takes the signed-in user id.
   */
  public static final String GET_SAVE_LIST = API_HOST + "/audio/api.php?cmd=save_list&table=dj&gomid=%d";
  
  /** (GET) 즐겨찾기 항목을 삭제 */
  private static final String GET_SAVE_DELETE = API_HOST + "/audio/api.php?cmd=save_del&table=dj&gomid=%d&id=%d";
  
  /** (POST) 항목 업데이트/순서 변경 */
  private static final String POST_SAVE_UPDATE = API_HOST + "/audio/api.php?cmd=save_update&table=dj&gomid=%d";

  /** (POST) 특정 DJ만 등록 */
  private static final String POST_SAVE_ADD =API_HOST + "/audio/api.php?cmd=save_add&table=dj&gomid=%d";

  /* request */
  /** 서버와 동기화 작업 */
  public static void requestSyncDB(Context context, long userId, OnListener listener) {
    // Locale.US keeps the id in ASCII digits whatever the device locale is.
    String requestUrl = String.format(Locale.US, GET_SAVE_LIST, userId);
    // With no post object, run() treats this as a GET, and the cmd=save_list text sends it down
    // the sync branch.
    AsyncNetworkThread networkThread = new AsyncNetworkThread(context, requestUrl, listener);
    // A sync may issue a follow-up update request built from this id, so it must be set before
    // start().
    networkThread.setUserId(userId);
    networkThread.start();
  }
  
  /** 항목 순서 변경 */
  public static void requestUpdateServerDB(Context context, long userId, List<JsonFavorite> favorites, OnListener listener) {
    String requestUrl = String.format(Locale.US, POST_SAVE_UPDATE, userId);
    // The list travels as the post object, and run() serializes it with Gson under the jsondata
    // key.
    AsyncNetworkThread networkThread = new AsyncNetworkThread(context, requestUrl, favorites, listener);
    networkThread.setUserId(userId);
    networkThread.start();
  }
  
  /** 즐겨찾기 추가 */
  public static void requestFavoriteAdd(Context context, long userId, JsonFavorite favorite, OnListener listener) {
    String requestUrl = String.format(Locale.US, POST_SAVE_ADD, userId);
    // A single favorite goes as the post object, and run() lets it write its own form fields
    // through setPostValues.
    AsyncNetworkThread networkThread = new AsyncNetworkThread(context, requestUrl, favorite, listener);
    networkThread.setUserId(userId);
    networkThread.start();
  }
  
  /** 즐겨찾기 삭제 */
  public static void requestFavoriteRemove(Context context, long userId, long favoriteId, OnListener listener) {
    String requestUrl = String.format(Locale.US, GET_SAVE_DELETE, userId, favoriteId);
    // The item id is part of the URL; on success the local table is rewritten from the server's
    // reply.
    AsyncNetworkThread networkThread = new AsyncNetworkThread(context, requestUrl, listener);
    networkThread.setUserId(userId);
    networkThread.start();
  }

  /**
   * One thread object per request. Fields are set before start() and read in run(), so setUserId
   * must be called before start().
   */
  public static class AsyncNetworkThread extends Thread {
    private Context mContext;
    private OnListener mListener;
    private String mRequestUrl = null;
    private Object mPostObject;
    private WeakHandler mHandler;
    /**
     * Starts false and becomes true only when parseEntry reports success; a non-200 status leaves
     * it false. In the sync path, the follow-up update request overwrites the result of the first
     * request.
     */
    private boolean isRequestSuccess;
    private long mUserId;
    /**
     * Allocated in run(). parseEntry receives it, and the local-table helpers then read it.
     */
    private List<EntryFavorite> mResponse;
    
    /**
     * onLoading fires here, on the constructing thread, before the request has started.
     */
    public AsyncNetworkThread(Context context, String url, OnListener listener) {
      mContext = context;
      mRequestUrl = url;
      mPostObject = null; // POST 데이터를 담기 위함
      mListener = listener;

      mHandler = new WeakHandler();

      if (mListener != null) {
        mListener.onLoading();
      }
    }
    
    /**
     * obj is expected to be a JsonFavorite for save_add or a list for save_update; any other URL
     * posts an empty form.
     */
    public AsyncNetworkThread(Context context, String url, Object obj, OnListener listener) {
      mContext = context;
      mRequestUrl = url;
      mPostObject = obj; // POST 데이터를 담기 위함
      mListener = listener;

      mHandler = new WeakHandler();

      if (mListener != null) {
        mListener.onLoading();
      }
    }
    
    public void setUserId(long userId) {
      mUserId = userId;
    }
    
    private void requestGET(String reqUrl) {
      try { 
        HttpRequest httpRequest = HttpRequest.get(reqUrl).readTimeout(REQUEST_TIMEOUT).connectTimeout(REQUEST_TIMEOUT);
        // ok() is true only for HTTP 200; any other status is just logged.
        if(httpRequest.ok()) {
          String result = httpRequest.body();
          Log.d(TAG, "result:" + result);
          isRequestSuccess = FavoriteNetworkUtil.parseEntry(mResponse, result);
          // The branch is chosen from the cmd text in the URL, so these strings must match the URL
          // templates above.
          if(mRequestUrl.contains("cmd=save_list")) {
            if(isRequestSuccess) {
              // Before the first sync, server and local entries are merged. A true result means
              // the server needs the list in mResponse, renumbered in list order and posted back:
              // three entries get orders 1, 2 and 3. Once synced, the server copy simply replaces
              // the local table.
              if(!GomAudioPreferences.getMusicCastFavoriteSynced(mContext)) {
                if(FavoriteNetworkUtil.mergeServerLocalDB(mContext, mResponse)) {
                  LogManager.i(TAG, "서버와 동기화 작업 필요.");
                  // 서버 DB 업데이트
                  List<JsonFavorite> favoriteList = new ArrayList<JsonFavorite>();
                  if(mResponse != null) {
                    int count = mResponse.size();
                    for(int i = 0; i < count; i++) {
                      int order = i + 1;
                      favoriteList.add(new JsonFavorite(
                          mResponse.get(i).mCategory,
                          order,
                          mResponse.get(i).mTitle,
                          mResponse.get(i).mListenUrl,
                          mResponse.get(i).mHomepageUrl,
                          mResponse.get(i).mBoardUrl,
                          mResponse.get(i).mThumbnailUrl)
                      );
                    }
                    
                    Map<String, Object> params = new HashMap<String, Object>();
                    Gson gson = new Gson();
                    params.put("jsondata", gson.toJson(favoriteList));
                    // Cleared because requestPOST parses the server's reply into this same list.
                    mResponse.clear();
                    // Built from mUserId, which is why every request sets it before start().
                    String requestUrl = String.format(Locale.US, POST_SAVE_UPDATE, mUserId);
                    requestPOST(requestUrl, params);
                  }
                } else {
                  LogManager.e(TAG, "서버와 동기화 작업 필요없음.");
                }
              } else {
                LogManager.i(TAG, "서버 DB 정보를 로컬 DB에 삽입. (로컬 DB 삭제 후 삽입)");
                FavoriteNetworkUtil.updateLocalDB(mContext, mResponse);
              }
            }
          } else if(mRequestUrl.contains("cmd=save_del")) {
            if(isRequestSuccess) {
              FavoriteNetworkUtil.updateLocalDB(mContext, mResponse);
            }
          }
        } else {
          Log.e(TAG, "status GET:" + httpRequest.code() + ":" + httpRequest.message());
        }
      } catch (Exception e) {
        e.printStackTrace();
        isRequestSuccess = false;
      }
    }
    
    private void requestPOST(String reqUrl, Map<String, Object> params) {
      LogManager.i(TAG, "POST DATA:" + params.toString());
      
      try { 
        HttpRequest httpRequest = HttpRequest.get(reqUrl).readTimeout(REQUEST_TIMEOUT).connectTimeout(REQUEST_TIMEOUT);
        // params go out as form fields through form(), and the reply is then handled the same way
        // as a GET reply.
        httpRequest.form(params);
        if(httpRequest.ok()) {
          String result = httpRequest.body();
          Log.d(TAG, "result:" + result);
          isRequestSuccess = FavoriteNetworkUtil.parseEntry(mResponse, result);
          if(isRequestSuccess) {
            // The server's returned list replaces the local table, which keeps local order
            // matching the server after an add, an update or a sync.
            FavoriteNetworkUtil.updateLocalDB(mContext, mResponse);
          }
        } else {
          Log.e(TAG, "status POST:" + httpRequest.code() + ":" + httpRequest.message());
        }
      } catch (Exception e) {
        e.printStackTrace();
        isRequestSuccess = false;
      }
    }

    @Override
    public void run() {
      super.run();
      LogManager.d(TAG, "RequestUrl:" + mRequestUrl);
      
      mResponse = new ArrayList<EntryFavorite>();
      // A null post object means a plain request; only the sync and delete calls build threads
      // this way.
      if(mPostObject == null) {
        requestGET(mRequestUrl);
      } else {
        Map<String, Object> params = new HashMap<String, Object>();
        // save_add sends the favorite's own fields, while save_update sends the whole object as
        // one Gson JSON string under jsondata.
        if(mRequestUrl.contains("cmd=save_add")) {
          JsonFavorite favorite = (JsonFavorite) mPostObject;
          favorite.setPostValues(params);
        } else if(mRequestUrl.contains("cmd=save_update")) {
          Gson gson = new Gson();
          params.put("jsondata", gson.toJson(mPostObject));
        }
        
        requestPOST(mRequestUrl, params);
      }
      
      // 메인쓰레드에서 UI 업데이트를 할 수 있도록 Handler를 이용하여 통신 결과에 따른 작업을 실행한다.
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          // Posted on every path, including failures and exceptions, so each onLoading is followed
          // by exactly one onResponse.
          if (mListener != null) {
            mListener.onResponse(isRequestSuccess);
          }
        }
      });
    }
  }
  
  
  /**
   * The adapter also calls onResponse(true) directly before starting a request, so a listener can
   * see onResponse twice for one change.
   */
  public interface OnListener {
    void onLoading();
    void onResponse(boolean isSuccess);
  }
}
