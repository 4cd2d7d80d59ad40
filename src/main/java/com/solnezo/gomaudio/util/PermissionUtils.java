/*
 * Drives runtime permission requests for an activity: media-audio or storage access (chosen by API
 * level), the accounts permission, and notification posting. A check method sets the mode flag
 * isCheckMainPermission. If the permission is already granted it reports success to the listener
 * at once; otherwise it records the rationale state and shows an explanation dialog whose confirm
 * button calls requestPermissions with REQUEST_CODE_PERMISSION. The host activity must forward its
 * onRequestPermissionsResult here, where the mode flag picks the main or accounts branch, since
 * both share one request code. The dialogs need an AppCompatActivity host, and destory releases
 * the activity and listener.
 */
package com.solnezo.gomaudio.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirmCompat;

import java.util.Arrays;

public class PermissionUtils {
	private static final String TAG = "PermissionUtils";

	public static final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	public static final String PERMISSION_ACCOUNT = Manifest.permission.GET_ACCOUNTS;

	public static final String POST_NOTIFICATIONS = Manifest.permission.POST_NOTIFICATIONS;
	public static final String READ_MEDIA_AUDIO = Manifest.permission.READ_MEDIA_AUDIO;

	/**
	 * Values for the type argument of the show...Alert methods; any value other than
	 * PERMISSION_ALERT_TYPE_ERROR builds the explanation dialog.
	 */
	public static final int PERMISSION_ALERT_TYPE_REQUEST = 0;
	public static final int PERMISSION_ALERT_TYPE_ERROR = -1;
	/**
	 * Shared by the main and accounts requests, so isCheckMainPermission is what tells their
	 * results apart in onRequestPermissionsResult.
	 */
	public static final int REQUEST_CODE_PERMISSION = 100;
	public static final int REQUEST_CODE_PERMISSION_NOTIFICATION = 2002;
	/**
	 * Passed to startActivityForResult when opening system settings, so that outcome arrives in
	 * the activity's onActivityResult rather than in this helper.
	 */
	public static final int REQUEST_CODE_SETTINGS = 200;

	private Activity mActivity;
	private PermissionCheckerListener mPermissionCheckerListener;
	/**
	 * Set to true by checkMainPermission and to false by checkGoogleDrivePermission; it selects
	 * the branch taken for REQUEST_CODE_PERMISSION results.
	 */
	private boolean isCheckMainPermission;
	/**
	 * Captured before the request: true when no rationale was due, which Android reports both
	 * before the first request and after the user chose not to be asked again. A later denial that
	 * still has no rationale then opens app settings instead of only toasting.
	 */
	private boolean isStoragePermissionFirstOrNeverAskAgain = false;
	private boolean isPhonePermissionFirstOrNeverAskAgain = false;
	private boolean isAccountPermissionFirstOrNeverAskAgain = false;

	public interface PermissionCheckerListener {
		void onPermissionGranted();
		void onPermissionFailed();
	}

	public PermissionUtils(Activity activity, PermissionCheckerListener listener) {
		mActivity = activity;
		mPermissionCheckerListener = listener;
	}

	public boolean isCheckMainPermission() {
		return isCheckMainPermission;
	}

