/*
 * Adapts a third-party interstitial SDK to the custom interstitial contract. loadInterstitial
 * checks the server extras and feeds the JSON payload to the SDK setup with the application
 * context. Only when the given context is an Activity does it build the interstitial from the
 * numeric unit id, with a listener that passes failure, load, present, dismiss and click events on
 * one to one. showInterstitial and onInvalidate both act on the object that this load stores, so
 * they depend on a load having reached that branch.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.duapps.ad.base.a_2;
import com.duapps.ad.i;

import java.util.Map;

public class DuInterstitial extends CustomEventInterstitial {

    private static final String JSON = "json";
    private static final String ADUNIT_ID = "adunit_id";

    private i mInterstitial;

    @Override
    protected void loadInterstitial(Context context,
                                    final CustomEventInterstitialListener customEventInterstitialListener,
                                    Map<String, Object> localExtras,
                                    Map<String, String> serverExtras) {
        if (extrasAreValid(serverExtras)) {
            String adUnitId = serverExtras.get(ADUNIT_ID);
            String payload = serverExtras.get(JSON);

            // Setup runs before the Activity check, so it still happens when the load then fails
            // because the context is not an Activity.
            a_2.a(context.getApplicationContext(), payload);

            // An application or service context is rejected with a configuration error instead of
            // being cast.
            if (context instanceof Activity) {
                mInterstitial = new i((Activity) context, Integer.parseInt(adUnitId), i.a_2.SCREEN);
                mInterstitial.a(new com.duapps.ad.a_2() {
                    @Override
                    public void onAdFail(int errorCode) {
                        // Every SDK error code maps to the same server error, and the int is
                        // dropped.
                        customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.SERVER_ERROR);
                    }

                    @Override
                    public void onAdReceive() {
                        customEventInterstitialListener.onInterstitialLoaded();
                    }

                    @Override
                    public void onAdDismissed() {
                        customEventInterstitialListener.onInterstitialDismissed();
                    }

                    @Override
                    public void onAdPresent() {
                        customEventInterstitialListener.onInterstitialShown();
                    }

                    @Override
                    public void onAdClicked() {
                        customEventInterstitialListener.onInterstitialClicked();
                    }
                });
                mInterstitial.a();
            } else {
                customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        } else {
            customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void showInterstitial() {
        // mInterstitial is assigned only on the Activity branch of loadInterstitial, so showing
        // assumes that branch ran.
        mInterstitial.b();
    }

    @Override
    protected void onInvalidate() {
        if (mInterstitial != null) {
            mInterstitial.d();
        }
    }

    /**
     * Only checks that the keys are present, so an adunit_id that is not numeric still passes and
     * makes Integer.parseInt throw in loadInterstitial.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        return serverExtras != null && serverExtras.containsKey(ADUNIT_ID) && serverExtras.containsKey(JSON);
    }
}
