/*
 * Sends podcast favorite requests to a remote API on background threads and mirrors the server's
 * answers into the local favorite store. Each public static request method formats a URL with the
 * user ID, builds an AsyncNetworkThread, stores the ID on it and starts it. The thread chooses GET
 * or POST by whether a post object was given, then chooses the follow-up work by the cmd value in
 * the URL. A save_list reply either replaces local data or is merged with it; when the merge
 * reports differences, the merged list is posted back as a save_update. The listener gets
 * onLoading from the constructor and onResponse through a WeakHandler once the thread's work ends.
 */
package com.solnezo.gomaudio.podcast.favorite;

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

/**
 * Podcast Favorite Network Manager
 * Podcast 즐겨찾기를 서버와 동기화 하거나, 서버에 직접 반영하기 위한 기능
 * 
 */
public class FavoriteNetworkManagerPodcast {
	private static final String TAG = FavoriteNetworkManagerPodcast.class.getSimpleName();
	/**
	 * Ten seconds in milliseconds, used as both the connect and the read timeout on every request.
	 */
	private static final int REQUEST_TIMEOUT = 1000 * 10;
	
	// Request Json Data List
	/** The favorites host; the system property gomaudio.host.api.audio-host.example points it elsewhere. */
	private static final String API_HOST = System.getProperty("gomaudio.host.api.audio-host.example", "http://api.audio-host.example");

	public static final String GET_SAVE_LIST = API_HOST + "/audio/api.php?cmd=save_list&table=gompod&gomid=%d";
	
	// Request Json Data Update
	private static final String POST_SAVE_UPDATE = API_HOST + "/audio/api.php?cmd=save_update&table=gompod&gomid=%d";
			
	// Request Json Data Add
	private static final String POST_SAVE_ADD = API_HOST + "/audio/api.php?cmd=save_add&table=gompod&gomid=%d";
	
	// Request Json Data Delete
	@SuppressWarnings("unused")
	private static final String GET_SAVE_DELETE = API_HOST + "/audio/api.php?cmd=save_del&table=gompod&gomid=%d&gompod_save_seq=%d";
	/**
	 * Takes the user ID and then the content ID, in that order, as requestFavoriteRemove fills
	 * them.
	 */
	private static final String GET_SAVE_DELETE2 = API_HOST + "/audio/api.php?cmd=save_del&table=gompod&gomid=%d&gompod_intid=%d";
	
	/**
	 * 기본 콜백
	 */
	public interface OnListener {
		/**
		 * Called synchronously from the thread's constructor, so it runs on the caller's thread
		 * before start().
		 */
		public void onLoading();
		/**
		 * Receives the value isRequestSuccess holds when run() ends: the last parseEntry outcome,
		 * or false after a caught exception.
		 */
		public void onResponse(boolean result);
	}
	
	
	/**
	 * 네트워크 쓰레드
	 */
	public static class AsyncNetworkThread extends Thread {
		private WeakHandler 			mHandler;
		private Context 				mContext;
		private String 					mRequestUrl;
		private Object					mPostObject;
		/**
		 * Created fresh at the start of run() and filled by parseEntry; the resync path clears it
		 * before parsing the POST reply into it.
		 */
		private List<JsonFavoritePodcast>	mResponse;
		/**
		 * Read only when a save_list resync must build a save_update URL, which is why every
		 * public request method sets it before start().
		 */
		private long					mUserId;
		private OnListener 				mListener;
		/**
		 * Written on the worker thread and read in the posted Runnable; it starts false, so a
		 * non-OK status before any parse reports failure.
		 */
		private boolean 				isRequestSuccess;
		
		public AsyncNetworkThread(Context context, String requestUrl, OnListener listener) {
			mContext = context;
			mRequestUrl = requestUrl;
			mPostObject = null;
			mListener = listener;
			
			mHandler = new WeakHandler();
			if (mListener != null)
				mListener.onLoading();
		}
		
		public AsyncNetworkThread(Context context, String requestUrl, Object postObject, OnListener listener) {
			mContext = context;
			mRequestUrl = requestUrl;
			mPostObject = postObject;
			mListener = listener;
			
			mHandler = new WeakHandler();
			if (mListener != null)
				mListener.onLoading();
		}
		
