/*
 * Wraps one lazily built Retrofit service for the theme API and runs the favorite-theme calls that
 * keep the app's local favorite list in step with the server. Add and remove show a loading dialog
 * when given a FragmentManager, check the network, send the request, then on any HTTP response
 * call syncThemeFavorite. That method rebuilds the local list, dismisses the dialog and reports to
 * the listener. Reorder reports straight to the listener without a sync.
 */
package com.solnezo.gomaudio.ontheme.network;

import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ontheme.OnThemeUtils;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitGroupCodes;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResultArray;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResultFavorite;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OnThemeRetrofitClient {

	private final static String LIVE = "https://theme-api.example";
	/**
	 * The base URL comes from a JVM system property when set, otherwise the default host; it is
	 * read once, when the singleton is built.
	 */
	private final static String SERVER_URL = System.getProperty("gomaudio.host.theme-api.example", "https://theme-api.example");
	private final OnThemeRetrofitService service;
	private static OnThemeRetrofitClient mInstance = null;

	private OnThemeRetrofitClient() {
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(SERVER_URL)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		service = retrofit.create(OnThemeRetrofitService.class);
	}

	/**
	 * Double-checked locking: the outer check skips the class lock once the instance exists, and
	 * the inner check stops two threads that both saw null from each building a client.
	 */
	public static OnThemeRetrofitClient getInstance() {
		if (mInstance == null) {
			synchronized (OnThemeRetrofitClient.class) {
				if(mInstance == null){
					mInstance = new OnThemeRetrofitClient();
				}
			}
		}
		return mInstance;
	}

	public OnThemeRetrofitService getService() {
		return service;
	}

	/**
	 * Receives true after an HTTP response of any status and false on a transport failure; it is
	 * not called when the network check fails.
	 */
	public interface OnListener {
		void onResponse(boolean isSuccess);
	}

	// 관심테마 리스트 조회
	public void syncThemeFavorite(String userKey, OnListener listener) {
		// Retrofit on Android delivers these callbacks on the main thread, so the dialog and list
		// updates below run there.
		service.getThemeFavorite(userKey).enqueue(new Callback<OnThemeRetrofitResultArray>() {
			@Override
			public void onResponse(Call<OnThemeRetrofitResultArray> call, Response<OnThemeRetrofitResultArray> response) {
				// An error status or empty body leaves the stored list untouched, yet the listener
				// below still gets true.
				if (response.body() != null && response.body().getData() != null) {
					// Clearing first and then re-adding each entry in server order makes the local
					// list copy the server's, so removed items vanish and the order matches.
					OnThemeUtils.removeFavoriteListAll(GomAudioApplication.getInstance());
					for (OnThemeRetrofitData d : response.body().getData()) {
						OnThemeUtils.addFavoriteList(GomAudioApplication.getInstance(), d);
					}
				}
				// Closes the dialog opened by add or remove; sync itself never opens one.
				LoadingDialog.dismissLoadDialog();
				if(listener != null){
					listener.onResponse(true);
				}
			}

			@Override
			public void onFailure(Call<OnThemeRetrofitResultArray> call, Throwable t) {
				LoadingDialog.dismissLoadDialog();
				if(listener != null){
					listener.onResponse(false);
				}

			}
		});
	}

	// 관심테마 삭제
	public void removeThemeFavorite(String userKey, int groupCode, FragmentManager fm, OnListener listener) {
		// With a null FragmentManager no dialog is shown, but the later dismiss calls still run.
		if(fm != null)
			LoadingDialog.showLoadDialog(fm, true, null);

		// Offline: close the dialog just opened, show a toast and return without calling the
		// listener.
		if (!Utils.isNetworkAvailable(GomAudioApplication.getInstance())) {
			LoadingDialog.dismissLoadDialog();
			Toast.makeText(GomAudioApplication.getInstance(), GomAudioApplication.getInstance().getResources().getString(
					R.string.common_text_error_network_disconnected), Toast.LENGTH_SHORT).show();
			return;
		}

		service.removeThemeFavorite(userKey, groupCode).enqueue(new Callback<OnThemeRetrofitResultFavorite>() {
			@Override
			public void onResponse(Call<OnThemeRetrofitResultFavorite> call, Response<OnThemeRetrofitResultFavorite> response) {
				// onResponse fires for any HTTP status, so even a rejected delete leads to a sync,
				// and the dialog stays up until that sync ends.
				syncThemeFavorite(userKey, listener);	// 삭제가 완료되면, sync를 하자.
			}

			@Override
			public void onFailure(Call<OnThemeRetrofitResultFavorite> call, Throwable t) {
				// Transport failure: no sync runs, so the local list keeps its old contents.
				LoadingDialog.dismissLoadDialog();
				if(listener != null)
					listener.onResponse(false);
			}
		});
	}

	// 관심테마 추가
	public void addThemeFavorite(String userKey, OnThemeRetrofitGroupCodes codes, FragmentManager fm, OnListener listener) {
		if(fm != null)
			LoadingDialog.showLoadDialog(fm, true, null);

		if (!Utils.isNetworkAvailable(GomAudioApplication.getInstance())) {
			LoadingDialog.dismissLoadDialog();
			Toast.makeText(GomAudioApplication.getInstance(), GomAudioApplication.getInstance().getResources().getString(
					R.string.common_text_error_network_disconnected), Toast.LENGTH_SHORT).show();
			return;
		}

		service.addThemeFavorite(userKey, codes).enqueue(new Callback<OnThemeRetrofitResultFavorite>() {
			@Override
			public void onResponse(Call<OnThemeRetrofitResultFavorite> call, Response<OnThemeRetrofitResultFavorite> response) {
				// As with remove, any HTTP status leads to the sync.
				syncThemeFavorite(userKey, listener);	// 추가가 완료되면, sync를 하자.
			}

			@Override
			public void onFailure(Call<OnThemeRetrofitResultFavorite> call, Throwable t) {
				LoadingDialog.dismissLoadDialog();
				if(listener != null)
					listener.onResponse(false);
			}
		});
	}

	// 관심테마 재정렬
	public void reOrderThemeFavorite(String userKey, OnThemeRetrofitGroupCodes codes, OnListener listener) {
		if (!Utils.isNetworkAvailable(GomAudioApplication.getInstance())) {
			LoadingDialog.dismissLoadDialog();
			Toast.makeText(GomAudioApplication.getInstance(), GomAudioApplication.getInstance().getResources().getString(
					R.string.common_text_error_network_disconnected), Toast.LENGTH_SHORT).show();
			return;
		}

		// No dialog and no sync: the listener gets true on any HTTP response, and the local list
		// is not touched here.
		service.reOrderThemeFavorite(userKey, codes).enqueue(new Callback<OnThemeRetrofitResultFavorite>() {
			@Override
			public void onResponse(Call<OnThemeRetrofitResultFavorite> call, Response<OnThemeRetrofitResultFavorite> response) {
				if(listener != null)
					listener.onResponse(true);
			}

			@Override
			public void onFailure(Call<OnThemeRetrofitResultFavorite> call, Throwable t) {
				if(listener != null)
					listener.onResponse(false);
			}
		});
	}
}
