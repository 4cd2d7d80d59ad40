/*
 * Supplies the lock screen body for lock screen index 1, which LockScreen2Activity also uses as
 * the fallback for any unknown index. The theme-1 portrait or landscape layout is chosen by
 * orientation at creation, and the whole view is rebuilt in place when the configuration changes,
 * using the binding and album-art steps from BaseFragmentLockScreen.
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
 * Theme 1
 */
public class FragmentLockScreenTheme1 extends BaseFragmentLockScreen {
    private static final String TAG = FragmentLockScreenTheme1.class.getSimpleName();

    public FragmentLockScreenTheme1() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The orientation at creation time picks the layout variant.
        if (Utils.isLandscape(getActivity())) {
            return inflater.inflate(R.layout.g20_fragment_lockscreen_theme1_landscape, container, false);
        }

        return inflater.inflate(R.layout.g20_fragment_lockscreen_theme1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every non-portrait orientation, undefined included, is treated as landscape here.
        boolean hidePhoneNavigationBar = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT ? true : false;
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (hidePhoneNavigationBar) {
            // No parent is given because the tree is attached manually after it is prepared.
            view = inflater.inflate(R.layout.g20_fragment_lockscreen_theme1_landscape, null);
        } else {
            view = inflater.inflate(R.layout.g20_fragment_lockscreen_theme1, null);
        }

        // Order matters: clear the old layout, bind the new one, load album art into it, then
        // attach it to the existing root.
        ViewGroup root = (ViewGroup) getView();
        root.removeAllViews();
        initializedView(view);
        updateAlbumArt();
        root.addView(view);
    }
}
