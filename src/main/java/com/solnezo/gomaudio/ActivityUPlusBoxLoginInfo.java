/*
 * Hosts the UPlusBox login screen and closes itself once a session-state broadcast arrives.
 * onCreate sets up the action bar, registers the session receiver and shows either the login or
 * the login-info fragment. Which one is shown depends on UPlusBoxUtils.isLinked. The receiver is
 * registered in onCreate and onResume and unregistered in onPause and onDestroy. A
 * "session_is_linked" broadcast finishes the activity with RESULT_OK, and "session_is_not_linked"
 * finishes it with no result set. Every finish slides the screen out to the right.
 */
package com.solnezo.gomaudio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.cloud.uplusbox.FragmentUPlusBoxLogin;
import com.solnezo.gomaudio.cloud.uplusbox.FragmentUPlusBoxLoginInfo;
import com.solnezo.gomaudio.cloud.uplusbox.UPlusBoxUtils;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.Utils;

public class ActivityUPlusBoxLoginInfo extends OrientationAppCompatActivity {
	
	/**
	 * Page codes for changeFragment. 0 selects the login fragment and any other value selects the
	 * info fragment, but a linked session always forces the info fragment.
	 */
	public final static int UPLUSBOX_LOGIN_PAGE = 0;
	public final static int UPLUSBOX_LOGIN_INFO_PAGE = 1;
	public final static int UPLUSBOX_CONTENTS = 2;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uplusbox_login_info);
		Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));
		initActionBar();

		registerSessionBroadcastReceiver();
		// The receiver is already registered here, so a broadcast sent from the fragment shown
		// next is not missed.
		changeFragment(UPLUSBOX_LOGIN_PAGE);	
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// The Up arrow behaves exactly like the back key.
			onBackPressed();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		
		return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterSessionBroadcastReceiver();
	}
	
	

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * Both actions end the activity. Only the linked one sets RESULT_OK; the other leaves the
	 * activity's default result, RESULT_CANCELED, for the caller.
	 */
	private BroadcastReceiver mSessionBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("uplusbox.session_is_linked")) {
				// 인증 성공
				ActivityUPlusBoxLoginInfo.this.setResult(RESULT_OK);
				finish();
			} else if (action.equals("uplusbox.session_is_not_linked") ) {
				// 인증 실패!
				finish();
			}
		}
	};
	
	
	private void initActionBar() {
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		
		TextView tvTitle = (TextView) LayoutInflater.from(this).inflate(R.layout.actionbar_title, null);
		tvTitle.setSelected(true);
		tvTitle.setText(R.string.uplusbox_longin_info_title);
		actionbar.setCustomView(tvTitle);
	}
	
	private void changeFragment(int page) {
		// Read before the fragment is chosen, because a linked session overrides the requested
		// page.
		boolean result = UPlusBoxUtils.isLinked(this);
		// The back stack is cleared first, so the new fragment replaces whatever was shown rather
		// than stacking on it.
		FragmentUtil.clearStackForce(getSupportFragmentManager());
		String className;
		switch (page) {
		case UPLUSBOX_LOGIN_PAGE:
			className = FragmentUPlusBoxLogin.class.getName();
			break;
		default:
			className = FragmentUPlusBoxLoginInfo.class.getName();
			break;
		}
		
		// Example: page 0 with isLinked true gives FragmentUPlusBoxLoginInfo; page 0 with isLinked
		// false gives FragmentUPlusBoxLogin.
		className = result ? FragmentUPlusBoxLoginInfo.class.getName() : className;
		Fragment fragment = Fragment.instantiate(this, className);
		FragmentUtil.putFragment(getSupportFragmentManager(), R.id.frm_activity_uplusbox_login_info, fragment, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterSessionBroadcastReceiver();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		registerSessionBroadcastReceiver();
	}
	
	private void registerSessionBroadcastReceiver() {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("uplusbox.session_is_linked");
			intentFilter.addAction("uplusbox.session_is_not_linked");
			// Only senders holding the C2D_MESSAGE permission string from Manifest can deliver
			// these actions to the receiver.
			registerReceiver(mSessionBroadcastReceiver, intentFilter, Manifest.permission.C2D_MESSAGE, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void unregisterSessionBroadcastReceiver() {
		try {
			// unregisterReceiver throws if the receiver is not registered, for example in
			// onDestroy after onPause already removed it. The catch only prints that.
			unregisterReceiver(mSessionBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
