/*
 * Supplies the login and contents pages to a pager and keeps each one built fragment per position.
 * Any position other than the two page constants throws.
 */
package com.solnezo.gomaudio.cloud.uplusbox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.util.SparseArray;

public class UPlusBoxFragmentPagerAdapter extends FragmentPagerAdapter implements UPlusBoxConstants {
	
	/**
	 * Caches built fragments by position, so repeated getItem calls return the same instance.
	 */
	SparseArray<Fragment> mFragments = new SparseArray<Fragment>();

	public UPlusBoxFragmentPagerAdapter(final FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = mFragments.get(position);
		if (f != null) {
			return f;
		}
		
		switch (position) {
		case PAGE_LOGIN:
			f = new FragmentUPlusBoxLogin();
			break;
		case PAGE_CONTENTS:
			f = new FragmentUPlusBoxContents();
			break;
			
		default:
			// Positions outside PAGE_LOGIN and PAGE_CONTENTS fail fast instead of returning null.
			throw new RuntimeException("Unknown page id: " + position);
		}
		
		mFragments.put(position, f);
		return f;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
