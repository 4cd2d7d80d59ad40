// Stand-in for the SSP ad SDK the rewards SDK calls (com.igaworks.ssp, not served): only the
// members its ad loaders use. No network is contacted: a placement loads when AdPopcornSSP was told
// to fill it (fillPlacements), otherwise it fails with NO_AD; a shown full-screen ad stays open until
// AdPopcornSSP.finishShownAds is called.
package com.igaworks.ssp.part.interstitial;

import android.content.Context;

import com.igaworks.ssp.SSPAccess;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;

public class InterstitialAd {
    private String placementId;
    private int networkScheduleTimeout;
    private IInterstitialEventCallbackListener listener;
    private boolean ready;
    private int currentNetwork;

    public InterstitialAd(Context context) {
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

    public void setNetworkScheduleTimeout(int seconds) {
        this.networkScheduleTimeout = seconds;
    }

    public void setInterstitialEventCallbackListener(IInterstitialEventCallbackListener listener) {
        this.listener = listener;
    }

    public int getCurrentNetwork() {
        return currentNetwork;
    }

    public boolean isLoaded() {
        return ready;
    }

    public void loadAd() {
        final boolean filled = SSPAccess.request(placementId);
        SSPAccess.post(() -> {
            if (listener == null) {
                return;
            }
            if (filled) {
                ready = true;
                currentNetwork = SSPAccess.network();
                listener.OnInterstitialLoaded();
            } else {
                listener.OnInterstitialReceiveFailed(SSPAccess.noAd());
            }
        });
    }

    public void showAd() {
        if (!ready) {
            if (listener != null) {
                listener.OnInterstitialOpenFailed(SSPAccess.noAd());
            }
            return;
        }
        ready = false;
        if (listener != null) {
            listener.OnInterstitialOpened();
        }
        SSPAccess.shown(() -> {
            if (listener != null) {
                listener.OnInterstitialClosed(0);
            }
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
