/*
 * Places the root folder list inside this fragment's own container, and it does so only on first
 * creation. On re-creation the child fragment manager's restored state supplies the list instead,
 * so no second copy is stacked on top.
 */
package com.solnezo.gomaudio.cloud.uplusbox;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.LogManager;

public class FragmentUPlusBoxContents extends Fragment {

	private static final String TAG = "FragmentUPlusBoxContents";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
		LogManager.i(TAG, "onCreate");
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, 
			final Bundle savedInstanceState) {
		// Inflating with a null parent means the container's layout params are not applied to the
		// layout's root view.
		return inflater.inflate(R.layout.fragment_uplusbox_contents, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Loads the list once the activity exists; the transaction goes through this
		// fragment's child fragment manager, which restores the list itself.
		if (savedInstanceState == null) {
			loadFileListFragment();
		}
	}
	
	/**
	 * Builds a fresh list fragment and swaps it into the container with an open transition. The
	 * commit is asynchronous, so the list appears after the current lifecycle callback returns.
	 */
	private void loadFileListFragment() {
		LogManager.i(TAG, "loadFileListFragment");
		FragmentUPlusBoxList fragment = FragmentUPlusBoxList.
				newInstance("0", "/", false);
		FragmentTransaction tr = getChildFragmentManager().beginTransaction();
		tr.replace(R.id.frm_fragment_uplusbox_contents, fragment, null);
		tr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		tr.commit();
	}
}
