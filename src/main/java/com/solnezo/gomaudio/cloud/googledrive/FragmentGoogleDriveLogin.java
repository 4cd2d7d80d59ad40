/*
 * Lets the user pick a Google account and proves Drive access with it before saving it. A login
 * click builds an OAuth2 credential for the full Drive scope and opens the account chooser, either
 * directly or through the parent fragment, depending on the host activity. The chosen account
 * returns in onActivityResult, where a worker thread sets it on the shared credential and runs a
 * file-list request as a probe. Results go to mHandler: success saves the account, dismisses the
 * loading dialog and finishes the activity with RESULT_OK. A recoverable auth error opens the
 * consent screen, and its OK result saves the account too.
 */
package com.solnezo.gomaudio.cloud.googledrive;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.MenuIndicator;
import com.solnezo.gomaudio.util.Utils;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.Drive.Files;
import com.google.api.services.drive.DriveScopes;

import java.util.Collections;

public class FragmentGoogleDriveLogin extends Fragment implements OnClickListener {
	private static final String TAG = "FragmentGoogleDriveLogin";
	private static final int GOTO_GOOGLE_DRIVE_LIST = 0;
	private static final int GOTO_GOOGLE_AUTHORIZATION = 1;
	public static final int REQUEST_GOOGLE_DRIVE_ACCOUNT_PICKER = 310;
	public static final int REQUEST_AUTHORIZATION = 320;
	/**
	 * Rebuilt on each login click and read later by the worker thread; it stays null until the
	 * first click.
	 */
	private GoogleAccountCredential credential = null;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogManager.d(TAG, "onCreateView");
		setHasOptionsMenu(true);
		final View view = inflater.inflate(R.layout.fragment_google_drive_login, null);
		view.findViewById(R.id.btn_login).setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is cleared only while the menu indicator shows the Google Drive title;
		// otherwise the host's items are left alone.
		if(!MenuIndicator.getInstance().equals(R.string.googledrive_title))
			return;
		
		menu.clear();
	}
	
	@Override
	public void onClick(View v) {
		// With no network, a toast is shown and neither the chooser nor the loading dialog starts.
		if(!Utils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), R.string.common_text_error_network_disconnected, Toast.LENGTH_SHORT).show();
			return;
		}
		
		switch(v.getId()) {
		case R.id.btn_login:
			credential = GoogleAccountCredential.usingOAuth2(getActivity(), Collections.singleton(DriveScopes.DRIVE));
			// Inside the login-info activity, this fragment starts the chooser itself; elsewhere
			// the parent starts it, and FragmentGoogleDriveMain forwards the result back down to
			// this child.
			if(getActivity().getClass().getSimpleName().equals("ActivityGoogleDriveLoginInfo"))
				startActivityForResult(credential.newChooseAccountIntent(), REQUEST_GOOGLE_DRIVE_ACCOUNT_PICKER);
			else
				getParentFragment().startActivityForResult(credential.newChooseAccountIntent(), REQUEST_GOOGLE_DRIVE_ACCOUNT_PICKER);
			
			// The dialog stays up until a handler message, a cancelled result or missing extras
			// dismisses it.
			LoadingDialog.showLoadDialog(getFragmentManager());
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		LogManager.d(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
		
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_GOOGLE_DRIVE_ACCOUNT_PICKER) {
			if (data != null && data.getExtras() != null) {
				// execute() is a blocking HTTP call, so the probe runs off the main thread.
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
						// An empty account name ends the thread without posting any message.
						if (!TextUtils.isEmpty(accountName)) {
							try {
								LogManager.d(TAG, "account:" + accountName);
								credential.setSelectedAccountName(accountName);
								Drive driveService = new Drive.Builder(  AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential).setApplicationName( getString( R.string.app_name ) ).setRootUrl(GoogleDriveUtils.getRootUrl()).build( );
								Files files = driveService.files();
								Files.List filesList = files.list();
								// The listing itself is discarded; it only shows that the account
								// and scope work, and the account is saved only after it returns.
								filesList.execute();
								GomAudioPreferences.setGDAccount(getActivity(), accountName);
								mHandler.sendEmptyMessage(GOTO_GOOGLE_DRIVE_LIST);
							} catch (UserRecoverableAuthIOException e) {
								// This exception carries an intent that asks the user to grant
								// access; it travels to the handler as msg.obj.
								mHandler.sendMessage(Message.obtain(mHandler, GOTO_GOOGLE_AUTHORIZATION, e.getIntent()));
							} catch (Exception e) {
								e.printStackTrace();
								// Other failures send a null intent, so the handler only dismisses
								// the dialog.
								mHandler.sendMessage(Message.obtain(mHandler, GOTO_GOOGLE_AUTHORIZATION, null));
							}
						}
					}
				});
				t.start();
			} else {
				LoadingDialog.dismissLoadDialog();
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_AUTHORIZATION) {
			// After the consent screen returns OK, the account name from that result is saved
			// without running the probe again.
			String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
			if (!TextUtils.isEmpty(accountName)) {
				GomAudioPreferences.setGDAccount(getActivity(), accountName);
				mHandler.sendEmptyMessage(GOTO_GOOGLE_DRIVE_LIST);
			}
		} else {
			// Cancellations and unrelated request codes just close the loading dialog.
			LoadingDialog.dismissLoadDialog();
		}
	}

	@Override
	public void onDestroy() {
		LoadingDialog.dismissLoadDialog();
		super.onDestroy();
	}
	
	/**
	 * Bound to the looper of the thread that constructs the fragment, so the UI work below runs
	 * there and not on the worker thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Errors here, such as getActivity() being null once the fragment is detached, are
			// printed instead of propagating.
			try {
				switch(msg.what) {
				case GOTO_GOOGLE_DRIVE_LIST:
					LoadingDialog.dismissLoadDialog();
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
					break;
				case GOTO_GOOGLE_AUTHORIZATION:
					LoadingDialog.dismissLoadDialog();
					Intent intent = (Intent) msg.obj;
					if (intent != null) {
						startActivityForResult(intent, REQUEST_AUTHORIZATION);
					}
					break;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	};
}
