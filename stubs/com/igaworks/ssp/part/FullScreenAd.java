// Stand-in for the SSP ad SDK the rewards SDK calls (com.igaworks.ssp, not served): only the
// members its ad loaders use. No network is contacted: a placement loads when AdPopcornSSP was told
// to fill it (fillPlacements), otherwise it fails with NO_AD; a shown full-screen ad stays open until
// AdPopcornSSP.finishShownAds is called.
package com.igaworks.ssp.part;

import com.igaworks.ssp.SSPAccess;
import com.igaworks.ssp.SSPErrorCode;

/** What the stand-in's interstitial, interstitial-video and reward-video ads share: load, show, close. */
public abstract class FullScreenAd {
    private String placementId;
    private String placementAppKey;
    private int networkScheduleTimeout;
    private boolean ready;
    private int currentNetwork;

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementAppKey(String appKey) {
        this.placementAppKey = appKey;
    }

    public String getPlacementAppKey() {
        return placementAppKey;
    }

    public void setNetworkScheduleTimeout(int seconds) {
        this.networkScheduleTimeout = seconds;
    }

    public int getNetworkScheduleTimeout() {
        return networkScheduleTimeout;
    }

    public int getCurrentNetwork() {
        return currentNetwork;
    }

    protected boolean ready() {
        return ready;
    }

    /** False when no listener is set: the events then go nowhere. */
    protected abstract boolean hasListener();

    protected abstract void loaded();

    protected abstract void loadFailed(SSPErrorCode error);

    protected abstract void openFailed();

    protected abstract void opened();

    protected abstract void closed();

    public void loadAd() {
        final boolean filled = SSPAccess.request(placementId);
        SSPAccess.post(() -> {
            if (!hasListener()) {
                return;
            }
            if (filled) {
                ready = true;
                currentNetwork = SSPAccess.network();
                loaded();
            } else {
                loadFailed(SSPAccess.noAd());
            }
        });
    }

    public void showAd() {
        if (!ready) {
            if (hasListener()) {
                openFailed();
            }
            return;
        }
        ready = false;
        if (hasListener()) {
            opened();
        }
        SSPAccess.shown(() -> {
            if (hasListener()) {
                closed();
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        ready = false;
    }
}
