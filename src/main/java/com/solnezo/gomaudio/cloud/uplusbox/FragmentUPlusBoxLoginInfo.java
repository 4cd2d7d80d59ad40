/*
 * Shows the linked account's name and storage usage, and handles logout. The stored keys drive
 * everything: keys[0] becomes the account name, and keys[1] goes into the storage-usage GET
 * request that the loader runs. The loader result is turned into JSON, parsed with Gson and shown
 * as "used / total" text, or as retry-error text. The session receiver is registered only between
 * onResume and onPause, and each IS_LINKED broadcast reloads the info. Logout first clears type
 * '1' rows from the cloud play list and the cloud play queue, then clears transfers and ends the
 * session.
 */
package com.solnezo.gomaudio.cloud.uplusbox;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxREST;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxREST.StorageUsage.Response;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxRESTLoader;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxRESTLoader.REST_API;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxRESTLoader.RestAsyncTaskResult;
import com.solnezo.gomaudio.service.AudioServiceBindHelper;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.GATracker;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

@SuppressLint("InflateParams")
public class FragmentUPlusBoxLoginInfo extends Fragment implements LoaderCallbacks<RestAsyncTaskResult>, OnClickListener {
	
	private static String TAG = FragmentUPlusBoxLoginInfo.class.getSimpleName();
	
	private TextView mAccountName;
	private TextView mStorageUsage;	
	/**
	 * Audio service interface shared through the application, used to read and edit the cloud play
	 * queue.
	 */
	private AudioServiceInterface mInterface;
	private AudioServiceBindHelper mUtils;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		View view = inflater.inflate(R.layout.fragment_cloud_menu_login_info, null);
		mAccountName = view.findViewById(R.id.tv_account_name);
		mStorageUsage = view.findViewById(R.id.tv_storage_usage);
		mInterface = ((GomAudioApplication)getActivity().getApplication()).getServiceInterface();
		mUtils = ((GomAudioApplication)getActivity().getApplication()).getBindHelper();

		view.findViewById(R.id.btn_logout).setOnClickListener(this);
		
		// Placeholder text shown until onActivityCreated or a broadcast finds stored keys and
		// fills in real values.
		mAccountName.setText(getResources().getString(R.string.cloud_dont_know));
		mStorageUsage.setText(getResources().getString(R.string.cloud_dont_know));
		
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_logout:
			try {
				// Cleanup runs only when the cloud queue has entries and an account of this type
				// is stored. Any exception is logged, and logout still goes ahead below.
				if ( mInterface.getQueueLength( Constants.PLAYQUEUE_ID_CLOUD ) > 0 && GomCloudStore.getAccount( getActivity().getApplication(), GomCloudStore.TYPE_UPLUSBOX ) != null ) {
					deleteUboxList();						
				}
			} catch (Exception e) {
				LogManager.e( TAG, "dev FragmentUPlusBoxLoginInfo ERROR "+e );
			}
			
