/*
 * Hosts the podcast section as a five-tab pager (home, category, subscribed, library, search),
 * whose child fragments TabPagerAdapter creates from their class names. Once the activity exists,
 * a signed-in user's podcast favorites may be synced first behind a progress dialog. Only after
 * that does showChannelDetail open a channel passed in the host activity's intent. The action-mode
 * callbacks lock paging and hide the tab strip, and a configuration change redraws the strip after
 * layout. The progress dialog field is shared between the sync callback and onDestroyView.
 */
package com.solnezo.gomaudio.podcast;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.NonSwipeableViewPager;
import com.solnezo.gomaudio.base.OnActionModeChangedListener;
import com.solnezo.gomaudio.base.TabPagerAdapter;
import com.solnezo.gomaudio.podcast.category.FragmentPodcastCategory;
import com.solnezo.gomaudio.podcast.favorite.FavoriteNetworkManagerPodcast;
import com.solnezo.gomaudio.podcast.main.FragmentPodcastMain;
import com.solnezo.gomaudio.podcast.search.FragmentPodcastSearch;
import com.solnezo.gomaudio.podcast.subscriptions.FragmentPodcastSubscriptions;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class FragmentGomPodTabs extends Fragment implements OnActionModeChangedListener {

    private static final String TAG = "FragmentGomPodTabs";

    private TabPagerAdapter mPagerAdapter;
    private NonSwipeableViewPager mViewPager;
    private PagerSlidingTabStrip mPagerIndicator;

    /**
     * Shown only while a favorite sync is running; it is set back to null whenever it is
     * dismissed, so later checks do not dismiss it twice.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_podcast_tabs, container, false);

        // The order of this list is the page order. Each item names its fragment class, so the
        // adapter can create that fragment through the child fragment manager.
        final List<PagerSlidingTabStrip.TabItem> tabItems = new ArrayList<>();

        tabItems.add(new PagerSlidingTabStrip.TabItem(getString(R.string.common_text_home), FragmentPodcastMain.class.getName(), 0));
        tabItems.add(new PagerSlidingTabStrip.TabItem(getString(R.string.common_text_category), FragmentPodcastCategory.class.getName(), 0));
        tabItems.add(new PagerSlidingTabStrip.TabItem(getString(R.string.common_text_subscribed), FragmentPodcastSubscriptions.class.getName(), 0));
        tabItems.add(new PagerSlidingTabStrip.TabItem(getString(R.string.gompod_library_title), FragmentMyGomPodLibrary.class.getName(), 0));
        tabItems.add(new PagerSlidingTabStrip.TabItem(getString(R.string.common_text_search), FragmentPodcastSearch.class.getName(), 0));

        mPagerAdapter = new TabPagerAdapter(inflater.getContext(), getChildFragmentManager(), tabItems);

        mViewPager = view.findViewById(R.id.viewpager);
        mViewPager.setSwipeable(true);
        mViewPager.setAdapter(mPagerAdapter);
        // The limit equals the tab count (5), so every tab page stays created while the user moves
        // between tabs instead of being destroyed off screen.
        mViewPager.setOffscreenPageLimit(tabItems.size());

        mPagerIndicator = view.findViewById(R.id.indicator_tab);
        mPagerIndicator.setShouldExpand(false);
        mPagerIndicator.setViewPager(mViewPager);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A user id above zero counts as a signed-in account; an id of 0 or below skips the sync
        // and goes straight to showChannelDetail.
        long userId = GomAudioPreferences.getGOMlabUserId(getActivity());
        if(userId > 0){
            // The sync runs until a success has been stored. onResponse stores the success flag
            // itself, so a failed sync is tried again the next time this fragment's activity is
            // created.
            if(!GomAudioPreferences.getPodCastFavoriteSynced(getActivity())){

                // The application context is taken up front, so the preference write in onResponse
                // does not need getActivity() when the callback arrives.
                final Context appContext = getActivity().getApplicationContext();
                FavoriteNetworkManagerPodcast.requestSyncDB(getActivity(), userId, new FavoriteNetworkManagerPodcast.OnListener() {
                    @Override
                    public void onLoading() {
                        // Any dialog left from an earlier call is dismissed first, so only one
                        // progress dialog is on screen.
                        if(mProgressDialog != null){
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }

                        mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.common_text_sync_gomid), false);
                    }

                    @Override
                    public void onResponse(boolean success) {

                        if(mProgressDialog != null){
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }

                        GomAudioPreferences.setPodCastFavoriteSynced(appContext, success);

                        // Whether or not the sync worked, the channel from the intent is opened
                        // afterwards, so all three branches above end in showChannelDetail.
                        showChannelDetail();
                    }
                });
            }else{
                showChannelDetail();
            }
        }else{
            showChannelDetail();
        }
    }

    /**
     * Opens ActivityChannelDetail for a channel passed in the host activity's intent as id and
     * title extras. For example, id 42 with a non-empty title starts the detail screen with both
     * values, while id 0 or a missing or empty title starts nothing. Any exception, such as one
     * from having no attached activity, is caught and printed.
     */
    public void showChannelDetail(){
        try{
            Intent currentIntent = getActivity().getIntent();
            long channelId = currentIntent.getLongExtra("arg_gom_pod_channel_id", 0);
            String channelName = currentIntent.getStringExtra("arg_gom_pod_title");

            LogManager.i(TAG, "showChannelDetail channelName:" + channelName + " channelId:" + channelId);
            // The extras are cleared before launching, so a later call that sees the same activity
            // intent, such as after this fragment is recreated, does not open the same channel
            // again.
            getActivity().getIntent().putExtra("arg_gom_pod_channel_id", 0);
            getActivity().getIntent().putExtra("arg_gom_pod_title", "");
            if(channelId > 0 && !TextUtils.isEmpty(channelName)){
                Intent show = new Intent();
                show.setClass(getActivity(), ActivityChannelDetail.class);
                show.putExtra("arg_gom_pod_channel_id", channelId);
                show.putExtra("arg_gom_pod_title", channelName);
                startActivity(show);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed together with the view, so it does not stay on screen after the
        // fragment's views are gone.
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroyView();

        LogManager.e(TAG, "onDestroyView onConfigurationChanged");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActionModeEnter(ActionMode mode) {

        // While action mode is active, paging is locked and the tab strip is hidden;
        // onActionModeLeave restores both.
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

        // Refresh the tab strip once, after the new layout has been applied.
        mPagerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogManager.d(TAG, "onGlobalLayout onConfigurationChanged");

                mPagerIndicator.notifyDataSetChanged();
                // The listener removes itself after the first layout pass, so each configuration
                // change triggers exactly one refresh and listeners do not pile up.
                mPagerIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

}
