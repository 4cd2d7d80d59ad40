/*
 * Builds each ViewPager2 page from its tab item's fragment class name using the given
 * FragmentManager's FragmentFactory, and caches it by position. It also serves the tab items to
 * PagerSlidingTabStrip2. Page lifecycle belongs to the FragmentStateAdapter tied to the host
 * fragment passed to the constructor. Only instantiation uses the separate FragmentManager.
 */
package com.solnezo.gomaudio.base;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solnezo.gomaudio.view.PagerSlidingTabStrip2;

import java.util.List;

public class TabPagerAdapter2 extends FragmentStateAdapter implements PagerSlidingTabStrip2.TabProvider {
	private FragmentManager mFragmentManager = null;
	private List<PagerSlidingTabStrip2.TabItem> mTabItemList = null;
	private SparseArray<Fragment> mFragments = new SparseArray<>();

	public TabPagerAdapter2(Fragment fragment, FragmentManager fm, List<PagerSlidingTabStrip2.TabItem> itemList) {
		super(fragment);

		mFragmentManager = fm;
		mTabItemList = itemList;
	}

	public void setTabItemList(List<PagerSlidingTabStrip2.TabItem> itemList) {
		// This fills the list given at construction, so that list must be mutable. Cached
		// fragments keyed by position are kept.
		mTabItemList.clear();
		mTabItemList.addAll(itemList);
	}

	@Override
	public PagerSlidingTabStrip2.TabItem getTabItem(int position) {
		return mTabItemList.get(position);
	}

	@Override
	public Fragment createFragment(int position) {
		Fragment findFragment = mFragments.get(position);

		// A new fragment is created only for a position with no cached entry. A cached fragment
		// comes back without its menu visibility being touched again.
		if (findFragment == null) {
			// find fragment
			findFragment = mFragmentManager.getFragmentFactory()
					.instantiate(getClass().getClassLoader(), mTabItemList.get(position).mFragmentName);

			// A new page's menu stays hidden until the pager makes it the current page: ViewPager2
			// 1.0.0 leaves the menus of pages added after the current one visible.
			findFragment.setMenuVisibility(false);

			// cache
			mFragments.put(position, findFragment);
		}

		return findFragment;
	}

	@Override
	public int getItemCount() {
		// The page count follows the tab list size, so it changes as soon as setTabItemList
		// replaces the contents.
		return mTabItemList.size();
	}

}
