/*
 * Mirrors BaseCoordinator's four calls; PopupADNativeLoader implements it next to the SSP
 * listener.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader

/**
 * An ad (or ad board) that loads on request and follows its host's lifecycle.
 */
interface AdvertiseLoader {
    fun requestAD()
    fun onPause()
    fun onResume()
    fun release()
}
