package com.solnezo.gomaudio.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.onnuridmc.exelbid.ExelBidAdView;
import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.OnBannerAdListener;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

/**
 * Banner of an activity: fills the activity's ad_banner view (GAdView) with an Exelbid banner, or
 * keeps it hidden while the remove-ad pass is valid. Used by the Orientation* base activities.
 */
public class GAD {
    private static final String TAG = "GAD";
    private static final String BANNER_AD_UNIT_ID = "YOUR_EXELBID_BANNER_AD_UNIT_ID";

    /**
     * Apps recommended in the settings, by the index FragmentSettings passes (0 player, 1 saver,
     * 2 recorder).
     */
    private static final String[] RECOMMEND_PACKAGES = {
            "com.solnezo.gomplayer",
            "com.solnezo.gomsaver",
            "com.solnezo.gomrecorder"
    };

    private GAdView mAdContainer;
    private ExelBidAdView mBannerView;

    public void setBannerView(Activity activity) {
        View view = activity.findViewById(R.id.ad_banner);
        if (!(view instanceof GAdView)) {
            return;
        }
        mAdContainer = (GAdView) view;
        if (isRemoveAdValid(activity)) {
            mAdContainer.setVisibility(View.GONE);
            return;
        }

        mBannerView = new ExelBidAdView(activity);
        mBannerView.setAdUnitId(BANNER_AD_UNIT_ID);
        mBannerView.setAdListener(new OnBannerAdListener() {
            @Override
            public void onAdLoaded() {
                LogManager.d(TAG, "banner loaded");
                if (mAdContainer != null) mAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(ExelBidError error, int statusCode) {
                LogManager.e(TAG, "banner failed:" + error + " statusCode:" + statusCode);
                if (mAdContainer != null) mAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {
                LogManager.d(TAG, "banner clicked");
            }
        });
        mAdContainer.removeAllViews();
        mAdContainer.addView(mBannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mBannerView.loadAd();
    }

    /**
     * The banner is sized to the screen width, so a new orientation asks for a new one.
     */
    public void onConfigurationChanged() {
        if (mBannerView != null) {
            mBannerView.loadAd();
        }
    }

    /**
     * A remove-ad pass that became valid while the activity was away takes the banner down.
     */
    public void resume(Activity activity) {
        if (mAdContainer != null && mBannerView != null && isRemoveAdValid(activity)) {
            destroy();
        }
    }

    public void pause(Activity activity) {
        LogManager.d(TAG, "pause:" + activity.getClass().getSimpleName());
    }

    public void destroy() {
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.setVisibility(View.GONE);
            mAdContainer = null;
        }
    }

    /**
     * Same rule as the splash: the pass counts only on the day stored with it.
     */
    private static boolean isRemoveAdValid(Context context) {
        return 1 == GomAudioPreferences.getRemoveAd(context)
                && Utils.getCurrentTime().equals(GomAudioPreferences.getRemoveAdDate(context));
    }

    /**
     * Starts the recommended app when it is installed, otherwise opens its store page.
     */
    public static void checkInstalledApplication(Activity activity, int index) {
        String packageName = RECOMMEND_PACKAGES[index];
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
            return;
        }
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            activity.startActivity(market);
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
