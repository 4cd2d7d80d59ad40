/*
 * Builds one Retrofit service for the add-on info endpoint and shares it through getInstance.
 * getAddonInfo queues a GET with the package and lang query parameters and hands the Gson-parsed
 * JsonObject to the listener. Retrofit runs the request off the calling thread and, on Android,
 * delivers its callbacks on the main thread. Success and failure both end in exactly one onAdInfo
 * call, with null for anything but a successful answer with a body.
 */
package com.solnezo.gomaudio.ads;

import android.content.Context;

import com.google.gson.JsonObject;
import com.solnezo.gomaudio.util.LogManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Client of the add-on info server, which tells the app which add-on offers to show for its
 * package and language. The server address is SERVER_URL unless the system property
 * {@value #SERVER_URL_PROPERTY} names another one.
 */
public class RetrofitAdClient {
	private static final String TAG = RetrofitAdClient.class.getSimpleName();

	/**
	 * Retrofit resolves the relative path addon/info against this base, so the address keeps its
	 * trailing slash.
	 */
	private final static String SERVER_URL = "http://addon-api.example/";
	public final static String SERVER_URL_PROPERTY = "gomaudio.addon.server";

	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static RetrofitAdClient mInstance = null;
	private final AdInfoService service;

	/** Called once per request, with the server's answer or null when it failed. */
	public interface AdInfoListener {
		void onAdInfo(JsonObject adInfo);
	}

	interface AdInfoService {
		@GET("addon/info")
		Call<JsonObject> getAddonInfo(@Query("package") String packageName, @Query("lang") String language);
	}

	private RetrofitAdClient() {
		// The property is read only here, so changing it after the first getInstance call has no
		// effect; a base URL with a path must end in '/', or Retrofit rejects it.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(System.getProperty(SERVER_URL_PROPERTY, SERVER_URL))
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		service = retrofit.create(AdInfoService.class);
	}

	public static RetrofitAdClient getInstance() {
		if (mInstance == null) {
			synchronized (RetrofitAdClient.class) {
				if (mInstance == null) {
					mInstance = new RetrofitAdClient();
				}
			}
		}
		return mInstance;
	}

	/**
	 * A null listener still sends the request but drops its answer.
	 */
	public void getAddonInfo(Context context, String packageName, String language, final AdInfoListener listener) {
		service.getAddonInfo(packageName, language).enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				if (listener != null) {
					// An error status such as 404 gives null, and so does a successful answer that
					// has no body.
					listener.onAdInfo(response.isSuccessful() ? response.body() : null);
				}
			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				LogManager.e(TAG, "getAddonInfo failed: " + t.getMessage());
				if (listener != null) {
					listener.onAdInfo(null);
				}
			}
		});
	}
}
