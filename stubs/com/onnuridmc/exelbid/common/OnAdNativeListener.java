/*
 * Stand-in for the ExelBid ad SDK's native ad listener (com.onnuridmc.exelbid.common), an ad
 * service that is not served here.
 */
package com.onnuridmc.exelbid.common;

public interface OnAdNativeListener {
    void onFailed(ExelBidError error, int statusCode);

    void onShow();

    void onClick();

    void onLoaded();
}
