/*
 * Shows the BASS effect settings as two fixed tabs, an equalizer page and a reverb page. They sit
 * in a pager with swiping turned off, so only the tab strip switches pages. The hosting activity's
 * intent can open the second tab directly.
 */
package com.solnezo.gomaudio.settings.effect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.NonSwipeableViewPager;
import com.solnezo.gomaudio.base.TabPagerAdapter;
import com.solnezo.gomaudio.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class FragmentEffectBass extends Fragment {

    private static final String TAG = FragmentEffectBass.class.getSimpleName();

    private TabPagerAdapter mPagerAdapter;

    private NonSwipeableViewPager mViewPager;

    private PagerSlidingTabStrip mPagerIndicator;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_effect_bass, null);
        initializedViews(view);

        return view;
    }

    /**
     * Tab order sets the pager indexes: index 0 is the equalizer and index 1 the reverb fragment,
     * which the "speed" check below relies on.
     */
    private void initializedViews(View view) {
        List<PagerSlidingTabStrip.TabItem> pagerDataList = new ArrayList<>();
        pagerDataList.add(new PagerSlidingTabStrip.TabItem(getString(R.string.effect_equalizer), FragmentEffectBassEQ.class.getName(), 0));
        pagerDataList.add(new PagerSlidingTabStrip.TabItem(getString(R.string.effect_effects), FragmentEffectBassReverb.class.getName(), 0));

        mPagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager(), pagerDataList);

        mViewPager = view.findViewById(R.id.pager_fragment_effect_bass);
        mViewPager.setSwipeable(false);
        mViewPager.setAdapter(mPagerAdapter);

        mPagerIndicator = view.findViewById(R.id.tab_fragment_effect_bass);
        mPagerIndicator.setShouldExpand(false);
        mPagerIndicator.setViewPager(mViewPager);

        // When the launching intent carries the boolean extra "speed" set to true, the pager
        // starts on index 1; a missing extra counts as false and keeps the first tab.
        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        if (intent != null) {
            boolean speed = intent.getBooleanExtra("speed", false);
            if (speed) {
                mViewPager.setCurrentItem(1);
            }
        }

    }
}
