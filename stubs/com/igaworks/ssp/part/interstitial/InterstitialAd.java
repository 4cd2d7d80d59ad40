// Stand-in for the SSP ad SDK the rewards SDK calls (com.igaworks.ssp, not served): only the
// members its ad loaders use. No network is contacted: a placement loads when AdPopcornSSP was told
// to fill it (fillPlacements), otherwise it fails with NO_AD; a shown full-screen ad stays open until
// AdPopcornSSP.finishShownAds is called.
package com.igaworks.ssp.part.interstitial;

import android.content.Context;

import com.igaworks.ssp.SSPAccess;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.FullScreenAd;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;

public class InterstitialAd extends FullScreenAd {
    private IInterstitialEventCallbackListener listener;

    public InterstitialAd(Context context) {
    }

    public void setInterstitialEventCallbackListener(IInterstitialEventCallbackListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return ready();
    }

    @Override
    protected boolean hasListener() {
        return listener != null;
    }

    @Override
    protected void loaded() {
        listener.OnInterstitialLoaded();
    }

    @Override
    protected void loadFailed(SSPErrorCode error) {
        listener.OnInterstitialReceiveFailed(error);
    }

    @Override
    protected void openFailed() {
        listener.OnInterstitialOpenFailed(SSPAccess.noAd());
    }

    @Override
    protected void opened() {
        listener.OnInterstitialOpened();
    }

    @Override
    protected void closed() {
        listener.OnInterstitialClosed(0);
    }

    @Override
    public void destroy() {
        listener = null;
        super.destroy();
    }
}
