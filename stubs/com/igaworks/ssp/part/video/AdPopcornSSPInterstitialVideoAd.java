// Stand-in for the SSP ad SDK the rewards SDK calls (com.igaworks.ssp, not served): only the
// members its ad loaders use. No network is contacted: a placement loads when AdPopcornSSP was told
// to fill it (fillPlacements), otherwise it fails with NO_AD; a shown full-screen ad stays open until
// AdPopcornSSP.finishShownAds is called.
package com.igaworks.ssp.part.video;

import android.content.Context;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.FullScreenAd;
import com.igaworks.ssp.part.video.listener.IInterstitialVideoAdEventCallbackListener;

public class AdPopcornSSPInterstitialVideoAd extends FullScreenAd {
    private IInterstitialVideoAdEventCallbackListener listener;

    public AdPopcornSSPInterstitialVideoAd(Context context) {
    }

    public void setEventCallbackListener(IInterstitialVideoAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready();
    }

    @Override
    protected boolean hasListener() {
        return listener != null;
    }

    @Override
    protected void loaded() {
        listener.OnInterstitialVideoAdLoaded();
    }

    @Override
    protected void loadFailed(SSPErrorCode error) {
        listener.OnInterstitialVideoAdLoadFailed(error);
    }

    @Override
    protected void openFailed() {
        listener.OnInterstitialVideoAdOpenFalied();
    }

    @Override
    protected void opened() {
        listener.OnInterstitialVideoAdOpened();
    }

    @Override
    protected void closed() {
        listener.OnInterstitialVideoAdClosed();
    }

    @Override
    public void destroy() {
        listener = null;
        super.destroy();
    }
}