	/**
	 * Requests the main permission at once, skipping the explanation dialog and leaving
	 * isCheckMainPermission unchanged, so the result is routed by whichever check method ran last.
	 */
	public void checkMainPermissionForce() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ActivityCompat.requestPermissions(mActivity, new String[]{READ_MEDIA_AUDIO}, REQUEST_CODE_PERMISSION);
		} else {
			ActivityCompat.requestPermissions(mActivity, new String[]{PERMISSION_STORAGE}, REQUEST_CODE_PERMISSION);
		}
	}

	public void checkMainPermission() {
		isCheckMainPermission = true;
		// API 33 and up use READ_MEDIA_AUDIO, while older levels use WRITE_EXTERNAL_STORAGE; both
		// branches otherwise run the same steps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (hasGranted(READ_MEDIA_AUDIO)) {
				if (mPermissionCheckerListener != null)
					mPermissionCheckerListener.onPermissionGranted();
			} else {
				// The rationale state must be read before the request is made, because
				// onRequestPermissionsResult compares it with the rationale state after a denial.
				if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, READ_MEDIA_AUDIO)) {
					isStoragePermissionFirstOrNeverAskAgain = false;
				} else {
					isStoragePermissionFirstOrNeverAskAgain = true;
				}
				showMainPermissionAlert(PERMISSION_ALERT_TYPE_REQUEST);
				LogManager.e(TAG, "checkPermission PERMISSION_DENIED");
			}
		} else {
			if (hasGranted(PERMISSION_STORAGE)) {
				if (mPermissionCheckerListener != null)
					mPermissionCheckerListener.onPermissionGranted();
			} else {
				if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, PERMISSION_STORAGE)) {
					isStoragePermissionFirstOrNeverAskAgain = false;
				} else {
					isStoragePermissionFirstOrNeverAskAgain = true;
				}
				showMainPermissionAlert(PERMISSION_ALERT_TYPE_REQUEST);
				LogManager.e(TAG, "checkPermission PERMISSION_DENIED");
			}
		}
	}

	/**
	 * Follows the same flow as checkMainPermission for GET_ACCOUNTS, but clears
	 * isCheckMainPermission so the shared request code lands in the accounts branch of the result
	 * handler.
	 */
	public void checkGoogleDrivePermission() {
		isCheckMainPermission = false;
		if (hasGranted(PERMISSION_ACCOUNT)) {
			if (mPermissionCheckerListener != null)
				mPermissionCheckerListener.onPermissionGranted();
		} else {
			if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, PERMISSION_ACCOUNT)) {
				isAccountPermissionFirstOrNeverAskAgain = false;
			} else {
				isAccountPermissionFirstOrNeverAskAgain = true;
			}
			showGoogleDrivePermissionAlert(PERMISSION_ALERT_TYPE_REQUEST);
			LogManager.e(TAG, "checkPermission PERMISSION_DENIED");
		}
	}

	public void checkPostNotificationPermission() {
		// Below API 33 nothing is requested. The result is only logged in
		// onRequestPermissionsResult, and no listener callback follows.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasGranted(POST_NOTIFICATIONS)) {
			LogManager.e(TAG, "checkPostNotificationPermission PERMISSION_DENIED");
			ActivityCompat.requestPermissions(mActivity, new String[]{POST_NOTIFICATIONS}, REQUEST_CODE_PERMISSION_NOTIFICATION);
		}
	}

	/**
	 * Static variant that needs only a Context; it checks the same API-dependent permission as
	 * checkMainPermission and touches no instance state.
	 */
	public static boolean hasMainPermissionGranted(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if ((ContextCompat.checkSelfPermission(context, READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
				LogManager.d(TAG, "hasMainPermissionGranted PERMISSION_GRANTED");
				return true;
			} else {
				LogManager.e(TAG, "hasMainPermissionGranted PERMISSION_DENIED");
				return false;
			}
		} else {
			if ((ContextCompat.checkSelfPermission(context, PERMISSION_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
				LogManager.d(TAG, "hasMainPermissionGranted PERMISSION_GRANTED");
				return true;
			} else {
				LogManager.e(TAG, "hasMainPermissionGranted PERMISSION_DENIED");
				return false;
			}
		}
	}

	public boolean hasGranted(String permission) {
		if ((ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED)) {
			LogManager.d(TAG, "hasGranted PERMISSION_GRANTED:" + permission);
			return true;
		} else {
			LogManager.e(TAG, "hasGranted PERMISSION_DENIED:" + permission);
			return false;
		}
	}

	public void goPermissionSettings() {
		try {
			// Opens this app's details page in system settings; if no activity handles that
			// action, it falls back to the general application list.
			Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + mActivity.getPackageName()));
			mActivity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			LogManager.e(TAG, e.toString());
			Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
			mActivity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
		}
	}

	public void goNotificationPermissionSettings() {
		try {
			// Opens this app's notification settings; when no activity handles that screen, it
			// falls back to the app details page through goPermissionSettings.
			Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, mActivity.getPackageName());
			mActivity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
		} catch(ActivityNotFoundException e) {
			e.printStackTrace();
			goPermissionSettings();
		}
	}

	public void showMainPermissionAlert(final int type) {
		// Error path: toast the failure, then tell the listener that the main permission was not
		// obtained.
		if (type == PERMISSION_ALERT_TYPE_ERROR) {
			Utils.toastMessage(mActivity, R.string.common_text_permission_request_error);

			if (mPermissionCheckerListener != null)
				mPermissionCheckerListener.onPermissionFailed();
		} else {
			// Dialog text joins the intro, the storage and notification lines, and the closing
			// hint, separated by blank lines.
			StringBuilder sb = new StringBuilder();
			sb.append(mActivity.getString(R.string.common_text_permission_request))
					.append("\n\n")
					.append(mActivity.getString(R.string.common_text_permission_request_storage))
					.append("\n")
					.append(mActivity.getString(R.string.common_text_permission_request_notification))
					.append("\n\n")
					.append(mActivity.getString(R.string.common_text_permission_request_error2));

			final FragmentDialogConfirmCompat fragment = FragmentDialogConfirmCompat.newInstance(R.string.common_text_confirm, R.string.common_text_menu_close);
			fragment.setTitle(mActivity.getString(R.string.common_text_permission_alert));
			fragment.setContent(sb.toString());
			// Confirm dismisses the dialog and fires the system request; its outcome comes back
			// through onRequestPermissionsResult with REQUEST_CODE_PERMISSION.
			fragment.setPositiveListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.dismissAllowingStateLoss();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						ActivityCompat.requestPermissions(mActivity, new String[]{READ_MEDIA_AUDIO}, REQUEST_CODE_PERMISSION);
					} else {
						ActivityCompat.requestPermissions(mActivity, new String[]{PERMISSION_STORAGE}, REQUEST_CODE_PERMISSION);
					}
				}
			});
			// Both the close button and a back-press cancel count as refusal and reuse the error
			// path.
			fragment.setNegativeListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.dismissAllowingStateLoss();
					showMainPermissionAlert(PERMISSION_ALERT_TYPE_ERROR);
				}
			});
			fragment.setCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					fragment.dismissAllowingStateLoss();
					showMainPermissionAlert(PERMISSION_ALERT_TYPE_ERROR);
				}
			});
			// Removes any earlier dialog tagged "permission" so that only one is on screen.
			dismissDialog();

			// The cast throws ClassCastException unless the activity is an AppCompatActivity.
			// commitAllowingStateLoss lets the dialog be added even after the activity has saved
			// its state.
			FragmentManager fm = ((AppCompatActivity) mActivity).getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(fragment, "permission");
			transaction.commitAllowingStateLoss();
		}
	}

	public void showGoogleDrivePermissionAlert(final int type) {
		// Unlike the main alert, this error path only shows a toast; onPermissionFailed is not
		// called.
		if (type == PERMISSION_ALERT_TYPE_ERROR) {
			Utils.toastMessage(mActivity, R.string.common_text_permission_request_error);
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(mActivity.getString(R.string.common_text_permission_request))
					.append("\n\n")
					.append(mActivity.getString(R.string.common_text_permission_request_account));

			final FragmentDialogConfirmCompat fragment = FragmentDialogConfirmCompat.newInstance(R.string.common_text_confirm, R.string.common_text_menu_close);
			fragment.setTitle(mActivity.getString(R.string.common_text_permission_alert));
			fragment.setContent(sb.toString());
			fragment.setPositiveListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.dismissAllowingStateLoss();
					ActivityCompat.requestPermissions(mActivity, new String[]{PERMISSION_ACCOUNT}, REQUEST_CODE_PERMISSION);
				}
			});
			fragment.setNegativeListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.dismissAllowingStateLoss();
					showGoogleDrivePermissionAlert(PERMISSION_ALERT_TYPE_ERROR);
				}
			});
			fragment.setCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					fragment.dismissAllowingStateLoss();
					showGoogleDrivePermissionAlert(PERMISSION_ALERT_TYPE_ERROR);
				}
			});
			dismissDialog();

			FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(fragment, "permission");
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Re-reads the live grant state with hasGranted instead of using grantResults. In the main
	 * branch, a permissions array whose length is not one (such as the empty array Android
	 * delivers for an interrupted request) falls back to checking the permission directly.
	 */
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_PERMISSION:
				if (isCheckMainPermission) {
				if (permissions.length == 1) {
						if (hasGranted(permissions[0])) {
						if (mPermissionCheckerListener != null)
							mPermissionCheckerListener.onPermissionGranted();
					} else {
						// Decision after a denial. If a rationale is now due, it was a plain
						// refusal, so toast. If there was no rationale either before or after, the
						// permission looks blocked, so open settings. If there is no rationale now
						// but there was one before, this refusal turned prompting off, and only a
						// toast follows.
						if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[0])) {
							showMainPermissionAlert(PERMISSION_ALERT_TYPE_ERROR);
						} else if (isStoragePermissionFirstOrNeverAskAgain) {
							goPermissionSettings();
						} else {
							showMainPermissionAlert(PERMISSION_ALERT_TYPE_ERROR);
						}
					}
				} else {
					if (hasMainPermissionGranted(mActivity)) {
						if (mPermissionCheckerListener != null)
							mPermissionCheckerListener.onPermissionGranted();
					} else {
						showMainPermissionAlert(PERMISSION_ALERT_TYPE_ERROR);
					}
				}
			} else {
					// The accounts branch mirrors the main one, but it accepts any non-empty array
					// and reads only its first entry; an empty array falls back to checking
					// GET_ACCOUNTS directly.
					if (permissions.length > 0) {
						if (hasGranted(permissions[0])) {
						if (mPermissionCheckerListener != null)
							mPermissionCheckerListener.onPermissionGranted();
					} else {
							if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[0])) {
							showGoogleDrivePermissionAlert(PERMISSION_ALERT_TYPE_ERROR);
						} else if (isAccountPermissionFirstOrNeverAskAgain) {
							goPermissionSettings();
						} else {
							showGoogleDrivePermissionAlert(PERMISSION_ALERT_TYPE_ERROR);
						}
					}
				} else {
					if (hasGranted(PERMISSION_ACCOUNT)) {
						if (mPermissionCheckerListener != null)
							mPermissionCheckerListener.onPermissionGranted();
					} else {
						showGoogleDrivePermissionAlert(PERMISSION_ALERT_TYPE_ERROR);
					}
				}
			}
				break;
			// The notification result is only logged; no listener is told.
			case REQUEST_CODE_PERMISSION_NOTIFICATION:
				LogManager.d(TAG, "grantResults:" + Arrays.toString(grantResults));
				break;
		}
	}

	/**
	 * Any exception is printed and swallowed, for example from a host that is not an
	 * AppCompatActivity, a fragment of another type under the tag, or a null activity.
	 */
	private void dismissDialog() {
		try {
			AppCompatActivity act = (AppCompatActivity) mActivity;
			FragmentDialogConfirmCompat dlg = (FragmentDialogConfirmCompat) act.getSupportFragmentManager().findFragmentByTag("permission");
			if (dlg != null) {
				dlg.dismissAllowingStateLoss();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses the dialog first, because that needs mActivity, then drops both references so the
	 * helper no longer holds the activity or listener.
	 */
	public void destory() {
		dismissDialog();
		mActivity = null;
		mPermissionCheckerListener = null;
	}

}
