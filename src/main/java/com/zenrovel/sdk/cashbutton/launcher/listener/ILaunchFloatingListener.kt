/*
 * Reports a launched floating button view on success, or an error message on failure.
 */
package com.zenrovel.sdk.cashbutton.launcher.listener

import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout

/**
 * Result of LaunchChannelingBuilder.launchFloating.
 */
interface ILaunchFloatingListener {
    fun onSuccess(view: FloatingButtonLayout)
    fun onFailure(error: String)
}
