/*
 * Shows a screen asking the user to install the companion bridge package and reports the outcome
 * to the caller through result codes. Close returns RESULT_CLOSE at once. Install opens the store
 * page and sets a flag, and onResume turns that flag into RESULT_INSTALL when the user comes back.
 * The static helpers let other code check for the bridge package or launch it directly without
 * opening this screen.
 */
package com.solnezo.gomaudio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.solnezo.gomaudio.base.OrientationFragmentActivity;

public class ActivityBridgeAlpha extends OrientationFragmentActivity implements View.OnClickListener {

	public static final int REQUEST_CODE = 1225;
	public static final int RESULT_CLOSE = 10;
	public static final int RESULT_INSTALL = 20;
	private static final String GOM_BRIDGE_APP = "com.solnezo.gombridge";
	private ImageButton mBtnClose;
	private Button mBtnInstall;
	private boolean isAppInstallClicked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bridge_alpha_main);

		mBtnClose = findViewById(R.id.btn_bridge_close);
		mBtnInstall = findViewById(R.id.btn_bridge_install);

		mBtnClose.setOnClickListener(this);
		mBtnInstall.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// The flag is set only after the store activity starts, so this branch runs on the first
		// resume after the user returns. It means the store was opened, not that the install
		// finished.
		if (isAppInstallClicked) {
			setResult(RESULT_INSTALL);
			finish();
		}
		super.onResume();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Every launch for a result plays the slide transition.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public static boolean isInstalledApplication(Context context) {
		boolean isInstalled = false;
		try {
			// getApplicationInfo throws NameNotFoundException for a package that is not installed,
			// so that case reaches the catch and reports false.
			if (context.getPackageManager().getApplicationInfo(GOM_BRIDGE_APP, PackageManager.GET_META_DATA) == null) {
				isInstalled = false;
			} else {
				isInstalled = true;
			}

		} catch (Exception e) {
			isInstalled = false;
		}
		return isInstalled;
	}

	public static void startBridgeApp(Context context) {
		try {
			// If the package has no launch intent, the call returns null, the next line throws,
			// and the catch only prints the trace.
			Intent i = context.getPackageManager().getLaunchIntentForPackage(GOM_BRIDGE_APP);
			i.putExtra("appname", "gomaudio");
			// NEW_TASK is needed because the context passed in may not be an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_bridge_close:
				setResult(RESULT_CLOSE);
				finish();
				break;

			case R.id.btn_bridge_install:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.solnezo.gombridge"));
				try {
					startActivity(intent);
					// If no app can handle the store link, the flag stays false and the screen
					// stays open.
					isAppInstallClicked = true;
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				break;
		}
	}

}
