/*
 * Returns a fixed log message for a received profile-update event.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

internal object ProfileUpdateActionLog : () -> String {
    override fun invoke(): String {
        return "CashMoreMainActivity -> FlowerAction.ACTION_NAME_PROFILE_UPDATE"
    }
}
