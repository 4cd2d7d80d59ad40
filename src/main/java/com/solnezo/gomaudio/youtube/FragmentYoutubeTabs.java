/*
 * Shows three pages (top chart, search, favorites) in a pager with a tab strip; both are built in
 * onCreateView from TabItem entries that name each page's fragment class. As the action-mode
 * listener, it locks swiping and hides the tabs while action mode is active, and restores both
 * when it ends. After a configuration change it refreshes the tab strip once, after the next
 * layout pass. Most other lifecycle overrides only call super.
 */
package com.solnezo.gomaudio.youtube;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.NonSwipeableViewPager;
import com.solnezo.gomaudio.base.OnActionModeChangedListener;
import com.solnezo.gomaudio.base.TabPagerAdapter;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.view.PagerSlidingTabStrip;
import com.solnezo.gomaudio.youtube.favorite.FragmentYoutubeFavorite;
import com.solnezo.gomaudio.youtube.search.FragmentYoutubeSearch;
import com.solnezo.gomaudio.youtube.topchart.FragmentYoutubeTopChart;

import java.util.ArrayList;
import java.util.List;

public class FragmentYoutubeTabs extends Fragment implements OnActionModeChangedListener {
	
	private static final String TAG = FragmentYoutubeTabs.class.getSimpleName();

	private TabPagerAdapter mPagerAdapter;
	private NonSwipeableViewPager mViewPager;
	private PagerSlidingTabStrip mPagerIndicator;

	private ProgressDialog mProgressDialog;

	/* (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_youtube_tabs, container, false);

		// The order of these entries is the page order in the pager; each entry carries the tab
		// title and the fragment class name for its page.
		List<PagerSlidingTabStrip.TabItem> pagers = new ArrayList<PagerSlidingTabStrip.TabItem>();
		pagers.add(new PagerSlidingTabStrip.TabItem(getString(R.string.youtube_topchart_title), FragmentYoutubeTopChart.class.getName(), 0));
		pagers.add(new PagerSlidingTabStrip.TabItem(getString(R.string.common_text_search), FragmentYoutubeSearch.class.getName(), 0));
		pagers.add(new PagerSlidingTabStrip.TabItem(getString(R.string.gompod_favorite_title), FragmentYoutubeFavorite.class.getName(), 0));
		
		// The child fragment manager ties the page fragments to this fragment's lifecycle rather
		// than to the activity's.
		mPagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager(), pagers);
		mViewPager = view.findViewById(R.id.viewpager);
		mViewPager.setSwipeable(true);
		// The limit equals the page count (3), which is more than the two neighbours a middle page
		// needs, so no page is torn down while switching tabs and each keeps its loaded list.
		mViewPager.setOffscreenPageLimit(pagers.size());
		mViewPager.setAdapter(mPagerAdapter);

		mPagerIndicator = view.findViewById(R.id.indicator_tab);
		mPagerIndicator.setShouldExpand(false);
		// This runs after setAdapter, so the pager already has its pages when the strip is
		// attached to it.
		mPagerIndicator.setViewPager(mViewPager);
		return view;
	}
	
	/* (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/* (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	
	/* (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onViewStateRestored(android.os.Bundle)
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see com.solnezo.gomaudio.base.OnActionModeChangedListener#onActionModeEnter(androidx.appcompat.view.ActionMode)
	 */
	@Override
	public void onActionModeEnter(ActionMode actionMode) {
		// Swiping is locked and the tabs are hidden so the page cannot change while action mode is
		// active; onActionModeLeave undoes both steps.
		mViewPager.setSwipeable(false);
		mPagerIndicator.setVisibility(View.GONE);
	}

	/* (non-Javadoc)
	 * @see com.solnezo.gomaudio.base.OnActionModeChangedListener#onActionModeLeave()
	 */
	@Override
	public void onActionModeLeave() {
		mViewPager.setSwipeable(true);
		mPagerIndicator.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Tab sizes depend on the new layout, so the strip is refreshed only after the next global
		// layout pass. The listener then removes itself, so it fires once per configuration change
		// instead of on every later layout.
		mPagerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				LogManager.d(TAG, "onGlobalLayout onConfigurationChanged");
				mPagerIndicator.notifyDataSetChanged();
				// removeGlobalOnLayoutListener is the name this call has before API 16; from API
				// 16 on, removeOnGlobalLayoutListener is used.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					mPagerIndicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					mPagerIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
	}

}
