/*
 * Fixed log text, written just before the new advertising ID dialog is shown.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object ShowAdidChangeDialogLog : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout -> updateDeviceADID -> showLimitAdTrackingChangeNewADIDDialog"
    }
}
