// Stand-in for the SSP ad SDK the rewards SDK calls (com.igaworks.ssp, not served): only the
// members its ad loaders use. No network is contacted: a placement loads when AdPopcornSSP was told
// to fill it (fillPlacements), otherwise it fails with NO_AD; a shown full-screen ad stays open until
// AdPopcornSSP.finishShownAds is called.
package com.igaworks.ssp;

/** Package bridge the stand-in's ad classes use to reach AdPopcornSSP's shared state. */
public final class SSPAccess {
    private SSPAccess() {
    }

    public static boolean request(String placementId) {
        return AdPopcornSSP.request(placementId);
    }

    public static void post(Runnable runnable) {
        AdPopcornSSP.post(runnable);
    }

    public static void shown(Runnable close) {
        AdPopcornSSP.shown(close);
    }

    public static boolean completed() {
        return AdPopcornSSP.lastCompleted;
    }

    public static int network() {
        return AdPopcornSSP.STAND_IN_NETWORK;
    }

    public static SSPErrorCode noAd() {
        return AdPopcornSSP.noAd();
    }
}
