// Stand-in for the SSP ad SDK the rewards SDK calls (com.igaworks.ssp, not served): only the
// members its ad loaders use. No network is contacted: a placement loads when AdPopcornSSP was told
// to fill it (fillPlacements), otherwise it fails with NO_AD; a shown full-screen ad stays open until
// AdPopcornSSP.finishShownAds is called.
package com.igaworks.ssp;

public class SSPErrorCode {
    public static final int NO_AD = 5002;
    public static final int BLOCKED = 9999;

    private final int errorCode;
    private final String errorMessage;

    public SSPErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
