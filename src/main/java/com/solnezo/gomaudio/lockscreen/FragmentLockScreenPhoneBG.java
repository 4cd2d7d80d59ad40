/*
 * Supplies the lock screen body that LockScreen2Activity shows for lock screen index 3, using the
 * same portrait and landscape theme-2 layouts as FragmentLockScreenTheme2. The layout is picked by
 * orientation when the view is first created, and rebuilt in place on each configuration change,
 * with binding and album art handled by BaseFragmentLockScreen.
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
 * Phone Background
 */
public class FragmentLockScreenPhoneBG extends BaseFragmentLockScreen {
    private static final String TAG = FragmentLockScreenPhoneBG.class.getSimpleName();

    public FragmentLockScreenPhoneBG() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The orientation at creation time decides which of the two layouts is inflated.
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
        // Any orientation other than portrait, including undefined, selects the landscape layout.
        boolean hidePhoneNavigationBar = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT ? true : false;
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (hidePhoneNavigationBar) {
            // Inflated with no parent because the root is emptied and the new tree is added by
            // hand below.
            view = inflater.inflate(R.layout.g20_fragment_lockscreen_theme2_landscape, null);
        } else {
            view = inflater.inflate(R.layout.g20_fragment_lockscreen_theme2, null);
        }

        // Old children are removed first, then the new tree is bound and given album art before it
        // is attached, so the root holds one layout at a time.
        ViewGroup root = (ViewGroup) getView();
        root.removeAllViews();
        initializedView(view);
        updateAlbumArt();
        root.addView(view);
    }
}
