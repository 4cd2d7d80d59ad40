/*
 * Fixed log text for returning early while the dialog cool time is still running.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object RetrieveAdidReturnLog : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout -> retrieveDeviceADID -> return"
    }
}
