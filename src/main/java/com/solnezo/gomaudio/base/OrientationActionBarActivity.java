/*
 * A base activity that sets the screen orientation and owns a GAD banner for its lifetime.
 * onCreate requests the user's orientation on tablets and phones alike, and only the log line
 * differs. The banner is created in onPostCreate, after the subclass's onCreate has set its
 * content view. Configuration changes are forwarded to it, and onDestroy destroys it.
 */
package com.solnezo.gomaudio.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solnezo.gomaudio.ads.GAD;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

public abstract class OrientationActionBarActivity extends AppCompatActivity {

	private static final String TAG = "OrientationActionBarActivity";
	private GAD mGAD;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		if( Utils.isTablet(getApplicationContext()) ) {
			LogManager.i(TAG, "isTablet");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else {
			LogManager.e(TAG, "isMobile");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mGAD = new GAD();
		// Running here rather than in onCreate means the subclass layout the banner is set on
		// already exists.
		mGAD.setBannerView(this);		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if( mGAD != null ) {
			mGAD.onConfigurationChanged();
		}		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if( mGAD != null ) {
			mGAD.destroy();
			// Cleared after destroy, so a configuration change arriving afterwards skips the null
			// check instead of touching a destroyed banner.
			mGAD = null;
		}
	}
}
