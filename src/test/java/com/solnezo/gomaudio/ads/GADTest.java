/*
 * Checks when the main screen's banner area shows an ad. startMainAndGetBanner builds a fresh main
 * activity, runs the main looper so queued setup completes, and returns the GAdView. Without a
 * pass the banner holds the ad network's view as its first child; with the remove-ad flag and a
 * purchase day of today it is gone and has no children.
 */
package com.solnezo.gomaudio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.onnuridmc.exelbid.ExelBidAdView;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GADTest {
    private GAdView startMainAndGetBanner() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.ad_banner);
    }

    /** Without a remove-ad pass the main screen's banner area shows the ad network's banner. */
    @Test
    public void bannerShowsWithoutPass() {
        GAdView banner = startMainAndGetBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof ExelBidAdView);
    }

    /** With a pass valid today the banner area stays hidden and empty; yesterday's pass does not count. */
    @Test
    public void silentWhileRemoveAdPassIsValid() {
        GomAudioApplication app = (GomAudioApplication) RuntimeEnvironment.getApplication();
        GomAudioPreferences.setRemoveAd(app, 1);
        // The pass as the purchase leaves it: flag and the day it was bought.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("remove_ad_date", Utils.getCurrentTime()).commit();
        GAdView banner = startMainAndGetBanner();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());

        // Only the stored day changes, to a long-past one, while the flag stays 1, so the banner
        // showing again proves the day alone decides.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("remove_ad_date", "2000.01.01").commit();
        assertEquals(View.VISIBLE, startMainAndGetBanner().getVisibility());
    }
}
