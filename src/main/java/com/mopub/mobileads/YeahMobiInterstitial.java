/*
 * Adapts an interstitial SDK that preloads its ad. loadInterstitial initializes the service with
 * the ad unit id and requests a preload. When loading succeeds, the listener stores the returned
 * native object and reports the load. showInterstitial displays that object only if it is present
 * and says it is loaded, then sends the shown event itself, because none of the listener callbacks
 * reports a show. onInvalidate only drops the stored object.
 */
package com.mopub.mobileads;

import android.content.Context;

import com.cloudtech.ads.core.CTAdEventListener;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.cloudtech.ads.vo.AdsNativeVO;

import java.util.Map;

public class YeahMobiInterstitial extends CustomEventInterstitial {
    private static final String ADUNIT_ID = "adunit_id";

    private CTNative mCTNative;
    /**
     * Kept so showInterstitial, which gets no listener argument, can send the shown event.
     */
    private CustomEventInterstitialListener mCustomEventInterstitialListener;

    @Override
    protected void loadInterstitial(Context context, final CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // This is stored before validation, so it is set even when the extras are invalid.
        mCustomEventInterstitialListener = customEventInterstitialListener;
        if (extrasAreValid(serverExtras)) {
            String unitId = serverExtras.get(ADUNIT_ID);

            CTService.init(context, unitId);
            CTService.preloadInterstitial(unitId, true, true, context, new CTAdEventListener() {
                @Override
                public void onAdsVoGotAdSucceed(AdsNativeVO adsNativeVO) {

                }

                @Override
                public void onInterstitialLoadSucceed(CTNative CTABNative) {
                    mCTNative = CTABNative;
                    customEventInterstitialListener.onInterstitialLoaded();
                }

                @Override
                public void onAdviewGotAdSucceed(CTNative CTABNative) {
                }

                // This is the only callback that reports failure. The landing-page failure and
                // destroy callbacks do nothing.
                @Override
                public void onAdviewGotAdFail(CTNative CTABNative) {
                    customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
                }

                @Override
                public void onAdviewClicked(CTNative CTABNative) {
                    customEventInterstitialListener.onInterstitialClicked();
                }

                // Entering the landing page is also reported as a click, in the same way as
                // onAdviewClicked above.
                @Override
                public void onAdviewIntoLandpage(CTNative CTABNative) {
                    customEventInterstitialListener.onInterstitialClicked();
                }

                @Override
                public void onAdviewDismissedLandpage(CTNative CTABNative) {
                }

                @Override
                public void onAdviewClosed(CTNative CTABNative) {
                    customEventInterstitialListener.onInterstitialDismissed();
                }

                @Override
                public void onStartLandingPageFail(CTNative CTABNative) {
                }

                @Override
                public void onAdviewDestroyed(CTNative CTNative) {
                }
            });
        } else {
            // Missing extras are reported as an internal error here, not as a configuration error.
            customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
        }
    }

    @Override
    protected void showInterstitial() {
        // If nothing was stored, or the object says it is not loaded, the call does nothing and no
        // shown event is sent.
        if (mCTNative != null && mCTNative.isLoaded()) {
            mCTNative.showAsInterstitial();
            if (mCustomEventInterstitialListener != null) {
                mCustomEventInterstitialListener.onInterstitialShown();
            }
        }
    }

    @Override
    protected void onInvalidate() {
        // Only the ad reference is cleared. The stored listener keeps its value until the next
        // load replaces it.
        mCTNative = null;
    }

    private boolean extrasAreValid(Map<String, String> serverExtras) {
        return serverExtras != null && serverExtras.containsKey(ADUNIT_ID);
    }
}
