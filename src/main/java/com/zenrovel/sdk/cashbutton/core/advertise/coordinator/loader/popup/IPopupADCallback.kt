/*
 * network is the Int the SSP view reports as its current network, as PopupADNativeLoader passes
 * it.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.view.View

/**
 * Result of a popup ad loader: the ad view and the network that filled it, or failure.
 */
interface IPopupADCallback {
    fun onLoadSuccess(ad: View, network: Int)
    fun onLoadFailed(isBlocked: Boolean)
}
