/*
 * Reports the outcome of an advertising-ID request: onSuccess with the ID, or onFailure with no
 * value.
 */
package com.zenrovel.sdk.cashbutton.core.platform

/**
 * Result of PlatformDeviceManager.requestDeviceADID: the advertising ID, or failure when the user
 * limited ad tracking.
 */
interface IDeviceADIDListener {
    fun onSuccess(adid: String)
    fun onFailure()
}