		public void setUserId(long userId) {
			mUserId = userId;
		}
		
		private void requestGET(String requestUrl) {
			try {
				HttpRequest httpRequest = HttpRequest.get(requestUrl).readTimeout(REQUEST_TIMEOUT).connectTimeout(REQUEST_TIMEOUT);
				if (httpRequest.ok()) {

					String strResult = httpRequest.body();
					LogManager.d(TAG, "result:" + strResult);
					
					// Json 데이터 추출을 성공하였으면 업데이트 작업을 수행한다.
					isRequestSuccess = FavoriteNetworkUtilPodcast.parseEntry(mResponse, strResult);
					// Branches on the cmd in the original URL rather than the requestUrl argument.
					if (mRequestUrl.contains("cmd=save_list")) {					// 전체 즐겨찾기 목록 조회인 경우
						if (isRequestSuccess) {
							// When the preference says favorites are synced, the server copy is
							// written straight to the local DB; otherwise local and server entries
							// are reconciled first.
							if (GomAudioPreferences.getPodCastFavoriteSynced(mContext)) {
								// 서버 DB 내용을 Local DB에 삽입한다.
								LogManager.i(TAG, "서버 DB 정보를 로컬 DB에 삽입. (로컬 DB 삭제 후 삽입)");
								FavoriteNetworkUtilPodcast.updateLocalDB(mContext, mResponse);
							} else {
								// 로컬과 서버간 동기화 보정을 한다.
								// 1.로컬의 데이터가 서버에 포함되어 있는지 여부 확인
								if (!FavoriteNetworkUtilPodcast.mergeServerLocalDB(mContext, mResponse)) {
									// 동기화 할 필요 없음.
									LogManager.e(TAG, "서버와 동기화 작업 필요없음.");
									// Leaves isRequestSuccess true, so the listener reports
									// success without a second request.
									return;
								}
								
								LogManager.i(TAG, "서버와 동기화 작업 필요.");
								
								// 2.서버 DB에 업데이트
								List<JsonFavoritePodcast> data = new ArrayList<JsonFavoritePodcast>();
								if (mResponse != null) {
									final int responseSize = mResponse.size();
									for (int i=0; i<responseSize; i++) {
										// Renumbers entries by list order: for three merged
										// entries, the second argument becomes 1, 2 and 3, and the
										// other fields are copied unchanged.
										data.add(new JsonFavoritePodcast(mResponse.get(i).gompod_intid, i+1, 
												mResponse.get(i).gompod_title, mResponse.get(i).gompod_artist, 
												mResponse.get(i).gompod_thumbnail, mResponse.get(i).gompod_summary));
									}
									
									Map<String, Object> datas = new HashMap<String, Object>();
									datas.put("jsondata", new Gson().toJson(data));
									
									// Emptied so the POST reply is parsed into an empty list.
									mResponse.clear();
									// Runs on this same thread; when the server answers OK, its
									// parse result overwrites isRequestSuccess, so the listener
									// reports the update rather than the list fetch.
									requestPOST(String.format(Locale.US, POST_SAVE_UPDATE, mUserId), datas);
								}
							}
						}
					} else if (mRequestUrl.contains("cmd=save_del")) {	// 삭제인 경우
						// 삭제 결과를 Local DB에 반영한다.
						if (isRequestSuccess)
							FavoriteNetworkUtilPodcast.updateLocalDB(mContext, mResponse);
					}
				} else {
					Log.e(TAG, "status GET:" + httpRequest.code() + ":" + httpRequest.message());
				}
			} catch (Exception e) {
				e.printStackTrace();
				isRequestSuccess = false;
			}
		}

