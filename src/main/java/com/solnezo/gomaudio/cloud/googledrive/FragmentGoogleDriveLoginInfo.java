/*
 * Shows the saved Google Drive account and its storage quota, and handles logout. When an account
 * is saved, onCreate starts a GoogleDriveRequestAsyncTask whose listener writes the used and total
 * sizes into the usage label. onCreateView sets both labels to a "don't know" text, and
 * onActivityCreated then fills in the account name. Logout removes the type 6 rows from the cloud
 * play-list provider and the cloud play queue, clears type 6 transfers and the saved account, and
 * goes back.
 */
package com.solnezo.gomaudio.cloud.googledrive;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.HashMap;

public class FragmentGoogleDriveLoginInfo extends Fragment implements OnClickListener {
	private static String TAG = "FragmentGoogleDriveLoginInfo";
	private TextView mAccountName;
	private TextView mStorageUsage;
	/**
	 * Playback service interface taken from the application, used to read and trim the cloud play
	 * queue.
	 */
	private AudioServiceInterface mInterface;
	private OnGoogleDriveQuotaListener mOnGoogleDriveQuotaListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
		// The quota request starts only when an account is stored; the empty string means logged
		// out.
		if (!GomAudioPreferences.getGDAccount(getActivity()).equals("")) {
			mOnGoogleDriveQuotaListener = new OnGoogleDriveQuotaListener() {
				@Override
				public void onSuccess(long used, long total) {
					// Shows used first, then total.
					mStorageUsage.setText(Utils.convertSizeToString(used)+" / "+Utils.convertSizeToString(total));
					LogManager.e(TAG,"abc aaa " + used + " ^ " + total);
				}
			};
			getGoogleDriveQuota();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View contentView = inflater.inflate(R.layout.fragment_cloud_menu_login_info, null);
		setHasOptionsMenu(false);
		
		mAccountName = contentView.findViewById(R.id.tv_account_name);
		mStorageUsage = contentView.findViewById(R.id.tv_storage_usage);
		mInterface = ((GomAudioApplication)getActivity().getApplication()).getServiceInterface();
		contentView.findViewById(R.id.btn_logout).setOnClickListener(this);
		mAccountName.setText(getResources().getString(R.string.cloud_dont_know));
		mStorageUsage.setText(getResources().getString(R.string.cloud_dont_know));
		
		return contentView;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_logout:
			try {
				// The queue is trimmed only when the cloud queue has entries and the cloud store
				// holds a Google Drive account. Any error is logged, and logout continues.
				if(mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) > 0 && GomCloudStore.getAccount(getActivity().getApplication(), GomCloudStore.TYPE_GOOGLEDRIVE) != null) {
					deleteGoogleDriveList();
				}
			} catch(Exception e) {
				LogManager.e(TAG, "xyz FragmentGoogleDriveLoginInfo ERROR "+e);
			}
			
			// Uses the same type value 6 that the play-list query below filters on.
			TransferUtils.deleteTransferListByItemType(getActivity(), 6);
			// Storing "" marks the user as logged out, which onCreate here and
			// FragmentGoogleDriveMain both test for.
			GomAudioPreferences.setGDAccount(getActivity(), "");
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}
	/** Removes the Google Drive tracks from the play queue and the cloud play list. */
	private void deleteGoogleDriveList() {
		String[] projection = new String[] {
				"_id",
				"file_id",
				"title",
				"type",
				"size",
				"thumbnail",
				"date"
		};
		Cursor	mCursor	= null;
		// Any error leaves the remaining rows in place and is ignored; the cursor is closed in
		// finally.
		try {
			// Selects every cloud play-list row whose type is '6', in ascending _id order.
			mCursor		= getActivity().getApplication().getContentResolver().query(GomCloudStore.CloudePlayList.getContentUri(), projection, "type = '6'", null, "_id ASC");
			LogManager.e(TAG, "xyz <> FragmentGoogleDrveLoginInfo aa "+mCursor.getCount() + " / " + mInterface.getQueueId() + " / " + mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) + " / " + mInterface.getQueuePosition(Constants.PLAYQUEUE_ID_CLOUD));
			if(mCursor != null && mCursor.getCount() > 0) {
				String title;
				long trackID;
				HashMap<Integer, Integer> trackMap	= new HashMap<Integer, Integer>();
				if(mCursor.moveToFirst()) {
					do {
						title		= mCursor.getString(mCursor.getColumnIndexOrThrow("title"));
						trackID 	= mCursor.getLong(mCursor.getColumnIndexOrThrow("_id"));
						
						LogManager.e(TAG, "xyz <> FragmentGoogleDrveLoginInfo bb "+trackID+" / "+title + " / "+mCursor.getPosition());
						// Keyed by cursor position 0 to n-1, so the loop below can fetch the ids
						// back by index in query order.
						trackMap.put(mCursor.getPosition(), (int) trackID);
					} while(mCursor.moveToNext());
				}
				
				StringBuilder sb1	= new StringBuilder();
				sb1.append("_id").append(" IN (");
				
				int		trackID2;
				int		size	= trackMap.size();
				// Builds one IN clause while removing each id from the cloud queue one call at a
				// time. For example, ids 4 and 9 give "_id IN (4, 9)".
				for(int i = 0; i < size; i++) {
					trackID2		= trackMap.get(i);
					if(i == 0)	sb1.append(trackID2);
					else		sb1.append(", ").append(trackID2);
					
					mInterface.removeQueueByAudioIds(Constants.PLAYQUEUE_ID_CLOUD, new long[] {trackID2});
				}
				sb1.append(")");
				
				// Deletes all the collected rows in one statement, then notifies observers of the
				// play-list URI so lists bound to it refresh.
				getActivity().getContentResolver().delete(GomCloudStore.CloudePlayList.getContentUri(), sb1.toString(), null);
				getActivity().getContentResolver().notifyChange(GomCloudStore.CloudePlayList.getContentUri(), null);
				LogManager.e(TAG, "xyz <> FragmentGoogleDrveLoginInfo cc "+sb1.toString());
			}
		} catch(Exception e) {
			//no-op
		} finally {
			if(mCursor != null)		mCursor.close();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String account = GomAudioPreferences.getGDAccount(getActivity());
		// With a saved account, the name is shown and usage reads "calculating" until the quota
		// listener replaces it; otherwise both labels keep the "don't know" text.
		if(!TextUtils.isEmpty(account)) {
			mAccountName.setText(account);
			mStorageUsage.setText(getResources().getString(R.string.cloud_storage_calculate));
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Runs asynchronously and delivers its result through mOnGoogleDriveQuotaListener.onSuccess.
	 */
	private void getGoogleDriveQuota() {
		GoogleDriveRequestAsyncTask gDReqAsyncTask = new GoogleDriveRequestAsyncTask(getActivity(),0);
		gDReqAsyncTask.setOnGoogleDriveQuotaListener(mOnGoogleDriveQuotaListener);
		gDReqAsyncTask.execute();
	}
	
}
