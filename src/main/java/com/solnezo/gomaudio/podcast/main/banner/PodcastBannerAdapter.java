/*
 * Supplies FragmentPodcastBanner pages to a pager from a list of BannerItem entries. It reports an
 * effectively endless count and maps each pager position back onto the list by modulo. Created
 * pages are cached in a SparseArray keyed by list index. That cache lets updateBanners push
 * refreshed list data into live pages and lets updatePlayState refresh their play buttons.
 */
package com.solnezo.gomaudio.podcast.main.banner;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solnezo.gomaudio.util.LogManager;

import java.util.ArrayList;
import java.util.List;

public class PodcastBannerAdapter extends FragmentPagerAdapter {

    final private static String TAG = "PodcastBannerAdapter";

    /**
     * The constructor replaces this with the caller's own list object, so updateBanners sees later
     * changes the caller makes to that list.
     */
    private List<BannerItem> mBannerItems = new ArrayList<>();
    /**
     * Keys are list indexes from 0 to getRealCount() - 1, and values are only ever
     * FragmentPodcastBanner instances, which the casts below rely on.
     */
    SparseArray<Fragment> mFragments = new SparseArray<Fragment>();

    public PodcastBannerAdapter(FragmentManager fm, List<BannerItem> bannerList) {
        super(fm);

        mBannerItems = bannerList;

    }

    public void updateBanners() {

        LogManager.i(TAG, "updateBanners:" + mFragments.size());

        int count = mFragments.size();
        Fragment fragment = null;
        for( int i = 0 ; i < count ; i++ ) {
            // The keys are real positions, so each key names its banner.
            int key = mFragments.keyAt(i);
            fragment = mFragments.valueAt(i);

            // Cached pages whose index lies past the end of a shrunk list are left untouched.
            if( fragment == null || mBannerItems.size() <= key ) continue;

            FragmentPodcastBanner fragmentPodcastBanner = (FragmentPodcastBanner)fragment;
            fragmentPodcastBanner.updatePodcast(createBundle(key));
            // updateFavorite runs after updatePodcast so the subscribe button reflects the new
            // channel id.
            fragmentPodcastBanner.updateFavorite();
        }

    }

    public void updatePlayState() {

        // 만들어진 fragment의 상태를 가져옴..
        // virtual scroll을 사용하고 있어서, 실제로 GetItem이 몇개가 호출되었는지
        // 보장 할 수 없음.

        int count = mFragments.size();
        Fragment fragment = null;
        for( int i = 0 ; i < count ; i++ ) {
            fragment = mFragments.valueAt(i);

            if( fragment == null ) continue;
            ((FragmentPodcastBanner)fragment).updatePlayState();
        }
    }

    private Bundle createBundle(int nPosition) {
        Bundle bundle = new Bundle();
        // A null summary from the three-argument BannerItem constructor is stored as null here and
        // read back by the page as the empty string.
        bundle.putLong(FragmentPodcastBanner.ARG_GOM_POD_CHANNEL_ID, mBannerItems.get(nPosition).mChannelId);
        bundle.putString(FragmentPodcastBanner.ARG_GOM_POD_CHANNEL_TITLE, mBannerItems.get(nPosition).mTitle);
        bundle.putString(FragmentPodcastBanner.ARG_GOM_POD_CHANNEL_ARTIST, mBannerItems.get(nPosition).mArtist);
        bundle.putString(FragmentPodcastBanner.ARG_GOM_POD_CHANNEL_SUMMARY, mBannerItems.get(nPosition).mSummary);

        return bundle;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            // With 3 banners, pager position 7 maps to 7 % 3 = 1. The list must not be empty,
            // since a modulo by zero throws ArithmeticException.
            int realPosition = position % getRealCount();

            fragment = new FragmentPodcastBanner();
            fragment.setArguments(createBundle(realPosition));
            mFragments.put(realPosition, fragment);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE makes the page count effectively unbounded; getItem folds positions
        // back onto the real list.
        return Integer.MAX_VALUE;
    }

    public int getRealCount() {
        return mBannerItems.size();
    }
}
