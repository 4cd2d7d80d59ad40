/*
 * Turns a raw account-site reply into a GOMLabResponse and keeps the stored login state in step
 * with the server. parsingGOMLabResponse reads the gsi session value from the Set-Cookie headers
 * and then the user fields from a JSON object body; GOMLabNetworkManager calls it for each 200
 * reply. loginChecking asks the server to confirm a stored session. Depending on the result, it
 * saves or clears the user info and gsi in GomAudioPreferences and then reports a boolean.
 */
package com.solnezo.gomaudio.gomlab.network;

import android.content.Context;
import android.text.TextUtils;

import com.solnezo.gomaudio.gomlab.network.element.GOMLabResponse;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

public class GOMLabUtils {
	private static final String TAG = GOMLabUtils.class.getSimpleName();

	/**
	 * The account site: the login, sign-up and profile pages and the login-check and logout calls
	 * all live on this one host. The system property ACCOUNT_URL_PROPERTY (e.g.
	 * http://127.0.0.1:8080), read by GOMLabNetworkManager at each call, points the calls at
	 * another address.
	 */
	public static final String ACCOUNT_URL = "https://auth.account-service.example";
	public static final String ACCOUNT_URL_PROPERTY = "gomlab.account.url";
	/**
	 * ACCOUNT_URL without its scheme ("//host"), the form the page checks match against.
	 */
	public static final String ACCOUNT_URN = ACCOUNT_URL.substring(ACCOUNT_URL.indexOf("//"));

	/**
	 * Set-Cookie header의 gsi 값과 json 형태의 body를 파싱한다.
	 * @param headers - RESPONSE HEADER
	 * @param body - RESPONSE BODY
	 * @return GOMLabResponse
	 */
	public static GOMLabResponse parsingGOMLabResponse(Map<String, List<String>> headers, String body) {
		LogManager.i(TAG, "body:" + body);

		// Starts from the GOMLabResponse defaults, so any field that neither the headers nor the
		// body set keeps its default.
		GOMLabResponse response = new GOMLabResponse();

		if (headers != null) {
			try {
				// HttpURLConnection maps the status line under a null key, hence the isEmpty
				// check. Header names are matched without regard to case, as HTTP defines them.
				for (String key : headers.keySet()) {
					// gsi=deleted   로 넘어올경우 로그아웃의 성공으로 간주한다.
					if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("Set-Cookie")) {
						List<String> values = headers.get(key);
						if (values != null) {
							int value_count = values.size();

							for (int index = 0; index < value_count; index++) {
								String cookie = values.get(index);
								// The cookie "gsi=abc; Path=/" splits on "; " into "gsi=abc" and
								// "Path=/", and "gsi=abc" splits on '=' into gsi and abc, so mGSI
								// becomes abc; "gsi=deleted" clears mGSI and marks the user logged
								// out. A later gsi cookie overwrites an earlier one.
								if (!TextUtils.isEmpty(cookie) && cookie.contains("gsi")) {
									String[] cookiearray = cookie.split("; ");
									for (int i = 0; i < cookiearray.length; i++) {
										String[] cookiegsi = cookiearray[i].split("=");
										if (cookiegsi[0].equals("gsi")) {
											if (!TextUtils.isEmpty(cookiegsi[1]) && !cookiegsi[1].equals("deleted")) {
												response.mGSI = cookiegsi[1];
												response.isLogined = true;
												LogManager.i(TAG, "GSI received");
											} else {
												response.mGSI = null;
												response.isLogined = false;
											}
											// Stops at the first gsi pair within this cookie
											// string.
											break;
										}
									}
								}

								LogManager.d(TAG, key + " received");
							}
						}
					}
				}
			} catch (Exception e) {
				// An exception aborts the rest of the header scan; fields set so far are kept and
				// the body is still parsed.
				e.printStackTrace();
			}
		}
		