		private void requestPOST(String requestUrl, Map<String, Object> dataMap) {
			LogManager.i(TAG, "POST DATA:" + dataMap.toString());
			try {
				HttpRequest httpRequest = HttpRequest.get(requestUrl).readTimeout(REQUEST_TIMEOUT).connectTimeout(REQUEST_TIMEOUT);
				// The map is sent as form fields: for save_add it holds the fields set by
				// setPostValues, and for save_update a single jsondata entry holding Gson text.
				httpRequest.form(dataMap);
				if (httpRequest.ok()) {

					String strResult = httpRequest.body();
					Log.d(TAG, "result:" + strResult);
					
					// Json 데이터 추출을 성공하였으면 업데이트 작업을 수행한다.
					isRequestSuccess = FavoriteNetworkUtilPodcast.parseEntry(mResponse, strResult);
					// Every parsed POST reply is written locally, whether it came from an add, an
					// update or a resync.
					if (isRequestSuccess) {
						// 응답 결과를 Local DB에 반영한다.
						FavoriteNetworkUtilPodcast.updateLocalDB(mContext, mResponse);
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
			mResponse = new ArrayList<JsonFavoritePodcast>();
			// Requests built without a post object, which are the list sync and the delete, go out
			// as GET; add and update carry a post object.
			if (mPostObject == null) {
				requestGET(mRequestUrl);
			} else {
				Map<String, Object> datas = new HashMap<String, Object>();
				// The post object is cast only for save_add, while save_update serializes it as it
				// is. That is how the List from requestUpdateServerDB reaches the server. A URL
				// with neither cmd posts an empty map.
				if (mRequestUrl.contains("cmd=save_add")) {
					((JsonFavoritePodcast)mPostObject).setPostValues(datas);
				} else if (mRequestUrl.contains("cmd=save_update")) {
					datas.put("jsondata", new Gson().toJson(mPostObject));
				}
				requestPOST(mRequestUrl, datas);
			}
			
			// Reached after either request path returns, including the early return when no resync
			// is needed.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mListener != null)
						mListener.onResponse(isRequestSuccess);
				}
			});
		}
	}
	
	/**
	 * 서버와 싱크 작업을 수행.
	 * @param context
	 * @param gomID
	 * @param listener
	 */
	public static void requestSyncDB(Context context, long gomID, OnListener listener) {
		// Locale.US keeps %d as ASCII digits whatever the device locale is.
		AsyncNetworkThread req = new AsyncNetworkThread(context, String.format(Locale.US, GET_SAVE_LIST, gomID), listener);
		// The ID is also stored on the thread because a resync may build a save_update URL from
		// it.
		req.setUserId(gomID);
		req.start();
	}
	
	/**
	 * 서버와 Local DB 업데이트 작업을 수행.
	 * @param context
	 * @param gomID
	 * @param postObject
	 * @param listener
	 */
	public static void requestUpdateServerDB(Context context, long gomID, List<JsonFavoritePodcast> postObject, OnListener listener) {
		// The whole list is serialized into the single jsondata form field.
		AsyncNetworkThread req = new AsyncNetworkThread(context, String.format(Locale.US, POST_SAVE_UPDATE, gomID), postObject, listener);
		req.setUserId(gomID);
		req.start();
	}
	
	/**
	 * 사용자 즐겨찾기 추가 요청
	 * @param context
	 * @param gomID
	 * @param postObject
	 * @param listener
	 */
	public static void requestFavoriteAdd(Context context, long gomID, JsonFavoritePodcast postObject, OnListener listener) {
		// If the server's reply parses, it is written locally through updateLocalDB.
		AsyncNetworkThread req = new AsyncNetworkThread(context, String.format(Locale.US, POST_SAVE_ADD, gomID), postObject, listener);
		req.setUserId(gomID);
		req.start();
	}

	/**
	 * 즐겨찾기 사용자 삭제 요청.
	 * @param context
	 * @param gomID			userID
	 * @param contentID		content Sequence
	 * @param listener
	 */
	public static void requestFavoriteRemove(Context context, long gomID, long contentID, OnListener listener) {
		// Argument order matches the URL: the user ID fills gomid and contentID fills
		// gompod_intid.
		AsyncNetworkThread req = new AsyncNetworkThread(context, String.format(Locale.US, GET_SAVE_DELETE2, gomID, contentID), listener);
		req.setUserId(gomID);
		req.start();
	}
}
