/*
 * The mode is fixed in the constructor; file ids and listeners are set before the single execute.
 * doInBackground builds a Drive client for the account name stored in preferences and runs one
 * request, leaving its results in fields that onPostExecute hands to the matching listener. A
 * missing account, an unknown mode or any exception gives false.
 */
package com.solnezo.gomaudio.cloud.googledrive;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.About;

import java.util.Collections;

/**
 * One Drive request of the signed-in account, off the UI thread. Mode 0 reads the storage quota
 * (used and maximum space), mode 2 deletes the files given to deleteSelectedFiles. The listener
 * is called on the UI thread only when the request succeeds.
 */
public class GoogleDriveRequestAsyncTask extends AsyncTask<Void, Void, Boolean> {
	private static final String TAG = GoogleDriveRequestAsyncTask.class.getSimpleName();

	public static final int MODE_QUOTA = 0;
	/**
	 * The mode is compared directly in doInBackground; any other value returns false.
	 */
	public static final int MODE_DELETE = 2;

	private final Context mContext;
	private final int mMode;
	private String[] mFileIds;
	private long mUsedSpace;
	private long mMaxSpace;
	private OnGoogleDriveDeleteListener mDeleteListener;
	private OnGoogleDriveQuotaListener mQuotaListener;

	public GoogleDriveRequestAsyncTask(Context context, int mode) {
		// The application context, so a running or finished task keeps no activity alive.
		mContext = context.getApplicationContext();
		mMode = mode;
	}

	public void deleteSelectedFiles(String[] fileIds) {
		mFileIds = fileIds;
	}

	public void setOnGoogleDriveDeleteListener(OnGoogleDriveDeleteListener listener) {
		mDeleteListener = listener;
	}

	public void setOnGoogleDriveQuotaListener(OnGoogleDriveQuotaListener listener) {
		mQuotaListener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		String account = GomAudioPreferences.getGDAccount(mContext);
		// With no stored account, the task reports failure without touching the network.
		if (TextUtils.isEmpty(account))
			return false;

		try {
			// The full drive scope covers both reading the quota and deleting; getting a token can
			// block, which is one reason this runs in the background.
			GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(mContext,
					Collections.singleton("https://www.googleapis.com/auth/drive"));
			credential.setSelectedAccountName(account);
			// The root URL comes from GoogleDriveUtils, so requests go to whatever address it
			// returns instead of the library default.
			Drive service = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential)
					.setRootUrl(GoogleDriveUtils.getRootUrl()).build();

			if (mMode == MODE_QUOTA) {
				// Only storageQuota is requested, so other About fields stay null.
				About about = service.about().get().setFields("storageQuota").execute();
				About.StorageQuota quota = about.getStorageQuota();
				// Both values are in bytes; a missing value becomes 0 instead of failing when it
				// is unboxed.
				mUsedSpace = quota.getUsage() == null ? 0 : quota.getUsage();
				mMaxSpace = quota.getLimit() == null ? 0 : quota.getLimit();
				return true;
			} else if (mMode == MODE_DELETE) {
				if (mFileIds == null)
					return false;
				// Files are deleted one at a time, and an error stops the loop and reports failure
				// even though earlier files are already gone.
				for (String fileId : mFileIds) {
					// The selection array keeps empty slots for unchecked rows.
					if (fileId != null)
						service.files().delete(fileId).execute();
				}
				return true;
			}
		} catch (Exception e) {
			LogManager.e(TAG, "request failed: " + e);
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		// success is always true or false, since doInBackground returns only those.
		if (!success)
			return;
		if (mMode == MODE_QUOTA && mQuotaListener != null)
			mQuotaListener.onSuccess(mUsedSpace, mMaxSpace);
		else if (mMode == MODE_DELETE && mDeleteListener != null)
			mDeleteListener.onSuccess();
	}
}
