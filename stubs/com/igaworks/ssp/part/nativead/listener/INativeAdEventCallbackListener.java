// Stand-in for the SSP ad SDK the rewards SDK calls (com.igaworks.ssp, not served): only the
// members its ad loaders use. No network is contacted: a placement loads when AdPopcornSSP was told
// to fill it (fillPlacements), otherwise it fails with NO_AD; a shown full-screen ad stays open until
// AdPopcornSSP.finishShownAds is called.
package com.igaworks.ssp.part.nativead.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface INativeAdEventCallbackListener {
    void onNativeAdLoadSuccess();

    void onNativeAdLoadFailed(SSPErrorCode errorCode);

    void onImpression();

    void onClicked();

    default void onAdHidden() {
    }
}
