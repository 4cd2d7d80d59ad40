/*
 * Shows the signed-in Dropbox account's email and storage usage, and offers logout. After the
 * activity is created, a stored token restarts loader 0, whose DropBox2AccountInfoLoader result
 * fills both text views; without a token both views are cleared. Logout removes type-3 items from
 * the cloud play queue and the cloud playlist table, and deletes transfer entries of item type 3.
 * It then logs out the client, clears stored data and broadcasts action_unlinked for the parent
 * screen.
 */
package com.solnezo.gomaudio.cloud.dropbox2;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.HashMap;

public class FragmentDropBox2LoginInfo extends Fragment implements LoaderManager.LoaderCallbacks<DropBox2AccountInfoLoader.DropBox2AccountInfo>, View.OnClickListener {
	private static final String TAG = "FragmentDropBox2LoginInfo";
	private TextView mAccountName;
	private TextView mStorageUsage;
	private AudioServiceInterface mInterface;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This needs the activity already attached. Logout uses the service interface to check and
		// trim the cloud play queue.
		mInterface = ((GomAudioApplication) getActivity().getApplication()).getServiceInterface();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_cloud_menu_login_info, null);
		mAccountName = root.findViewById(R.id.tv_account_name);
		mStorageUsage = root.findViewById(R.id.tv_storage_usage);
		root.findViewById(R.id.btn_logout).setOnClickListener(this);
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		updateAccountInfo();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_logout:
			try {
				// Playlist cleanup runs only when the cloud queue holds entries and a Dropbox
				// account is stored. Any failure here is printed and logout still proceeds.
				if (mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) > 0 && GomCloudStore.getAccount(getActivity(), GomCloudStore.TYPE_DROPBOXE) != null) {
					deleteDropBoxList();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			TransferUtils.deleteTransferListByItemType(getActivity(), 3);
			
			DropBox2ClientFactory.logout();
			DropBox2Utils.clearData();
			getActivity().sendBroadcast(new Intent("action_unlinked").setPackage(getActivity().getPackageName()));
			break;
		default:
			break;
		}
	}
	
	private void deleteDropBoxList() {
		Cursor cursor = null;
		
		try {
			String[] projection = {
					"_id"
					, "file_id"
					, "title"
					, "type"
					, "size"
					, "thumbnail"
					, "date"
			};
			// Selects rows whose type is '3', the same type value that logout passes to the
			// transfer cleanup.
			cursor = getActivity().getApplication().getContentResolver().query(GomCloudStore.CloudePlayList.getContentUri()
					, projection
					, "type = '3'"
					, null
					, "_id ASC");
			
			if (cursor != null && cursor.getCount() > 0) {
				HashMap<Integer, Integer> ids = new HashMap<Integer, Integer>();
				if (cursor.moveToFirst()) {
					do {
						cursor.getString(cursor.getColumnIndexOrThrow("title"));
						long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
						// Keys are cursor positions 0..n-1, so the loop below can walk them by
						// index in query order.
						ids.put(cursor.getPosition(), (int) id);
					} while (cursor.moveToNext());
				}
				
				StringBuilder where = new StringBuilder();
				where.append("_id");
				where.append(" IN (");
				// Builds a single IN clause, for example ids 4, 7 and 9 give "_id IN (4, 7, 9)".
				// Meanwhile each id is removed from the cloud play queue one at a time.
				for (int i = 0; i < ids.size(); i++) {
					int value = ids.get(i);
					if (i == 0) {
						where.append(value);
					} else {
						where.append(", ").append(value);
					}
					mInterface.removeQueueByAudioIds(Constants.PLAYQUEUE_ID_CLOUD, new long[] {value});
				}
				where.append(")");
				// Deletes all collected rows in one call, then notifies observers of the playlist
				// URI so that lists bound to it refresh.
				getActivity().getContentResolver().delete(GomCloudStore.CloudePlayList.getContentUri(), where.toString(), null);
				getActivity().getContentResolver().notifyChange(GomCloudStore.CloudePlayList.getContentUri(), null);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	@Override
	public Loader<DropBox2AccountInfoLoader.DropBox2AccountInfo> onCreateLoader(int id, Bundle args) {
		// A calculating placeholder stays until onLoadFinished replaces it.
		mStorageUsage.setText(getString(R.string.cloud_storage_calculate));
		LogManager.d(TAG, "onCreateLoader");

		return new DropBox2AccountInfoLoader(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<DropBox2AccountInfoLoader.DropBox2AccountInfo> loader, DropBox2AccountInfoLoader.DropBox2AccountInfo result) {
		// A null result leaves the placeholder text in place.
		if (result == null) {
			LogManager.e(TAG, "onLoadFinished");
			return;
		}
		
		try {
			long used = result.mSpaceUsage.getUsed();
			// Reads the individual allocation. For any other allocation kind, or a missing field,
			// the exception lands in the catch, which shows the retry message in both views.
			long total = result.mSpaceUsage.getAllocation().getIndividualValue().getAllocated();
			
			// Despite its name, totalSize holds the used amount, so the text reads used /
			// allocated.
			String totalSize = Utils.formatByteShort(used);
			String totalSpace = Utils.formatByteShort(total);
			
			DropBox2Utils.setUserEmail(result.mFullAccount.getEmail());
			mAccountName.setText(DropBox2Utils.getUserEmail());
			mStorageUsage.setText(totalSize + " / " + totalSpace);
			
			LogManager.i(TAG, "onLoadFinished account result:" + result.mFullAccount.toStringMultiline());
			LogManager.i(TAG, "onLoadFinished space result:" + result.mSpaceUsage.toStringMultiline());
		} catch (Exception e) {
			e.printStackTrace();
			mAccountName.setText(R.string.cloud_error_re_attempt);
			mStorageUsage.setText(R.string.cloud_error_re_attempt);
		}
	}
	
	@Override
	public void onLoaderReset(Loader<DropBox2AccountInfoLoader.DropBox2AccountInfo> loader) {
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	private void updateAccountInfo() {
		// The stored email shows at once while the loader fetches fresh data. restartLoader
		// discards any earlier result, so every call reloads.
		if (DropBox2Utils.hasAccessToken()) {
			mAccountName.setText(DropBox2Utils.getUserEmail());
			getLoaderManager().restartLoader(0, null, this);
		} else {
			mAccountName.setText(null);
			mStorageUsage.setText(null);
		}
	}
}
