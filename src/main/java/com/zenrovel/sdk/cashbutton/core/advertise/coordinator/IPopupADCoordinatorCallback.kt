/*
 * Unlike the loader-level IPopupADCallback, success here carries isCaching rather than the network
 * number; both methods are abstract.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.view.View

/**
 * Result of a PopupADCoordinator: the ad view (isCaching when its network is one the placement
 * excludes from showing right away), or failure (isBlocked when the SSP blocked the user).
 */
interface IPopupADCoordinatorCallback {
    fun onSuccess(view: View, isCaching: Boolean)
    fun onFailure(isBlocked: Boolean)
}
