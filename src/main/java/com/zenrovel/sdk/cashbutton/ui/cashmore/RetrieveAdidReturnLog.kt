/*
 * Returns a fixed log message for when the once-a-day dialog is skipped.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

internal object RetrieveAdidReturnLog : () -> String {
    override fun invoke(): String {
        return "CashMoreMainActivity -> retrieveDeviceADID -> return"
    }
}
