/*
 * Stand-in for the ExelBid ad SDK's error type (com.onnuridmc.exelbid.common.ExelBidError), an ad
 * service that is not served here.
 */
package com.onnuridmc.exelbid.common;

public enum ExelBidError {
    NO_FILL,
    NETWORK_ERROR
}
