/*
 * Builds lyrics-server request URLs and runs each one on its own AsyncNetworkManager task. The
 * task calls the listener's onLoading on the UI thread, does the HTTP work in the background, then
 * calls onResponse with the parsed reply, or onFailure when the result is null. Requests without a
 * post object are GETs. The old-format view URL goes through the Apache client and is re-encoded
 * from EUC-KR to UTF-8 before parsing, while every other GET uses HttpRequest. Requests built with
 * a post object are sent as form POSTs whose fields come from that object. Every URL passes
 * through serverUrl, so a system property can redirect all of them.
 */
package com.solnezo.gomaudio.synclyrics;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.synclyrics.element.LyricsReply;
import com.solnezo.gomaudio.synclyrics.element.SinkMapping;
import com.solnezo.gomaudio.synclyrics.element.SinkRecommend;
import com.solnezo.gomaudio.synclyrics.element.SinkRegist;
import com.solnezo.gomaudio.synclyrics.element.SinkReport;
import com.solnezo.gomaudio.synclyrics.element.SinkTempSave;
import com.solnezo.gomaudio.synclyrics.element.SinkTempSavedRemove;
import com.solnezo.gomaudio.synclyrics.listener.OnSyncLyricsResponse;
import com.solnezo.gomaudio.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SyncLyricsNetworkManager {
	
	private static final String TAG = SyncLyricsNetworkManager.class.getSimpleName();

	/**
	 * Prefix of every endpoint constant below. serverUrl replaces exactly this prefix, so the
	 * constants must begin with it verbatim.
	 */
	private static final String BASE_URL = "https://lyrics.example/api/";

	/**
	 * System property holding the address that stands for BASE_URL, e.g. a local lyrics server at
	 * http://127.0.0.1:8080/api/. Unset, requests go to BASE_URL.
	 */
	public static final String LYRICS_SERVER_PROPERTY = "gomaudio.lyrics.server";
	
	private static final String GET_SEARCH_FILEKEY = BASE_URL + "sink_list.gom?file_key=%s&hkey=%s&registflag=%s";
	/**
	 * String.format fills the three placeholders in order: the file key, the hkey, then y or n for
	 * registflag.
	 */
	private static final String GET_SEARCH_FILEKEY_NEW = BASE_URL + "sink_list.gom?file_key=%s&hkey=%s&registflag=%s&api_version=1&limit=3";
	private static final String GET_SEARCH_ONLY_KEYWORD = BASE_URL + "sink_search.gom?keyword=%s";
	private static final String GET_SEARCH_KEYWORD = BASE_URL + "sink_search.gom?title=%s&artist=%s";
	/**
	 * fft_no is inserted as given, while title, artist and album are URL-encoded by the caller
	 * before formatting.
	 */
	private static final String GET_SEARCH_KEYWORD_DETAIL = BASE_URL + "sink_fftSearch.gom?fft_no=%s&title=%s&artist=%s&album=%s";
	
	private static final String GET_COMPLETED_LIST = BASE_URL + "mypage/complete_regist_list.gom";
	private static final String GET_TEMP_SAVED_LIST = BASE_URL + "mypage/temp_regist_list.gom";
	
	/**
	 * doInBackground picks the old-API branch by matching the start of this string, so this prefix
	 * and that literal must stay identical.
	 */
	private static final String GET_VIEW_SYNCLYRICS_OLD = BASE_URL + "sink_view.gom?serverflag=old&lyrics_key=%s&alias=%s&urlencoding=1";
	private static final String GET_VIEW_SYNCLYRICS_NEW = BASE_URL + "sink_view.gom?lyrics_key=%s&fft_no=%s&lyrics_no=%s";
	
	private static final String GET_VIEW_TEMP_SAVED_LYRICS = BASE_URL + "mypage/temp_regist_view.gom?lyrics_key=%s";
	
	private static final String POST_RECOMMEND = BASE_URL + "sink_recommend.gom";
	private static final String POST_REPORT = BASE_URL + "sink_report.gom";
	private static final String POST_REGIST = BASE_URL + "sink_regist.gom";
	private static final String POST_TEMP_SAVE = BASE_URL + "sink_temp_regist.gom";
	private static final String POST_TEMP_SAVED_REMOVE = BASE_URL + "mypage/temp_regist_delete.gom";
	private static final String POST_MAPPING = BASE_URL + "sink_mapping.gom";
	
	/**
	 * 60,000 ms, used as both the connect and the read timeout on every request path.
	 */
	private static final int REQUEST_TIMEOUT = 1000 * 60;
	
	//서버로부터 받은 가사 데이터를 저장하는 경로
	public static final String SAVED_DIR =  Environment.getExternalStorageDirectory().toString() + "/GOMAudio";
	
	/**
	 * 가사 찾기: 지문검색
	 */
	public static AsyncNetworkManager<LyricsReply> requestSearchFileKey(Context context, String fileKey, String hkey, boolean registFlag, OnSyncLyricsResponse<LyricsReply> response) {
		// registFlag true gives registflag=y and false gives n, while fileKey and hkey go in
		// unencoded. The task is returned so the caller can later call requestShowdown on it.
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, String.format(GET_SEARCH_FILEKEY_NEW, fileKey, hkey, registFlag ? "y" : "n"), response);
		request.execute();
		return request;
	}
	
	/**
	 * 가사 찾기: 키워드 검색
	 */
	public static void requestSearchOnlyKeyword(Context context, String keyword, OnSyncLyricsResponse<LyricsReply> response) {
		// The keyword is URL-encoded through SyncLyricsUtils before it is placed in the query.
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, String.format(GET_SEARCH_ONLY_KEYWORD, SyncLyricsUtils.encodingUTF8(keyword)), response);
		request.execute();
	}
	
	/**
	 * 가사 찾기: 신규 키워드 검색
	 */
	public static void requestSearchKeywordNew(Context context, String title, String artist, OnSyncLyricsResponse<LyricsReply> response) {
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, String.format(GET_SEARCH_KEYWORD, SyncLyricsUtils.encodingUTF8(title), SyncLyricsUtils.encodingUTF8(artist)), response);
		request.execute();
	}
	
	/**
	 * 가사 찾기: 상세 검색
	 */
	public static void requestSearchKeywordDetail(Context context, String fftNo, String title, String artist, String albumTitle, OnSyncLyricsResponse<LyricsReply> response) {
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, String.format(GET_SEARCH_KEYWORD_DETAIL, fftNo, SyncLyricsUtils.encodingUTF8(title), SyncLyricsUtils.encodingUTF8(artist), SyncLyricsUtils.encodingUTF8(albumTitle)), response);
		request.execute();
	}
	
	/**
	 * 마이페이지: 등록 가사 리스트
	 */
	public static void requestCompletedList(Context context, OnSyncLyricsResponse<LyricsReply> response) {
		// The URL carries no parameters, so the list returned depends only on the cookie header
		// added in doInBackground.
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, GET_COMPLETED_LIST, response);
		request.execute();
	}
	
	/**
	 * 마이페이지: 임시저장 가사 리스트
	 */
	public static void requestTempSavedList(Context context, OnSyncLyricsResponse<LyricsReply> response) {
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, GET_TEMP_SAVED_LIST, response);
		request.execute();
	}
	
	/**
	 * 마이페이지: 임시저장 가사 삭제
	 */
	public static void requestTempSavedRemove(Context context, SinkTempSavedRemove sinkTempSavedRemove, OnSyncLyricsResponse<LyricsReply> response) {
		// Passing a post object makes doInBackground take the POST branch with this object's
		// fields.
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, POST_TEMP_SAVED_REMOVE, sinkTempSavedRemove, response);
		request.execute();
	}
	
	/**
	 * 가사 정보 보기(New API)
	 */
	public static void requestViewSyncLyricsNew(Context context, String lyricsKey, String fftNo, String lyricsNo, OnSyncLyricsResponse<LyricsReply> response) {
		// lyricsKey, fftNo and lyricsNo are inserted without URL encoding.
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, String.format(GET_VIEW_SYNCLYRICS_NEW, lyricsKey, fftNo, lyricsNo), response);
		request.execute();
	}
	
	/**
	 * 가사 정보 보기(OLD API)
	 */
	public static void requestViewSyncLyricsOld(Context context, String lyricsKey, String alias, OnSyncLyricsResponse<LyricsReply> response) {
		// This URL matches the old-API prefix test, so its reply is fetched with the Apache client
		// and converted from EUC-KR before parsing.
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, String.format(GET_VIEW_SYNCLYRICS_OLD, lyricsKey, SyncLyricsUtils.encodingUTF8(alias)), response);
		request.execute();
	}
	
	/**
	 * 임시 저장된 가사 상세 정보
	 */
	public static void requestViewTempSavedLyrics(Context context, String lyricsKey, OnSyncLyricsResponse<LyricsReply> response) {
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, String.format(GET_VIEW_TEMP_SAVED_LYRICS, lyricsKey), response);
		request.execute();
	}
	
	/**
	 * 가사 추천 요청
	 */
	public static void requestRecommend(Context context, SinkRecommend sinkRecommend, OnSyncLyricsResponse<LyricsReply> response) {
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, POST_RECOMMEND, sinkRecommend, response);
		request.execute();
	}
	
	/**
	 * 가사 신고 요청
	 */
	public static void requestReport(Context context, SinkReport sinkReport, OnSyncLyricsResponse<LyricsReply> response) {
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, POST_REPORT, sinkReport, response);
		request.execute();
	}
	
	/**
	 * 가사 저장 요청
	 */
	public static void requestRegist(Context context, SinkRegist sinkRegist, OnSyncLyricsResponse<LyricsReply> response) {
		// SinkRegist is the only post type whose reply is parsed together with the response
		// headers.
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, POST_REGIST, sinkRegist, response);
		request.execute();
	}
	
	/**
	 * 임시 가사 저장
	 */
	public static void requestTempSave(Context context, SinkTempSave sinkTempSave, OnSyncLyricsResponse<LyricsReply> response) {
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, POST_TEMP_SAVE, sinkTempSave, response);
		request.execute();
	}
	
	/**
	 * 가사 매핑 요청
	 */
	public static void requestMapping(Context context, SinkMapping sinkMapping, OnSyncLyricsResponse<LyricsReply> response) {
		AsyncNetworkManager<LyricsReply> request = new AsyncNetworkManager<LyricsReply>(context, POST_MAPPING, sinkMapping, response);
		request.execute();
	}

    /**
     * Old API 응답을 txt로 저장 한다.
     */
	private static void saveFile(InputStream is, String header ) {
		// Creates SAVED_DIR if it is missing, then writes the header bytes in the platform default
		// charset. It then copies the stream in 4096-byte chunks. Errors are printed, and the
		// stream is closed in finally.
		FileOutputStream fos = null;

		File savedDir = new File(SAVED_DIR);
		if( savedDir.exists() == false ) {
			savedDir.mkdirs();
		}

		// The file is named after the current track, and FileOutputStream opens it without append,
		// so a second save for the same track replaces the first.
		String fileName = "OLD_" + GomAudioApplication.getInstance().getServiceInterface().getTrackName() + ".txt";
		File saveFile = new File(savedDir,fileName);

		try {
			fos = new FileOutputStream(saveFile);
			fos.write(header.getBytes());

			int size = -1;
			byte[] buffer = new byte[4096];
			while( (size = is.read(buffer)) != -1 ) {
				fos.write(buffer,0,size);
			}

			fos.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

    /**
     * New API 응답을 txt로 저장 한다.
     */
	private static void saveFile(String lyricsInfo, String header ) {
		OutputStreamWriter writer = null;

		File savedDir = new File(SAVED_DIR);
		if( savedDir.exists() == false ) {
			savedDir.mkdirs();
		}

		String fileName = "NEW_" + GomAudioApplication.getInstance().getServiceInterface().getTrackName() + ".txt";
		File saveFile = new File(savedDir,fileName);
		try {
			// The writer uses the platform default charset for both the header and the lyrics
			// text, and the file is named NEW_ plus the track name.
			FileOutputStream fos = new FileOutputStream(saveFile);
			writer = new OutputStreamWriter(fos);
			writer.write(header);
			writer.write(lyricsInfo);
			writer.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The request URL with BASE_URL replaced by the address in LYRICS_SERVER_PROPERTY, if set.
	 */
	private static String serverUrl(String requestUrl) {
		String server = System.getProperty(LYRICS_SERVER_PROPERTY);
		// Only URLs that start with BASE_URL are rewritten. The property value replaces the prefix
		// exactly, so a value without a trailing slash is joined directly to the endpoint name.
		if (server != null && requestUrl.startsWith(BASE_URL)) {
			return server + requestUrl.substring(BASE_URL.length());
		}
		return requestUrl;
	}

	/**
	 * 가사 요청 관리자
	 */
	public static class AsyncNetworkManager<T> extends AsyncTask<Void, Void, T> {
		private OnSyncLyricsResponse<T> mListener;
		private Context mContext;
		private String mRequestUrl;
		private Object mPostObject;
		/**
		 * Set only by requestSyncLyrics on the old-API path, so requestShowdown can abort that
		 * GET.
		 */
		private HttpGet mHttpGet;
		/**
		 * Set by every other request path in doInBackground. requestShowdown disconnects it only
		 * when mHttpGet is null.
		 */
		private HttpRequest mHttpRequest;
		
		/**
		 * With mPostObject left null, doInBackground always takes the GET branch.
		 */
		public AsyncNetworkManager(Context context, String requestUrl, OnSyncLyricsResponse<T> listener) {
			mContext = context;
			mRequestUrl = requestUrl;
			mPostObject = null;
			mListener = listener;
		}
		
		/**
		 * A non-null postObject makes the request a form POST. Passing null here behaves like the
		 * GET constructor.
		 */
		public AsyncNetworkManager(Context context, String requestUrl, Object postObject, OnSyncLyricsResponse<T> listener) {
			mContext = context;
			mRequestUrl = requestUrl;
			mPostObject = postObject;
			mListener = listener;
		}
		
		/**
		 * Checks mHttpGet first, so at most one of the two connections is closed per call. A
		 * RuntimeException from disconnect is printed rather than thrown.
		 */
		public void requestShowdown() {
			if(mHttpGet != null) {
				mHttpGet.abort();
				LogManager.e(TAG, "requestShowdown abort");
			}
			else if(mHttpRequest != null) {
				try {
					mHttpRequest.disconnect();
					LogManager.e(TAG, "requestShowdown close");
				}
				catch(RuntimeException e) {e.printStackTrace();}
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the listener sees the loading state
			// before any network work starts.
			mListener.onLoading(); 
			requestShowdown();
			super.onPreExecute();
		}
		
		@Override
		protected T doInBackground(Void... voids) {
			LogManager.d(TAG, "RequestUrl start:" + mRequestUrl);
			
			if(mPostObject == null) {
				//OLD API
				try {
					// The raw URL is tested, not the serverUrl result, so an old-API request stays
					// on this branch even when the server property redirects it.
					if(mRequestUrl.contains("https://" + "lyrics.example/api/sink_view.gom?serverflag=old") == true) {
						// The body is read as EUC-KR and handed to the parser as UTF-8 bytes. A
						// null stream means there was no entity, or the body was empty after
						// stripping.
						InputStream isStream = requestSyncLyrics(mRequestUrl, "EUC-KR", "UTF-8");
						if(isStream != null) {
							return (T)SyncLyricsUtils.parsingSyncLyrics(isStream);
						}
						else {
							Log.e(TAG, "status GET(OLD)");
							return null;
						}
					}
					//NEW API
					else {
						//1. 새로운 HttpRequest를 만든다.
						mHttpRequest = HttpRequest.get(serverUrl(mRequestUrl));

						//2. 요청을 위한 Option을 설정한다.
						mHttpRequest.readTimeout(REQUEST_TIMEOUT);					
						mHttpRequest.connectTimeout(REQUEST_TIMEOUT);

						//3. 사용자 인증을 위해 쿠키를 설정한다.
						StringBuilder cookie = new StringBuilder();
						// The builder is passed in empty, and whatever it holds after the call is
						// sent as the Cookie header.
						GomAudioApplication.getInstance().setHttpUrlConnectionCookie(cookie);
						mHttpRequest.header("Cookie", cookie.toString());

						//4. 응답을 받아 파싱한다.
						if(mHttpRequest.ok()) {
							// In this HTTP library, ok() is true only for status 200. The body is
							// trimmed before it is parsed.
							String responseBody = mHttpRequest.body().trim();
							if(mHttpRequest.headers() != null) {
								LogManager.d(TAG, mHttpRequest.headers().toString());
							}
							else {
								LogManager.d(TAG, "header is null");
							}
							return (T)SyncLyricsUtils.parsingSyncLyrics(responseBody);
						} else {
							Log.e(TAG, "status GET(NEW):" + mHttpRequest.code() + ":" + mHttpRequest.message());
							return null;
						}
					}
				}
				catch (Exception e) {
					// Any exception from the request or from parsing falls through to the final
					// return null, which onPostExecute reports as a failure.
					e.printStackTrace();
				}
			}else {
				//1. Post 명령을 parameter화 한다.
				Map<String, String> content = new HashMap<String, String>();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Each of the six known post types adds its own fields to params. An object of any
				// other type leaves params empty, so an empty form is posted.
				if(mPostObject instanceof SinkRecommend) { ((SinkRecommend)mPostObject).setPostNamevaluePair(params); }
				else if(mPostObject instanceof SinkReport) {((SinkReport)mPostObject).setPostNamevaluePair(params);}
				else if(mPostObject instanceof SinkRegist) {((SinkRegist)mPostObject).setPostNamevaluePair(params);}
				else if(mPostObject instanceof SinkTempSave) {((SinkTempSave)mPostObject).setPostNamevaluePair(params);}
				else if(mPostObject instanceof SinkTempSavedRemove) {((SinkTempSavedRemove)mPostObject).setPostNamevaluePair(params);}
				else if(mPostObject instanceof SinkMapping) {((SinkMapping)mPostObject).setPostNamevaluePair(params);}

				try {
					//2. Parameter 목록을 Map으로 변환한다.
					int length = params.size();
					for(int i = 0; i < length; i++) {
						// A name that appears more than once in params keeps only its last value,
						// because HashMap.put replaces the earlier entry.
						content.put(params.get(i).getName(), params.get(i).getValue());
					}

					//3. Parameter화한 데이터들을 전송한다.
					mHttpRequest = HttpRequest.post(serverUrl(mRequestUrl));

					//4. 요청을 위한 Option을 설정한다.
					mHttpRequest.readTimeout(REQUEST_TIMEOUT);					
					mHttpRequest.connectTimeout(REQUEST_TIMEOUT);

					//5. 사용자 인증을 위해 쿠키를 설정한다.
					StringBuilder cookie = new StringBuilder();
					GomAudioApplication.getInstance().setHttpUrlConnectionCookie(cookie);
					mHttpRequest.header("Cookie", cookie.toString());

					//6. Post 데이터를 전송하고 응답을 기다린다.
					mHttpRequest.form(content);

					//7. 정상 응답을 받았으면 응답을 파싱하여 리턴한다.
					if(mHttpRequest.ok()) {
						String responseBody = mHttpRequest.body().trim();
						// For a registration, the response headers are passed to the parser along
						// with the trimmed body.
						if(mPostObject instanceof SinkRegist) {
							return (T)SyncLyricsUtils.parsingSyncLyrics(mHttpRequest.headers(), responseBody);
						}
						else {
							return (T)SyncLyricsUtils.parsingSyncLyrics(responseBody);
						}
					}
					else {
						// A non-200 status logs the code and message, then falls through to return
						// null.
						Log.e(TAG, "status POST(NEW):" + mHttpRequest.code() + ":" + mHttpRequest.message());
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(T replyInfo) {
			
			LogManager.i(TAG, "RequestUrl end:" + mRequestUrl);

			// Null from doInBackground selects onFailure, whether it came from a bad status, an
			// exception or an empty old-API body.
			if(replyInfo != null) {
				mListener.onResponse(replyInfo);
			}
			else {
				mListener.onFailure();
			}			
			super.onPostExecute(replyInfo);
		}
		
		private InputStream requestSyncLyrics(String requestUrl, String readCharset, String writeCharset) throws IllegalStateException, IOException {
			
			// A new client is created for each request, with both the connect and socket timeouts
			// set to REQUEST_TIMEOUT.
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();		
			HttpConnectionParams.setConnectionTimeout(params, REQUEST_TIMEOUT);		
			HttpConnectionParams.setSoTimeout(params, REQUEST_TIMEOUT);		

			// Stored in the field before execute blocks, so requestShowdown can abort it from
			// another thread while it is waiting.
			mHttpGet = new HttpGet(serverUrl(requestUrl));
			HttpResponse response = httpClient.execute(mHttpGet);	
 
			return getSyncLyricsXmlFromResponse(response, readCharset, writeCharset);
		}
		
		private InputStream getSyncLyricsXmlFromResponse(HttpResponse response, String readCharset, String writeCharset) {
			HttpEntity entity;
			InputStream lyricsStream = null;
			try {
				entity = response.getEntity();
				if (entity != null) {
					InputStream stream = entity.getContent();
					// Removes processing-instruction tags: for example, <?xml version="1.0"
					// encoding="euc-kr"?> at the start of the body is deleted, leaving only the
					// element markup.
					String lyricsXml = convertInputStreamToString(stream, readCharset).replaceAll("<[?]+?[^>]*+[?]?+>", "");
					LogManager.v(TAG, "lyricsXml:"  + lyricsXml);
					// An empty string after stripping leaves lyricsStream null, which the caller
					// treats as a failed request.
					if(lyricsXml.length() > 0) {
						lyricsStream = convertStringToInputStream(lyricsXml, writeCharset);
					}
					stream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return lyricsStream;
		}
		
		private String convertInputStreamToString(InputStream is, String charset) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// stream as one token. An empty stream makes next() throw, and the catch in
			// getSyncLyricsXmlFromResponse then returns null.
			Scanner s = new Scanner(is, charset).useDelimiter("\\A");
			return s.next();
		}
		
		private InputStream convertStringToInputStream(String str, String charset) {
			try {
				// An unsupported charset name makes getBytes throw, and the method returns null
				// instead.
				return new ByteArrayInputStream(str.getBytes(charset));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
