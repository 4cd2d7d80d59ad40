// Stand-in for the SSP ad SDK the rewards SDK calls (com.igaworks.ssp, not served): only the
// members its ad loaders use. No network is contacted: a placement loads when AdPopcornSSP was told
// to fill it (fillPlacements), otherwise it fails with NO_AD; a shown full-screen ad stays open until
// AdPopcornSSP.finishShownAds is called.
package com.igaworks.ssp.part.video;

import android.content.Context;

import com.igaworks.ssp.SSPAccess;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.FullScreenAd;
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;

public class AdPopcornSSPRewardVideoAd extends FullScreenAd {
    private IRewardVideoAdEventCallbackListener listener;

    public AdPopcornSSPRewardVideoAd(Context context) {
    }

    public void setRewardVideoAdEventCallbackListener(IRewardVideoAdEventCallbackListener listener) {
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
        listener.OnRewardVideoAdLoaded();
    }

    @Override
    protected void loadFailed(SSPErrorCode error) {
        listener.OnRewardVideoAdLoadFailed(error);
    }

    @Override
    protected void openFailed() {
        listener.OnRewardVideoAdOpenFalied();
    }

    @Override
    protected void opened() {
        listener.OnRewardVideoAdOpened();
    }

    @Override
    protected void closed() {
        listener.OnRewardVideoPlayCompleted(getCurrentNetwork(), SSPAccess.completed());
        listener.OnRewardVideoAdClosed();
    }

    @Override
    public void destroy() {
        listener = null;
        super.destroy();
    }
}
