/*
 * Callback contract with one no-argument method per ad state, so implementers get no ad data with
 * the event.
 */
package com.zenrovel.sdk.cashbutton.core.zenvitec

/**
 * Events of a rewards-feed native ad shown in an ad board: loaded, rewarded, failed.
 */
interface IBuzzNativeAdEvent {
    fun onAdLoaded()
    fun onRewarded()
    fun onLoadError()
}
