/*
 * Supplies one fragment per tab item to a ViewPager and hands the items to PagerSlidingTabStrip.
 * Each fragment is built on first request from the item's class name through the FragmentManager's
 * FragmentFactory and then cached by position. Later getItem calls for the same position get that
 * same instance back.
 */
package com.solnezo.gomaudio.base;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solnezo.gomaudio.view.PagerSlidingTabStrip;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabProvider {
	private Context mContext = null;
	private FragmentManager mFragmentManager = null;
	private List<PagerSlidingTabStrip.TabItem> mTabItemList = null;
	private SparseArray<Fragment> mFragments = new SparseArray<>();

	public TabPagerAdapter(Context context, FragmentManager fm, List<PagerSlidingTabStrip.TabItem> itemList) {
		// With this behavior only the current page is resumed, and the other pages held by the
		// pager stay started.
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

		mContext = context;
		mFragmentManager = fm;
		mTabItemList = itemList;
	}

	public void setTabItemList(List<PagerSlidingTabStrip.TabItem> itemList) {
		// This fills the list passed to the constructor, so that list must be mutable. Cached
		// fragments stay keyed by position.
		mTabItemList.clear();
		mTabItemList.addAll(itemList);
	}

	@Override
	public PagerSlidingTabStrip.TabItem getTabItem(int position) {
		return mTabItemList.get(position);
	}

	@Override
	public int getCount() {
		return mTabItemList.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment findFragment = mFragments.get(position);

		// A fragment is instantiated only once per position. After that the cached instance is
		// returned even if the tab item at that position changes.
		if (findFragment == null) {
			// find fragment
			findFragment = mFragmentManager.getFragmentFactory()
					.instantiate(getClass().getClassLoader(), mTabItemList.get(position).mFragmentName);

			// cache
			mFragments.put(position, findFragment);
		}

		return findFragment;
	}
}
