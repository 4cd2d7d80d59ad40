/*
 * Stand-in for the Exelbid ad SDK (com.onnuridmc.exelbid), which no registry serves: the banner
 * callback the app's banner (ads/GAD) and the MAX adapter implement.
 */
package com.onnuridmc.exelbid.common;

public interface OnBannerAdListener {
    void onAdLoaded();

    void onAdFailed(ExelBidError error, int statusCode);

    void onAdClicked();
}
