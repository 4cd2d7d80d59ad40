/*
 * Sends the account site's login, logout and login-check requests, each on its own background
 * thread. The three static entry points differ only in the URL and in whether a login object is
 * posted, and each one builds an AsyncGomLabNetworkThread and starts it. That thread tells the
 * listener it is loading when it is constructed. It then performs a GET or a form-encoded POST
 * carrying the application's cookie, and parses a 200 reply through
 * GOMLabUtils.parsingGOMLabResponse. Finally it posts onResponse or onFailure through its handler.
 */
package com.solnezo.gomaudio.gomlab.network;

import android.content.Context;
import android.text.TextUtils;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.gomlab.network.element.GOMLabLogin;
import com.solnezo.gomaudio.gomlab.network.element.GOMLabResponse;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.WeakHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GOMLabNetworkManager {
	private static final String TAG = GOMLabNetworkManager.class.getSimpleName();

	private static final String GET_LOGIN_CHECK = GOMLabUtils.ACCOUNT_URL + "/index.gom?mode=check";
	private static final String GET_LOGOUT = GOMLabUtils.ACCOUNT_URL + "/logout.gom";
	private static final String POST_LOGIN = GOMLabUtils.ACCOUNT_URL + "/login.gom";
	
	/**
	 * Used for both the connect and the read timeout, in milliseconds, so each phase of a stalled
	 * request can wait up to 10 s.
	 */
	private final static int REQUEST_TIMEOUT = 10000;
	
	public static void requestLogin(Context context, GOMLabLogin login, OnGOMLabResponse<GOMLabResponse> listener) {
		// Passing login as the post object selects the POST branch in run; a null login would fall
		// into the GET branch instead.
		AsyncGomLabNetworkThread<GOMLabResponse> task = new AsyncGomLabNetworkThread<GOMLabResponse>(POST_LOGIN, login, listener);
		task.start();
	}

	public static void requestLogout(Context context, OnGOMLabResponse<GOMLabResponse> listener) {
		AsyncGomLabNetworkThread<GOMLabResponse> task = new AsyncGomLabNetworkThread<GOMLabResponse>(GET_LOGOUT, listener);
		task.start();
	}

	/*
	 * Response header 값은 getHeaderFields 를 사용해서 받아옴.
	 */
	public static void requestLoginChecking(Context context, OnGOMLabResponse<GOMLabResponse> listener) {
		AsyncGomLabNetworkThread<GOMLabResponse> task = new AsyncGomLabNetworkThread<GOMLabResponse>(GET_LOGIN_CHECK, listener);
		task.start();
	}

	/**
	 * One-shot request thread: the constructor fixes the URL, post object and listener, run fills
	 * mGOMLabResponse, and the outcome is then handed to the listener through the handler.
	 */
	public static class AsyncGomLabNetworkThread<T> extends Thread {
		private String mRequestUrl;
		private Object mPostObject;
		
		private WeakHandler mHandler;
		private OnGOMLabResponse<T> mListener;
		/**
		 * Null means failure; it stays null unless a 200 reply is parsed, and the posted callback
		 * reads it only after run has set it.
		 */
		private GOMLabResponse mGOMLabResponse;
		
		public AsyncGomLabNetworkThread(String url, OnGOMLabResponse<T> listener) {
			mRequestUrl = url;
			mPostObject = null;

			mListener = listener;
			mHandler = new WeakHandler();
			
			// onLoading fires on the thread that constructs the task, before start is called, not
			// on the network thread.
			if(mListener != null)
				mListener.onLoading();
		}

		public AsyncGomLabNetworkThread(String url, Object postObject, OnGOMLabResponse<T> listener) {
			mRequestUrl = url;
			mPostObject = postObject;

			mListener = listener;
			mHandler = new WeakHandler();
			
			if(mListener != null)
				mListener.onLoading();
		}
		
		/**
		 * Builds a form-encoded body in which names and values are UTF-8 URL-encoded and joined
		 * with '&'; e.g. (id, "a b") and (pw, "x&y") give "id=a+b&pw=x%26y", and an empty list
		 * gives "".
		 */
		private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
			StringBuilder result = new StringBuilder();
			boolean first = true;
			for (NameValuePair pair : params) {
				if (first) {
					first = false;
				} else
					result.append("&");

				result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
				result.append("=");
				result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			return result.toString();
		}
		
		@Override
		public void run() {
			super.run();

			HttpURLConnection conn = null;
			LogManager.d(TAG, "RequestUrl:" + mRequestUrl);
			// Cleared first so that any path that does not parse a reply ends in onFailure.
			mGOMLabResponse = null;
			if (mPostObject == null) {
				try {
					// Swaps the ACCOUNT_URL prefix for the property's value; the property defaults
					// to ACCOUNT_URL itself, so the URL is unchanged when it is unset.
					URL url = new URL(mRequestUrl.replace(GOMLabUtils.ACCOUNT_URL, System.getProperty(GOMLabUtils.ACCOUNT_URL_PROPERTY, GOMLabUtils.ACCOUNT_URL)));
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					
					conn.setConnectTimeout(REQUEST_TIMEOUT);
					conn.setReadTimeout(REQUEST_TIMEOUT);
					conn.setDoOutput(true);
					conn.setDoInput(true);

                    StringBuilder cookie = new StringBuilder();
                    // The application object is handed this builder to fill with the cookie string
                    // that is then sent.
                    GomAudioApplication.getInstance().setHttpUrlConnectionCookie(cookie);

                    conn.setRequestProperty("Cookie", cookie.toString());
                    String getCookie = conn.getRequestProperty("Cookie");
					// Only whether a cookie is present is logged, never its value.
					LogManager.i(TAG, "get Cookie set:" + !TextUtils.isEmpty(getCookie));
					
					// getResponseCode sends the request and blocks within the timeouts; any status
					// other than 200 leaves the response null.
					int status = conn.getResponseCode();
					if (status == HttpURLConnection.HTTP_OK) {
						// 정상적으로 통신되었을경우 json 형태의 문자열로 데이터가 넘어옴
						LogManager.d(TAG, "status " + "GET : " + status + ":" + conn.getResponseMessage());
						InputStream in = conn.getInputStream();

						BufferedReader reader = new BufferedReader(new InputStreamReader(in));
						StringBuilder builder = new StringBuilder();

						// Each line gets a trailing newline, so a one-line reply "{...}" becomes
						// "{...}\n"; an empty reply stays "", and the parser then skips the body.
						for (String line = reader.readLine(); line != null; line = reader.readLine()) {
							builder.append(line + "\n");
						}

						reader.close();

						if(!TextUtils.isEmpty(builder.toString())) {
							LogManager.i(TAG, builder.toString());
						}

						// The headers are passed too, because the gsi session value arrives in
						// Set-Cookie rather than in the body.
						mGOMLabResponse = GOMLabUtils.parsingGOMLabResponse(conn.getHeaderFields(), builder.toString());
					} else {
						LogManager.e(TAG, "status " + "GET : " + status + ":" + conn.getResponseMessage());
					}

				} catch (Exception e) {
					// Malformed URLs, timeouts and I/O errors are only printed; the response stays
					// null and the listener later gets onFailure.
					e.printStackTrace();
				} finally {
					// conn is still null if opening the connection failed, hence the check.
					if (conn != null)
						conn.disconnect();
				}
			} else {
				List<NameValuePair> postValue = new ArrayList<NameValuePair>();
				
				// Only a GOMLabLogin fills the pairs; any other post object sends an empty body.
				if(mPostObject instanceof GOMLabLogin) {
					((GOMLabLogin)mPostObject).setPostNamevaluePair(postValue);
				}
				
				try {
					URL url = new URL(mRequestUrl.replace(GOMLabUtils.ACCOUNT_URL, System.getProperty(GOMLabUtils.ACCOUNT_URL_PROPERTY, GOMLabUtils.ACCOUNT_URL)));
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("POST");
					conn.setConnectTimeout(REQUEST_TIMEOUT);
					conn.setReadTimeout(REQUEST_TIMEOUT);
					conn.setDoOutput(true);
					conn.setDoInput(true);

					StringBuilder cookie = new StringBuilder();
                    GomAudioApplication.getInstance().setHttpUrlConnectionCookie(cookie);

					conn.setRequestProperty("Cookie", cookie.toString());
                    String getCookie = conn.getRequestProperty("Cookie");
                    LogManager.i(TAG, "post Cookie set:" + !TextUtils.isEmpty(getCookie));

					// The body has to be written and closed before getResponseCode, which is the
					// call that sends it and reads the reply.
					OutputStream os_in = conn.getOutputStream();
					BufferedWriter bwriter = new BufferedWriter(new OutputStreamWriter(os_in, "UTF-8"));
					bwriter.write(getQuery(postValue));
					bwriter.flush();
					bwriter.close();
					os_in.close();

					int status = conn.getResponseCode();
					if (status == HttpURLConnection.HTTP_OK) {
						// 정상적으로 통신되었을경우 json 형태의 문자열로 데이터가 넘어옴
						LogManager.d(TAG, "status " + "POST : " + status + ":" + conn.getResponseMessage());
						InputStream in = conn.getInputStream();

						BufferedReader reader = new BufferedReader(new InputStreamReader(in));
						StringBuilder builder = new StringBuilder();

						for (String line = reader.readLine(); line != null; line = reader.readLine()) {
							builder.append(line + "\n");
						}

						reader.close();

						mGOMLabResponse = GOMLabUtils.parsingGOMLabResponse(conn.getHeaderFields(), builder.toString());
					} else {
						LogManager.e(TAG, "status " + "POST : " + status + ":" + conn.getResponseMessage());
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null)
						conn.disconnect();
				}
			}
			
			// Reached after either branch, success or not, so every run posts one onResponse or
			// onFailure.
			mHandler.post(new Runnable() {
				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					if(mGOMLabResponse != null) {
						// The unchecked cast relies on T being GOMLabResponse, which all three
						// entry points use.
						mListener.onResponse((T) mGOMLabResponse);
					}else {
						mListener.onFailure();
					}
				}
			});
		}
	}
	
}
