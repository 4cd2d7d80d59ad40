/*
 * Supplies the lock screen body for lock screen index 2 using the theme-2 portrait and landscape
 * layouts. The layout variant follows orientation at creation time, and on a configuration change
 * the fragment keeps its root view but swaps its content for a freshly inflated, bound layout with
 * album art applied through BaseFragmentLockScreen.
 */
package com.solnezo.gomaudio.lockscreen;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.Utils;

/**
 * Theme 2
 */
public class FragmentLockScreenTheme2 extends BaseFragmentLockScreen {
    private static final String TAG = FragmentLockScreenTheme2.class.getSimpleName();
    private View mView;

    public FragmentLockScreenTheme2() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The orientation at creation time decides which layout is inflated.
        if (Utils.isLandscape(getActivity())) {
            return inflater.inflate(R.layout.g20_fragment_lockscreen_theme2_landscape, container, false);
        }

        return inflater.inflate(R.layout.g20_fragment_lockscreen_theme2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation that is not portrait, undefined included, uses the landscape layout.
        boolean hidePhoneNavigationBar = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT ? true : false;
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (hidePhoneNavigationBar) {
            // Inflated without a parent since it is added to the cleared root further down.
            view = inflater.inflate(R.layout.g20_fragment_lockscreen_theme2_landscape, null);
        } else {
            view = inflater.inflate(R.layout.g20_fragment_lockscreen_theme2, null);
        }

        // The old layout is removed, the new one bound and given album art, and only then
        // attached, so one layout is shown at a time.
        ViewGroup root = (ViewGroup) getView();
        root.removeAllViews();
        initializedView(view);
        updateAlbumArt();
        root.addView(view);
    }
}
