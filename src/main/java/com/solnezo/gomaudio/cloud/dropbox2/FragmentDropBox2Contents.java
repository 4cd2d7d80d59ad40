/*
 * Hosts the Dropbox file browser. Once the host activity exists, it places a FragmentDropBox2List
 * for the root path into its own container through the child fragment manager. It also registers
 * for options-menu callbacks.
 */
package com.solnezo.gomaudio.cloud.dropbox2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.LogManager;

public class FragmentDropBox2Contents extends Fragment {
	private static final String TAG = "FragmentDropBox2Contents";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		LogManager.i(TAG, "onCreate");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_dropbox2_contents, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On recreation the child fragment manager restores the earlier list and the folder it had
		// reached. Loading here again would replace it with the root list.
		if (savedInstanceState == null) {
			loadFileListFragment();
		}
	}
	
	private void loadFileListFragment() {
		LogManager.i(TAG, "loadFileListFragment");
		
		FragmentDropBox2List fm = FragmentDropBox2List.newInstance("", false);
		
		FragmentTransaction ts = getChildFragmentManager().beginTransaction();
		ts.replace(R.id.frm_fragment_dropbox2_contents, fm, null);
		ts.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ts.commit();
	}
	
}
