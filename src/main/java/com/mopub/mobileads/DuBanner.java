/*
 * Adapts a third-party banner SDK to the custom banner contract. loadBanner checks that the server
 * extras hold both an ad unit id and a JSON string, passes the JSON to the SDK setup call with the
 * application context, then builds and starts the banner object with the numeric unit id and a
 * listener. That listener reports the same object as the loaded banner view, or reports any error
 * as a server error, and onInvalidate touches the object only once a load has created it.
 */
package com.mopub.mobileads;

import android.content.Context;

import com.duapps.ad.banner.BannerListener;
import com.duapps.ad.banner.a_2;
import com.duapps.ad.banner.b_2;

import java.util.Map;

public class DuBanner extends CustomEventBanner {

    private static final String JSON = "json";
    private static final String ADUNIT_ID = "adunit_id";

    private a_2 mBannerAdView;

    @Override
    protected void loadBanner(Context context, final CustomEventBannerListener customEventBannerListener, Map<String, Object> localExtras,
            Map<String, String> serverExtras) {
        // If the map is missing or lacks either key, the load fails at once with a configuration
        // error. The values themselves are not checked, so a non-numeric adunit_id makes
        // Integer.parseInt throw NumberFormatException out of loadBanner.
        if (extrasAreValid(serverExtras)) {
            String adunitId = serverExtras.get(ADUNIT_ID);
            String duJson = serverExtras.get(JSON);

            // Here, we need to initiate duapps' sdk.
            com.duapps.ad.base.a_2.a(context.getApplicationContext(), duJson);

            mBannerAdView = new a_2(context, Integer.parseInt(adunitId), 5,
                new BannerListener() {
                    @Override
                    public void onAdLoaded() {
                        customEventBannerListener.onBannerLoaded(mBannerAdView);
                    }

                    @Override
                    public void onError(String error) {
                        customEventBannerListener.onBannerFailed(MoPubErrorCode.SERVER_ERROR);
                    }
                });
            mBannerAdView.setCloseStyle(b_2.STYLE_TOP);
            mBannerAdView.a();
        } else {
            customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void onInvalidate() {
        if (mBannerAdView != null) {
            mBannerAdView.b();
        }
    }

    private boolean extrasAreValid(Map<String, String> serverExtras) {
        return serverExtras != null && serverExtras.containsKey(ADUNIT_ID) && serverExtras.containsKey(JSON);
    }
}
