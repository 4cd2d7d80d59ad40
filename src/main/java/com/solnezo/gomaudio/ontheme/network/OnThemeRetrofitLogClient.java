/*
 * Sends playback logs to a separate log host through its own lazily built Retrofit service. A play
 * log looks up the item's group and contents codes in the local on-theme playlist provider and
 * posts them without waiting on or checking the result. The tag-click log sends nothing.
 */
package com.solnezo.gomaudio.ontheme.network;

import android.content.ContentResolver;
import android.database.Cursor;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResultLog;
import com.solnezo.gomaudio.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OnThemeRetrofitLogClient {

	/**
	 * The default host is used unless this system property is set.
	 */
	private final static String SERVER_URL = System.getProperty("gomaudio.host.theme-log-api.example", "http://theme-log-api.example");
	private final OnThemeRetrofitLogService service;
	private static OnThemeRetrofitLogClient mInstance = null;

	private OnThemeRetrofitLogClient() {
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(SERVER_URL)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		service = retrofit.create(OnThemeRetrofitLogService.class);
	}

	public static OnThemeRetrofitLogClient getInstance() {
		if (mInstance == null) {
			synchronized (OnThemeRetrofitLogClient.class) {
				if(mInstance == null){
					mInstance = new OnThemeRetrofitLogClient();
				}
			}
		}
		return mInstance;
	}


	// 컨텐츠 플레이 로그
	public void sendLogContentPlay(long contentsId) {
		// Offline: the log is dropped, not queued.
		if(!Utils.isNetworkAvailable(GomAudioApplication.getInstance()))
			return;

		// Zero stays the sent value when no row matches contentsId or reading fails, so the log
		// still posts 0 and 0.
		int groupCode = 0;
		int codeCode = 0;

		ContentResolver cr = GomAudioApplication.getInstance().getContentResolver();
		Cursor c = cr.query(GomAudioStore.OnTheme.PlayList.CONTENT_URI, null, "_id=" + contentsId, null, null);
		if (c != null) {
			try {
				// Only the cursor's first row is read.
				if(c.moveToFirst() && c.getCount() > 0){
					groupCode = c.getInt(c.getColumnIndex("group_code"));
					codeCode = c.getInt(c.getColumnIndex("contents_code"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				// Runs even when a column read throws, so the cursor is always closed.
				if (c != null)
					c.close();
			}
		}

		// Both callbacks are empty: the result and any failure are ignored, with no retry.
		service.sendLogContentPlay(groupCode, codeCode).enqueue(new Callback<OnThemeRetrofitResultLog>() {
			@Override
			public void onResponse(Call<OnThemeRetrofitResultLog> call, Response<OnThemeRetrofitResultLog> response) {
			}
			@Override
			public void onFailure(Call<OnThemeRetrofitResultLog> call, Throwable t) {
			}
		});
	}

	// 키워드 클릭 로그 (전송하지 않음)
	public void sendLogTagClick(int keywordCode) {
	}
}
