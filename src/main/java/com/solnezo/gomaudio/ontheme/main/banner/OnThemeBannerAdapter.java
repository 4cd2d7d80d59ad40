/*
 * Supplies a fragment pager with one FragmentOnThemeBanner per theme item. Each fragment is built
 * on first request with its item bundled under ARG_DATA, then cached in a SparseArray by position,
 * so later getItem calls for that position return the same instance.
 */
package com.solnezo.gomaudio.ontheme.main.banner;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;

import java.util.ArrayList;
import java.util.List;

public class OnThemeBannerAdapter extends FragmentPagerAdapter {
    private static final String TAG					= OnThemeBannerAdapter.class.getSimpleName();

    /**
     * The constructor replaces this empty list with the caller's list object itself, so later
     * changes to that list change what the pager reports.
     */
    private List<OnThemeRetrofitData> mBannerItems 	= new ArrayList<>();
    SparseArray<Fragment> mFragments;

    public OnThemeBannerAdapter(FragmentManager fm, List<OnThemeRetrofitData> list) {
        super(fm);
        mFragments = new SparseArray<>();
        this.mBannerItems = list;
    }

    /**
     * data가 담긴 bundle 생성
     *
     * @param position
     * @return
     */
    private Bundle createBundle(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(FragmentOnThemeBanner.ARG_DATA, mBannerItems.get(position));
        return bundle;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = mFragments.get(position);
        if(f == null) {
            int realCount = getRealCount();
            // getCount equals getRealCount, so position is always below realCount and the modulo
            // leaves it unchanged. For example, with 5 items, position 3 stays 3.
            position = position % realCount;

            f = new FragmentOnThemeBanner();
            f.setArguments(createBundle(position));

            mFragments.put(position, f);
        }
        return f;
    }

    public int getRealCount() {
        return mBannerItems.size();
    }

    @Override
    public int getCount() {
        // Returns the same value as getRealCount.
        return mBannerItems.size();
    }
}
