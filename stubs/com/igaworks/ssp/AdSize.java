// Stand-in for the SSP ad SDK the rewards SDK calls (com.igaworks.ssp, not served): only the
// members its ad loaders use. No network is contacted: a placement loads when AdPopcornSSP was told
// to fill it (fillPlacements), otherwise it fails with NO_AD; a shown full-screen ad stays open until
// AdPopcornSSP.finishShownAds is called.
package com.igaworks.ssp;

public enum AdSize {
    BANNER_320x50(320, 50), BANNER_320x100(320, 100), BANNER_300x250(300, 250);

    public final int width;
    public final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
