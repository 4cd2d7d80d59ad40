/*
 * Hosts either the login page or the contents page in a child container, depending on whether the
 * session is linked. While the fragment is started, session broadcasts swap the page and refresh
 * the options menu. On activity creation it may also show a promotional dialog, at most once per
 * AD_SHOW_INTERVAL.
 */
package com.solnezo.gomaudio.cloud.uplusbox;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.Utils;

@SuppressLint("InflateParams")
public class FragmentUPlusBoxMain extends Fragment implements Constants, UPlusBoxConstants {

	private static String TAG = FragmentUPlusBoxMain.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, 
			final Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.fragment_uplusbox, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		showUPlusBoxADIfFirstTime();
		// The login page is only requested; changeFragment still shows contents if the session is
		// already linked.
		changeFragment(PAGE_LOGIN, false);
	}
	
	/**
	 * Clears the child back stack, then picks the page. A linked session or a linked broadcast
	 * always selects contents. Otherwise PAGE_LOGIN selects login, and any other page value
	 * selects contents.
	 */
	private void changeFragment(int page, boolean isLinkedBroadcast) {
		boolean linked = UPlusBoxUtils.isLinked(getActivity());
		FragmentUtil.clearStackForce(getChildFragmentManager());
		
		String fragment = page == PAGE_LOGIN ?
				FragmentUPlusBoxLogin.class.getName() : FragmentUPlusBoxContents.class.getName();
		String tag = linked || isLinkedBroadcast ? 
				FragmentUPlusBoxContents.class.getName() : fragment;

		// Instantiation by class name needs a public no-argument constructor.
		Fragment f = Fragment.instantiate(getActivity(), tag);
		FragmentUtil.putFragment(getChildFragmentManager(), R.id.frm_fragment_uplusbox, f, false);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		registerSessionBroadcastReceiver();
	}
	
	@Override
	public void onStop() {
		// Unregistered before super.onStop, so no broadcast reaches the receiver after the
		// fragment stops.
		unregisterSessionBroadcastReceiver();
		
		super.onStop();
		
	}
	
	private BroadcastReceiver mSessionBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if (action.equals(UPlusBoxConstants.BroadcastUBoxSessions.IS_LINKED)) {					
				// Page 2 matches neither constant, but isLinkedBroadcast already forces the
				// contents page.
				changeFragment(2, true);				
			} else if (action.equals(UPlusBoxConstants.BroadcastUBoxSessions.IS_NOT_LINKED)) {
				// If isLinked still reports true at this moment, contents is shown instead of
				// login.
				changeFragment(PAGE_LOGIN, false);
			}			
			
			// SESSION_VALIDATION_PROGRESS reaches this line without a page change, so it only
			// refreshes the menu.
			getActivity().supportInvalidateOptionsMenu();
		}
	};
	
	/**
	 * 마지막으로 띄운 때로부터 7일이 지났으면 광고를 띄운다.
	 */
	private void showUPlusBoxADIfFirstTime() {
		// Example: if the dialog was last shown 8 days ago, the elapsed 691,200,000 ms exceeds
		// 604,800,000 and the dialog shows.
		if (this.getUserVisibleHint() && Utils.isNetworkAvailable(getActivity())) {
			long lastTime = GomAudioPreferences.getLastTimeForUBoxAD(getActivity());
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastTime > AD_SHOW_INTERVAL) {
				FragmentDialogUPlusBoxAd fragmentAd = new FragmentDialogUPlusBoxAd();
				fragmentAd.show(getFragmentManager(), "uplusbox_ad_dialog");
				
				// The time is stored when the dialog is shown, not when it is dismissed.
				GomAudioPreferences.setLastTimeForUBoxAD(getActivity(), currentTime);
			}
		}		
	}
		
	private void registerSessionBroadcastReceiver() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(UPlusBoxConstants.BroadcastUBoxSessions.IS_LINKED);
			filter.addAction(UPlusBoxConstants.BroadcastUBoxSessions.IS_NOT_LINKED);
			filter.addAction(UPlusBoxConstants.BroadcastUBoxSessions.SESSION_VALIDATION_PROGRESS);
			getActivity().registerReceiver(mSessionBroadcastReceiver, filter);
		} catch (Exception e ) {
			e.printStackTrace();
		}
	}
	
	private void unregisterSessionBroadcastReceiver() {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// which is caught and printed here.
			getActivity().unregisterReceiver(mSessionBroadcastReceiver);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
}
