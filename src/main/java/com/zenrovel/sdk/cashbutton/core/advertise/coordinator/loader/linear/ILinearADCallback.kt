/*
 * Loaders report a view on success and only a blocked flag on failure.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

import android.view.View

/**
 * Result of a linear (banner) ad loader.
 */
interface ILinearADCallback {
    fun onLoadSuccess(view: View)
    fun onLoadFailed(isBlocked: Boolean)
}
