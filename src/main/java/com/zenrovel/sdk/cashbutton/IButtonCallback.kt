/*
 * onSuccess is the only method, so a null view is the sole way failure is reported.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout

/**
 * Result of CashButtonConfig.show: the floating button added to the activity, or null when it
 * could not be shown.
 */
interface IButtonCallback {
    fun onSuccess(view: FloatingButtonLayout?)
}
