/*
 * Hosts a five-tab, swipeable pager for the theme section (home, new, popular, tag, favorites)
 * and, when the activity is created, syncs the signed-in user's theme favorites with the server
 * behind a blocking progress dialog. onCreateView builds the tab list, adapter, pager and tab
 * strip, which the action-mode callbacks and positionViewpager later rely on. The progress dialog
 * field is shared by onActivityCreated, the sync callback and onDestroyView, and whichever runs
 * first dismisses it and clears it. Entering action mode locks swiping and hides the strip;
 * leaving restores both.
 */
package com.solnezo.gomaudio.ontheme;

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
import com.solnezo.gomaudio.ontheme.favorite.FragmentOnThemeFavorite;
import com.solnezo.gomaudio.ontheme.main.FragmentOnThemeMain;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitClient;
import com.solnezo.gomaudio.ontheme.news.FragmentOnThemeNews;
import com.solnezo.gomaudio.ontheme.popular.FragmentOnThemePopular;
import com.solnezo.gomaudio.ontheme.tags.FragmentOnThemeTags;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class FragmentOnThemeTabs extends Fragment implements OnActionModeChangedListener {
    private static final String TAG = "FragmentOnThemeTabs";

    private NonSwipeableViewPager mViewPager;
    private TabPagerAdapter mPagerAdapter;
    private PagerSlidingTabStrip mPagerIndicator;

    /**
     * Non-null only while a favorite sync is in flight; every path that dismisses it also sets it
     * to null, so a second dismiss never happens.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_musiccast_tabs, container, false);

        // List order is tab order, so page indices follow it: 0 home, 1 new, 2 popular, 3 tags, 4
        // favorites; each item carries the fragment class name the adapter receives.
        ArrayList<PagerSlidingTabStrip.TabItem> dataList = new ArrayList<>();
        dataList.add(new PagerSlidingTabStrip.TabItem(getString(R.string.common_text_home), FragmentOnThemeMain.class.getName(), 0));
        dataList.add(new PagerSlidingTabStrip.TabItem(getString(R.string.common_text_order_new), FragmentOnThemeNews.class.getName(), 0));
        dataList.add(new PagerSlidingTabStrip.TabItem(getString(R.string.common_text_order_popular), FragmentOnThemePopular.class.getName(), 0));
        dataList.add(new PagerSlidingTabStrip.TabItem(getString(R.string.common_text_tag), FragmentOnThemeTags.class.getName(), 0));
        dataList.add(new PagerSlidingTabStrip.TabItem(getString(R.string.gompod_favorite_title), FragmentOnThemeFavorite.class.getName(), 0));


        mPagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager(), dataList);
        mViewPager = rootView.findViewById(R.id.viewpager);
        mViewPager.setSwipeable(true);
        mViewPager.setAdapter(mPagerAdapter);
        // With the limit equal to the tab count (5), every tab fragment stays alive once created,
        // so moving between tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(dataList.size());

        mPagerIndicator = rootView.findViewById(R.id.indicator_tab);
        mPagerIndicator.setShouldExpand(false);
        mPagerIndicator.setViewPager(mViewPager);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The sync runs only when online, a user id above 0 is stored and the synced flag is not
        // yet set; otherwise no request is made and no dialog appears.
        if(Utils.isNetworkAvailable(getActivity())) {
            // 즐겨찾기 리스트 동기화(동기화되지않았다면)
            long gommemberId = GomAudioPreferences.getGOMlabUserId(getActivity());
            if(gommemberId > 0 && !GomAudioPreferences.getOnThemeFavoriteSynced(getActivity())) {
                // Drops a dialog left by an earlier call so at most one is showing.
                if(mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.common_text_sync_gomid), false);
                // The application context outlives this fragment, so the flag can still be saved
                // if the fragment is detached when the response arrives.
                final Context appContext = getActivity().getApplicationContext();
                OnThemeRetrofitClient.getInstance().syncThemeFavorite(String.valueOf(gommemberId), new OnThemeRetrofitClient.OnListener() {
                    @Override
                    public void onResponse(boolean isResultSuccess) {
                        // The flag records the outcome, so a failed sync leaves it false and the
                        // sync is tried again the next time this runs.
                        GomAudioPreferences.setOnThemeFavoriteSynced(appContext, isResultSuccess);
                        // Once detached, onDestroyView has already dismissed the dialog, so only
                        // the reference is dropped.
                        if(getActivity() == null) {
                            mProgressDialog = null;
                            return;
                        }
                        if(mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                });
            }
        }
    }




    /**
     * Does nothing before onCreateView has set the pager; pos uses the tab order above, e.g. 4
     * selects favorites.
     */
    public void positionViewpager(int pos) {
        if(mViewPager != null) {
            mViewPager.setCurrentItem(pos);
        }
    }

    @Override
    public void onDestroyView() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActionModeEnter(ActionMode actionMode) {
        // Uses the pager and strip without null checks, so this needs onCreateView to have run.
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
        // The listener removes itself after its first global layout, so the strip refreshes once
        // per configuration change, after the new layout has been measured.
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
