/*
 * Stand-in for the ExelBid ad SDK's native asset kinds (com.onnuridmc.exelbid.common.NativeAsset),
 * an ad service that is not served here.
 */
package com.onnuridmc.exelbid.common;

public enum NativeAsset {
    TITLE,
    MAINIMAGE,
    ICON,
    DESC,
    CTATEXT
}
