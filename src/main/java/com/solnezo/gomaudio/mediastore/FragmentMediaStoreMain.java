/*
 * Shows a four-tab media library screen: it builds tab descriptors, hands them to a pager adapter
 * that uses child fragments, binds a tab strip to the pager, and restores the last selected tab
 * from preferences. When the view is destroyed, the current tab index is written back to that same
 * preference, which completes the round trip with the read in onCreateView. While an action mode
 * is active, the tab strip is hidden and swiping is locked; both are restored when the mode ends.
 * After a configuration change, the strip is refreshed once after the next layout pass.
 */
package com.solnezo.gomaudio.mediastore;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OnActionModeChangedListener;
import com.solnezo.gomaudio.base.TabPagerAdapter2;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.view.PagerSlidingTabStrip2;
import com.solnezo.gomaudio.view.PagerSlidingTabStrip2.TabItem;

import java.util.ArrayList;
import java.util.List;

public class FragmentMediaStoreMain extends Fragment implements OnActionModeChangedListener {
    private static final String TAG = "FragmentMediaStoreMain";

    private static final long MIN_CLICK_INTERVAL = 300;

    private OnActionModeChangedListener mModeChangeListener;

    private TabPagerAdapter2 mPagerAdapter;
    private PagerSlidingTabStrip2 mPagerIndicator;
    private ViewPager2 mViewPager;

    private long mLastClickTime;

    public FragmentMediaStoreMain() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mediastore_main, container, false);

        // 탭정보 Setup
        List<TabItem> listTabs = new ArrayList<TabItem>();
        // The order of these entries sets pager positions 0 to 3, and the saved tab index refers
        // to those positions, so reordering them changes which tab a stored value restores.
        listTabs.add(new TabItem(getString(R.string.common_text_all), FragmentListAll.class.getName(), 0));
        listTabs.add(new TabItem(getString(R.string.common_text_artist), FragmentListArtists.class.getName(), 0));
        listTabs.add(new TabItem(getString(R.string.common_text_album), FragmentListAlbums.class.getName(), 0));
        listTabs.add(new TabItem(getString(R.string.common_text_folders), FragmentListFolders.class.getName(), 0));

        // ViewPager2, Fragment1, Fragment2 등등 적용
        mPagerAdapter = new TabPagerAdapter2(this, getChildFragmentManager(), listTabs);
        mViewPager = v.findViewById(R.id.viewpager);
        mViewPager.setUserInputEnabled(true); // 탭간 이동 가능시키기
        mViewPager.setAdapter(mPagerAdapter);
        // With the limit equal to the tab count (4), every tab's fragment is created and kept
        // alive, so switching tabs does not rebuild its list.
        mViewPager.setOffscreenPageLimit(listTabs.size());// 뷰페이저가 탭크기만큼 모두 로딩하게 한다

        // 탭 인디케이터 적용
        mPagerIndicator = v.findViewById(R.id.indicator_tab);
        mPagerIndicator.setShouldExpand(false);

        mPagerIndicator.setViewPager(mViewPager);

        try {
            // 이전 선택 탭 복원
            int nLastTap = GomAudioPreferences.getLastMySongTabPosition(GomAudioApplication.getInstance());
            // Any exception from the preference read or from setCurrentItem is only printed, so a
            // failure leaves the pager on its default first page.
            mViewPager.setCurrentItem(nLastTap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // If the activity does not implement the interface, the field stays null.
        if (activity instanceof OnActionModeChangedListener) {
            mModeChangeListener = (OnActionModeChangedListener) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The strip field is set in onCreateView, which the fragment lifecycle always runs before
        // onResume, so it is non-null here.
        mPagerIndicator.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // 탭 선택 위치 기억
        try {
            // This runs before super.onDestroyView while the pager still holds its position; the
            // stored index is what onCreateView restores next time, and a failed write is only
            // printed.
            GomAudioPreferences.setLastMySongTabPosition(GomAudioApplication.getInstance(), mViewPager.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActionModeEnter(androidx.appcompat.view.ActionMode mode) {
        // Hiding the strip and disabling user input means the page cannot change by tapping or
        // swiping, so the action mode stays tied to one tab.
        mPagerIndicator.setVisibility(View.GONE);
        mViewPager.setUserInputEnabled(false);
    }

    @Override
    public void onActionModeLeave() {
        mPagerIndicator.setVisibility(View.VISIBLE);
        mViewPager.setUserInputEnabled(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The listener fires after the next layout pass, when the strip has been measured at the
        // new configuration's size.
        mPagerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                LogManager.d(TAG, "onGlobalLayout onConfigurationChanged");
                mPagerIndicator.notifyDataSetChanged();
                // The listener removes itself so the refresh runs once per configuration change
                // instead of on every later layout.
                mPagerIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
