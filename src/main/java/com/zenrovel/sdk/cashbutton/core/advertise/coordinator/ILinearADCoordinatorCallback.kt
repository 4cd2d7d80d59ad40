/*
 * Both methods are abstract, and onFailure with isBlocked false covers every failure other than a
 * block.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.view.View

/**
 * Result of a LinearADCoordinator: the banner view, or failure (isBlocked when the SSP blocked
 * the user).
 */
interface ILinearADCoordinatorCallback {
    fun oSuccess(view: View)
    fun onFailure(isBlocked: Boolean)
}
