/*
 * Stand-in for the Exelbid ad SDK (com.onnuridmc.exelbid), which no registry serves: the error
 * kinds its callbacks report, with the values the MAX adapter switches on.
 */
package com.onnuridmc.exelbid.common;

public enum ExelBidError {
    NONE(0, "none"),
    NO_FILL(1, "no ad to show"),
    NETWORK_RESPONSE(2, "network response error"),
    NETWORK_EXCEPTION(3, "network exception"),
    NETWORK_DISCONNECTED(4, "network disconnected"),
    CANCEL(5, "cancelled"),
    WARMING_UP(6, "warming up"),
    BAD_HEADER_DATA(7, "bad header data"),
    BAD_BODY(8, "bad body"),
    FULLSCREEN_LOAD_ERROR(9, "fullscreen load error"),
    INLINE_LOAD_ERROR(10, "inline load error"),
    FULLSCREEN_SHOW_ERROR(11, "fullscreen show error"),
    INLINE_SHOW_ERROR(12, "inline show error"),
    VIDEO_CACHE_ERROR(13, "video cache error"),
    VIDEO_DOWNLOAD_ERROR(14, "video download error"),
    VIDEO_EXO_IMPORT_ERROR(15, "video player missing"),
    VIDEO_ACTIVITY_ERROR(16, "video activity error");

    private final int mErrorCode;
    private final String mErrorMessage;

    ExelBidError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
