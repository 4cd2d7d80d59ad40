/*
 * Shows three music tabs in a pager with a tab strip, and may first sync the favorites of a
 * signed-in user before choosing which tab to open. When a positive user id exists and the stored
 * synced flag is false, a sync request runs with a progress dialog. Its response saves the result,
 * refreshes the first tab and then calls showChannelDetail; in every other case showChannelDetail
 * runs at once. The progress dialog field is shared by the sync callbacks and onDestroyView.
 * Action mode callbacks lock the pager and hide the strip until the mode ends.
 */
package com.solnezo.gomaudio.musiccast;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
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
import com.solnezo.gomaudio.musiccast.Favorite.FavoriteNetworkManager;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class FragmentMusicCastTabs extends Fragment implements OnActionModeChangedListener
{
	private static final String TAG =FragmentMusicCastTabs.class.getSimpleName();

    /**
     * Non-null only while a sync is loading: set in onLoading, cleared in onResponse and
     * onDestroyView.
     */
    private ProgressDialog mProgressDialog;
	private TabPagerAdapter mPagerAdapter;
	private NonSwipeableViewPager                    mViewPager;
	private PagerSlidingTabStrip mPagerIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_musiccast_tabs, container, false);
        
        List<PagerSlidingTabStrip.TabItem> tabItem = new ArrayList<PagerSlidingTabStrip.TabItem>();

        
        // The order sets the page indices, 0 GomDJ, 1 24 hour and 2 favorites, which onResponse
        // and showChannelDetail refer to by number.
        tabItem.add(new PagerSlidingTabStrip.TabItem(getString(R.string.musiccast_gomdj_title), FragmentMusicCastGomDJ.class.getName(), 0));
        tabItem.add(new PagerSlidingTabStrip.TabItem(getString(R.string.musiccast_24hour), FragmentMusicCast24Hour.class.getName(), 0));
        tabItem.add(new PagerSlidingTabStrip.TabItem(getString(R.string.gompod_favorite_title), FragmentMusicCastFavorite.class.getName(), 0));
        
        mPagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager(), tabItem);

        mViewPager = view.findViewById(R.id.viewpager);
        // Swiping starts enabled and is switched off and on only by the action mode callbacks.
        mViewPager.setSwipeable(true);
        mViewPager.setAdapter(mPagerAdapter);
        mPagerIndicator = view.findViewById(R.id.indicator_tab);
        mPagerIndicator.setShouldExpand(false);
        mPagerIndicator.setViewPager(mViewPager);
        return view;
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        long userId = GomAudioPreferences.getGOMlabUserId(getActivity());
        // A zero or negative id skips the sync check and goes straight to showChannelDetail.
        if( userId > 0 )
        {
            //즐겨찾기가 동기화되었는지 확인
            boolean isSyncFavoriteDB = GomAudioPreferences.getMusicCastFavoriteSynced(getActivity());

            if (!isSyncFavoriteDB) {
                // The application context is taken now so the preference write in the later
                // callback does not depend on getActivity.
                final Context appContext = getActivity().getApplicationContext();
                FavoriteNetworkManager.requestSyncDB(getActivity(), userId, new FavoriteNetworkManager.OnListener() {

                    @Override
                    public void onResponse(boolean isSucess) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        // Only a successful sync sets the flag to true; after a failure it stays
                        // false, so the sync is tried again the next time this method runs.
                        GomAudioPreferences.setMusicCastFavoriteSynced(appContext, isSucess);

                        // Refreshes the first tab only when the adapter returns a GomDJ fragment
                        // for index 0.
                        Fragment fragment = mPagerAdapter.getItem(0);
                        if (fragment != null && fragment instanceof FragmentMusicCastGomDJ) {
                            ((FragmentMusicCastGomDJ) fragment).notifyDataSetChanged();
                        }

                        showChannelDetail();
                    }

                    @Override
                    public void onLoading() {
                        // Any dialog still open is dismissed first, so repeated onLoading calls
                        // never leave more than one dialog showing.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }

                        mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.common_text_sync_gomid), false);
                    }
                    
                });
            }
            else
            {
            	showChannelDetail();
            }
        }
        else
        {
            showChannelDetail();
        }
	}

    //인텐트에 즐겨찾기 이동 요청이 있으면 즐겨찾기 탭을 보여준다.
    public void showChannelDetail()
    {
        try
        {
            boolean _goFavorite = getActivity().getIntent().getBooleanExtra(FragmentMusicCastFavorite.class.getSimpleName(), false);
            LogManager.i(TAG, "showChannelDetail goFavorite:"+_goFavorite);
            // The flag is reset on the intent so that later calls with the same intent do not jump
            // to favorites again.
            getActivity().getIntent().putExtra(FragmentMusicCastFavorite.class.getSimpleName(), false);
            if(_goFavorite)
            {
            	// Index 2 is the favorites tab, and false selects it without the scroll animation.
            	mViewPager.setCurrentItem(2,false);
            }
        }
        catch (Exception e)
        {
        	// An exception, such as a null activity when the fragment is detached, is printed and
        	// the current tab is kept.
        	e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Closes the dialog so it does not stay on screen after the fragment's view is gone.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
    
    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
    	super.onViewStateRestored(savedInstanceState);
    }

  

    @Override
    public void onActionModeEnter(ActionMode actionMode) {
        // The pager is locked and the strip hidden until onActionModeLeave reverses both changes.
        mViewPager.setSwipeable(false);
        mPagerIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onActionModeLeave() {
        mViewPager.setSwipeable(true);
        mPagerIndicator.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

		// Waits for the next layout pass after the configuration change before redrawing the
		// strip. The listener then removes itself, so it runs once and not on every later layout.
		mPagerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				LogManager.d(TAG, "onGlobalLayout onConfigurationChanged");
				mPagerIndicator.notifyDataSetChanged();
				mPagerIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
    }
}