		// Body parsing runs after the cookies, so a JSON object body sets isLogined to true even
		// when the cookie said deleted.
		if(!TextUtils.isEmpty(body)) {
			try {
				JsonParser parser = new JsonParser();
				JsonElement element = parser.parse(body);
				
				if(element.isJsonObject()) {
					response.isLogined = true;
					// Each field is copied only when its value is not JSON null, so a null field
					// keeps its default.
					if(!(element.getAsJsonObject().get("autologin").isJsonNull()))
						response.isAutoLogin = Integer.parseInt(element.getAsJsonObject().get("autologin").getAsString());
					if(!(element.getAsJsonObject().get("user_id").isJsonNull()))
						response.mUserId = element.getAsJsonObject().get("user_id").getAsLong();
					if(!(element.getAsJsonObject().get("username").isJsonNull()))
						response.mNickName = element.getAsJsonObject().get("username").getAsString();
					if(!(element.getAsJsonObject().get("user_email").isJsonNull()))
						response.mEmail = element.getAsJsonObject().get("user_email").getAsString();
					if(!(element.getAsJsonObject().get("user_profile").isJsonNull()))
						response.mUserProfileUrl = element.getAsJsonObject().get("user_profile").getAsString();
					if(!(element.getAsJsonObject().get("user_sns_from").isJsonNull()))
						response.mSNSFrom = element.getAsJsonObject().get("user_sns_from").getAsString();

					LogManager.i(TAG, String.format("autologin:%s NickName:%s SNS:%s Email:%s user_id:%s Profile:%s", response.isAutoLogin, response.mNickName, response.mSNSFrom, response.mEmail, response.mUserId, response.mUserProfileUrl));
				}else {
					// Valid JSON that is not an object, such as an array or a bare string, resets
					// the user fields to their empty values and marks the user logged out.
					response.mNickName = null;
					response.mSNSFrom = null;
					response.mEmail = null;
					response.mUserId = -1;
					response.mUserProfileUrl = null;

					response.isLogined = false;
					response.isAutoLogin = 0;
				}
			} catch (Exception e) {
				// Unparseable text is only printed; the cookie-derived fields stay as set.
				e.printStackTrace();
			}
		}
		
		// The raw body is kept even when parsing failed.
		response.mBody = body;
		return response;
	}
	
	public static void loginChecking(final Context context, final OnGOMLabResponse<Boolean> l) {
		// A null context returns without notifying the listener at all.
		if(context == null) return;
		// Without a stored gsi no request is made, and false is reported at once without
		// onLoading.
		if(!TextUtils.isEmpty(GomAudioPreferences.getGOMlabLoginGSI(context))) {
			GOMLabNetworkManager.requestLoginChecking(context, new OnGOMLabResponse<GOMLabResponse>() {
				@Override
				public void onLoading() {
					if(l != null) l.onLoading();
				}
				@Override
				public void onResponse(GOMLabResponse result) {
					if(result.isLogined) {
						// Maps the SNS source to a stored code: absent or empty gives 0, facebook
						// 1, google 2, and any other value -1.
						int snsFrom = 0;
						if(!TextUtils.isEmpty(result.mSNSFrom)) {
							if(result.mSNSFrom.equals("facebook")) {
								snsFrom = 1;
							}else if(result.mSNSFrom.equals("google")) {
								snsFrom = 2;
							}else {
								snsFrom = -1;
							}
						}
						
						GomAudioPreferences.setGOMlabUserInfo(context,
								snsFrom
								, result.mNickName
								, result.mEmail
								, result.mUserProfileUrl
								, result.isAutoLogin
								, result.mUserId);

						if(l != null) l.onResponse(true);
					}else {
						// When the server no longer reports a login, the stored user info and gsi
						// are wiped.
						GomAudioPreferences.setGOMlabUserInfo(context, -1, null, null, null, 0, -1);
						GomAudioPreferences.setGOMlabGsi(context, null);
						if(l != null) l.onResponse(false);
					}
				}
				@Override
				public void onFailure() {
					// A network or HTTP failure reports false but keeps the stored login data,
					// unlike a negative check.
					if(l != null) l.onResponse(false);
				}
			});
		}else {
			if(l != null) l.onResponse(false);
		}
	}
}
