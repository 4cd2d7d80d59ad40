/*
 * Fixed log text for the layout's profile update step.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UpdateProfileLog : () -> String {
    override fun invoke() = "CashButtonLayout -> updateProfile"
}
