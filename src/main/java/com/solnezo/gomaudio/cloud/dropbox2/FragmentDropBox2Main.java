/*
 * Top-level Dropbox screen that swaps a single child fragment between the login view and the
 * contents browser. It picks the child when the activity is created, and again on the
 * action_linked and action_unlinked broadcasts, which it listens for only between onStart and
 * onStop. Each swap clears the child back stack first. Each broadcast also rebuilds the options
 * menu, which holds the select menu only while a token is stored.
 */
package com.solnezo.gomaudio.cloud.dropbox2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.FragmentUtil;

public class FragmentDropBox2Main extends Fragment {
	private static final String TAG = "FragmentDropBox2Main";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.fragment_dropbox2, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		changeFragment(0);
	}
	
	// stage 0 shows the login screen, any other stage the contents; a stored token always shows the contents
	private void changeFragment(int stage) {
		String token = DropBox2Utils.getAccessToken();
		
		FragmentUtil.clearStackForce(getChildFragmentManager());
		
		String fragmentName;
		if (stage == 0) {
			fragmentName = FragmentDropBox2Login.class.getName();
		} else {
			fragmentName = FragmentDropBox2Contents.class.getName();
		}
		
		if (token != null) {
			fragmentName = FragmentDropBox2Contents.class.getName();
		}
		
		Fragment fragment = Fragment.instantiate(getActivity(), fragmentName);
		FragmentUtil.putFragment(getChildFragmentManager(), R.id.frm_fragment_dropbox2, fragment, false);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Paired with onStop, so a link or unlink broadcast sent while this fragment is stopped is
		// not received.
		registerSessionBroadcastReceiver();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		unregisterSessionBroadcastReceiver();
		super.onStop();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// This is checked each time the menu is rebuilt, which the receiver requests after every
		// state change.
		if (DropBox2Utils.hasAccessToken()) {
		    inflater.inflate(R.menu.menu_select, menu);
		}
	}
	
	private void registerSessionBroadcastReceiver() {
		try {
			IntentFilter intent = new IntentFilter();
			intent.addAction("action_linked");
			intent.addAction("action_unlinked");
			
			// Failures are only printed. The unregister in onStop is wrapped the same way because
			// unregistering a receiver that was never registered throws.
			getActivity().registerReceiver(mBroadcastReceiver, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void unregisterSessionBroadcastReceiver() {
		try {
			getActivity().unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if (action.equals("action_linked")) {
				// Stage 2 is simply a non-zero value, so it selects the contents view.
				changeFragment(2);
			} else if (action.equals("action_unlinked")) {
				changeFragment(0);
			}
			getActivity().supportInvalidateOptionsMenu();
		}
	};
}
