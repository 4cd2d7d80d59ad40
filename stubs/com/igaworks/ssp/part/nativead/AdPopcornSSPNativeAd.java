// Stand-in for the SSP ad SDK the rewards SDK calls (com.igaworks.ssp, not served): only the
// members its ad loaders use. No network is contacted: a placement loads when AdPopcornSSP was told
// to fill it (fillPlacements), otherwise it fails with NO_AD; a shown full-screen ad stays open until
// AdPopcornSSP.finishShownAds is called.
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.igaworks.ssp.SSPAccess;
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder;
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder;
import com.igaworks.ssp.part.nativead.binder.PangleViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A native ad slot. When filled it shows its own ad view (the binder's nativeAdViewId child) with
 * the title view reading "AD".
 */
public class AdPopcornSSPNativeAd extends FrameLayout {
    private String placementId;
    private AdPopcornSSPViewBinder viewBinder;
    private INativeAdEventCallbackListener listener;
    private boolean loaded;
    private int currentNetwork;
    private final Map<String, Object> mediationExtras = new HashMap<String, Object>();

    public AdPopcornSSPNativeAd(Context context) {
        super(context);
    }

    public AdPopcornSSPNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    private String placementAppKey;

    public void setPlacementAppKey(String appKey) {
        this.placementAppKey = appKey;
    }

    public String getPlacementAppKey() {
        return placementAppKey;
    }

    public void setAdPopcornSSPViewBinder(AdPopcornSSPViewBinder binder) {
        this.viewBinder = binder;
    }

    /**
     * The Facebook and Pangle binders are dropped here, so only the AdPopcornSSP binder's views
     * are ever touched; the SSP SDK uses these binders to lay out ads served by those networks.
     */
    public void setFacebookAudienceViewBinder(FacebookViewBinder binder) {
    }

    public void setPangleViewBinder(PangleViewBinder binder) {
    }

    public void setMediationExtras(Map<String, Object> extras) {
        mediationExtras.clear();
        if (extras != null) {
            mediationExtras.putAll(extras);
        }
    }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public int getCurrentNetwork() {
        return currentNetwork;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd() {
        final boolean filled = SSPAccess.request(placementId);
        SSPAccess.post(() -> {
            if (filled) {
                loaded = true;
                currentNetwork = SSPAccess.network();
                if (viewBinder != null) {
                    View adView = findViewById(viewBinder.nativeAdViewId);
                    if (adView != null) {
                        adView.setVisibility(View.VISIBLE);
                    }
                    Integer titleId = viewBinder.viewIds.get("title");
                    View title = titleId == null ? null : findViewById(titleId);
                    if (title instanceof TextView) {
                        ((TextView) title).setText("AD");
                    }
                }
                if (listener != null) {
                    listener.onNativeAdLoadSuccess();
                    // In this stub, onImpression follows a successful load at once, even if the
                    // slot is not on screen; the SSP SDK reports an impression only once the ad is
                    // actually shown.
                    listener.onImpression();
                }
            } else if (listener != null) {
                listener.onNativeAdLoadFailed(SSPAccess.noAd());
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
