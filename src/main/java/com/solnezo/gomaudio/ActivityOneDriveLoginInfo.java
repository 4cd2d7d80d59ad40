/*
 * Hosts either the OneDrive account-info fragment or the OneDrive login fragment in one container,
 * and picks between them on every resume from the stored login status. Because the choice is made
 * in onResume, returning to this screen after the login state changes swaps in the matching
 * fragment. The action bar shows a custom title view, and the Up arrow follows the same path as
 * Back, so leaving the screen always plays the reverse slide from finish.
 */
package com.solnezo.gomaudio;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.cloud.onedrive.FragmentOneDriveLogin;
import com.solnezo.gomaudio.cloud.onedrive.FragmentOneDriveLoginInfo;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.Utils;

import java.util.List;

public class ActivityOneDriveLoginInfo extends OrientationAppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one_drive_login_info);

		// The status bar colour is set directly from a colour resource.
		Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));

		initActionBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch(item.getItemId()) {
			case android.R.id.home:
				// Up is handled as Back, so it takes the same exit path and plays the slide-out
				// transition from finish.
				onBackPressed();
				handled = true;
				break;

			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	@Override
	public void finish() {
		super.finish();
		// The transition runs after super.finish so it replaces the default exit animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private void initActionBar() {
		// This requires a theme that provides a support action bar; with no action bar this
		// returns null and the next call throws.
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowTitleEnabled(true);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayShowHomeEnabled(false);
		/** Custom Title View */
		TextView textView = (TextView)LayoutInflater.from(this).inflate(R.layout.actionbar_title, null);
		// Selecting the title view is what lets marquee scrolling run if the title layout uses
		// marquee ellipsizing.
		textView.setSelected(true);
		textView.setText(R.string.onedrive_login_info_title);
		actionbar.setCustomView(textView);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (GomAudioPreferences.getOneDriveLoginStatus(getApplicationContext())) {
			FragmentUtil.clearStackForce(getSupportFragmentManager());
			// When logged in, the back stack is cleared first so the info fragment replaces any
			// leftover login screen.
			FragmentUtil.putFragment(getSupportFragmentManager(), R.id.activity_onedrive_info_main, new FragmentOneDriveLoginInfo(), false);
		} else {
			//  로그인 화면이 이미 있으면 중첩하지 않음.
			boolean exist = false;
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			if (fragments != null) {
				for (Fragment fragment : fragments) {
					if (fragment != null) {
						// Fragments are matched by simple class name. This check keeps an
						// in-progress login fragment, and its state, across resumes.
						if (fragment.getClass().getSimpleName().equals(FragmentOneDriveLogin.class.getSimpleName())) {
							exist = true;
							break;
						}
					}
				}
			}

			if (!exist) {
				FragmentUtil.clearStackForce(getSupportFragmentManager());
				FragmentUtil.putFragment(getSupportFragmentManager(), R.id.activity_onedrive_info_main, new FragmentOneDriveLogin(), false);
			}
		}
	}
}