			// These steps run whether the play-list cleanup happened, was skipped or failed.
			TransferUtils.deleteTransferListByItemType(getActivity(), 1);
			UPlusBoxUtils.logout(getActivity());
			GATracker.getInstance().sendEvent( "cloud", "ubox", "logout" );
			break;
		}
	}
	
	/**
	 * Reads every play-list row of type '1' in ascending _id order and records each id under its
	 * cursor position. It then builds one IN clause while removing each id from the cloud queue,
	 * deletes the matching rows and notifies observers. For example, rows with _id 4 and 7 give
	 * "_id IN (4, 7)". Exceptions are swallowed, and the cursor is always closed in finally.
	 */
	private void deleteUboxList() {
		 Cursor cursor = null;
		try {
			String[] projection = { "_id", "file_id", "title", "type", "size", "thumbnail", "date" };
			cursor = getActivity().getApplication().getContentResolver().query(GomCloudStore.CloudePlayList.getContentUri(), projection, "type = '1'", null, "_id ASC");
			LogManager.e( TAG, "dev <> FragmentUPlusBoxLoginInfo aa "+cursor.getCount()+" / "+mInterface.getQueueId()+" / "+mInterface.getQueueLength( Constants.PLAYQUEUE_ID_CLOUD )+" / "+mInterface.getQueuePosition( Constants.PLAYQUEUE_ID_CLOUD ) );
			if( cursor != null && cursor.getCount() > 0 ) {
				String title;
				long id;
			
				HashMap<Integer, Integer> listData = new HashMap<Integer, Integer>();
				if (cursor.moveToFirst()) {
					do {
						title = cursor.getString( cursor.getColumnIndexOrThrow( "title" ));
						id = cursor.getLong( cursor.getColumnIndexOrThrow( "_id" ));
						LogManager.e( TAG, "dev <> FragmentUPlusBoxLoginInfo bb "+id +" / "+title+" / "+cursor.getPosition() );
						
						// Positions run 0, 1, 2 and so on without gaps, so the loop below can
						// fetch every id by index from 0 to size - 1.
						listData.put(cursor.getPosition(), (int)id);
					} while( cursor.moveToNext() );
				}
				
				StringBuilder where = new StringBuilder();
		        where.append("_id IN (");
				for( int i = 0; i < listData.size(); i++ ) {
					id = (int)listData.get(i);
					if( i == 0 ) where.append(id);
					else where.append(", "+id);
					// Each id is removed from the queue separately, before the rows themselves are
					// deleted.
					mInterface.removeQueueByAudioIds( Constants.PLAYQUEUE_ID_CLOUD, new long[] {id} );
				}
				where.append(")");
				
				getActivity().getContentResolver().delete(GomCloudStore.CloudePlayList.getContentUri(), where.toString(), null);
				// Observers registered on the play-list URI are told to re-query after the delete.
				getActivity().getContentResolver().notifyChange(GomCloudStore.CloudePlayList.getContentUri(), null);
				LogManager.e( TAG, "dev <> FragmentUPlusBoxLoginInfo cc "+where.toString() );
			}
		} catch( Exception e ) {
		} finally {
			// The cursor is closed even when the query or the deletion throws.
			if( cursor != null ) cursor.close();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// With no stored keys, the placeholder texts stay until an IS_LINKED broadcast arrives.
		String[] keys = UPlusBoxUtils.getKeys(getActivity());
		if (keys != null) {
			reloadLoginInfo();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Broadcasts sent while the fragment is paused are not received and do not trigger a
		// reload.
		unregisterSessionBroadcastReceiver();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		registerSessionBroadcastReceiver();
	}
	
	private BroadcastReceiver mSessionBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter also delivers IS_NOT_LINKED, but only IS_LINKED changes anything here.
			if (intent.getAction().equals(UPlusBoxConstants.BroadcastUBoxSessions.IS_LINKED)) {
				reloadLoginInfo();				
			}
		}
	};
	
	/**
	 * Shows keys[0] and a "calculating" text. restartLoader with id 0 drops any earlier loader for
	 * that id and starts a new request, so each call fetches fresh usage.
	 */
	private void reloadLoginInfo() {
		String[] keys = UPlusBoxUtils.getKeys(getActivity());
		if (keys != null) {
			mAccountName.setText(keys[0]);
			mStorageUsage.setText(getResources().getString(R.string.cloud_storage_calculate));
			getLoaderManager().restartLoader(0, null, this);
		}
	}
	
	private void registerSessionBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPlusBoxConstants.BroadcastUBoxSessions.IS_LINKED);
		filter.addAction(UPlusBoxConstants.BroadcastUBoxSessions.IS_NOT_LINKED);
		getActivity().registerReceiver(mSessionBroadcastReceiver, filter);
	}
	
	private void unregisterSessionBroadcastReceiver() {
		getActivity().unregisterReceiver(mSessionBroadcastReceiver);
	}
	
	@Override
	public Loader<RestAsyncTaskResult> onCreateLoader(int id, Bundle args) {
		// The request is built when the loader runs, and it reads keys[1] at that moment rather
		// than at restart.
		return new UPlusBoxRESTLoader(getActivity(), new REST_API() {
			
			@Override
			public HttpUriRequest getRequest(Bundle args) {
				String url = UPlusBoxREST.StorageUsage.getRequestUrl(UPlusBoxUtils.getKeys(getActivity())[1]);
				HttpGet httpGet = new HttpGet(url);
                httpGet.setHeader("Content-Type", "application/json");
				
				return httpGet;
			}
		}, null);
	}

	@Override
	public void onLoadFinished(Loader<RestAsyncTaskResult> loader, RestAsyncTaskResult data) {
		// A null result or null contents leaves the "calculating" text in place.
		if (data != null) {			
			if (data.mContents != null) {
				UPlusBoxREST.StorageUsage.Response response = resultToResponse(data);				
				displayStorageUsage(response);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<RestAsyncTaskResult> loader) {
		
	}
	
	/**
	 * Shows used space as total minus available. A failed response retries on RT "2101" and shows
	 * the retry-error text for any other code. A null response also shows the retry-error text.
	 */
	private void displayStorageUsage(Response response) {
		if (response != null) {			
			if (response.isSuccess()) {
				// Example: a total of 10,000,000,000 and available 7,500,000,000 give used
				// 2,500,000,000. Both sizes are then formatted by Utils.formatByteShort.
				long usedSize = response.getTotalSize() - response.getAvailableSize();
				String usedSizeText = Utils.formatByteShort(usedSize);
				String totalSizeText = Utils.formatByteShort(response.getTotalSize());
				
				int progress = (int) (( usedSize * 100 ) / response.getTotalSize());
				if ( progress < 2 ) {
					
				}
				
				mStorageUsage.setText(usedSizeText + " / " + totalSizeText);
			} else {
				// RT가 2101 일 때 ==> loader 다시 실행함.
				
				if (response.RT.equals("2101")) {
					// 재시도
					Handler handler = new Handler();
					// On RT 2101 the loader restarts after 500 ms, and this repeats for as long as
					// the server answers 2101 and the page is still shown.
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// The delayed task may fire after the fragment is detached, and
							// isAdded skips the reload in that case.
							if (isAdded()) {
								reloadLoginInfo();
							}
						}
					}, 500);
				} else {
					// Any failure code other than "2101" stops retrying and asks the user to try
					// again.
					mStorageUsage.setText(getResources().getString(R.string.cloud_error_re_attempt));
				}
			}
		} else {
			mStorageUsage.setText(getResources().getString(R.string.cloud_error_re_attempt));
		}
	}
	
	/**
	 * Returns null when the contents cannot be turned into JSON, and displayStorageUsage then
	 * shows the error text.
	 */
	private Response resultToResponse(RestAsyncTaskResult data) {
		String json = UPlusBoxREST.convertResultToValidJSONString(data.mContents);
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json, Response.class);
		}
		
		return null;
	}
}
