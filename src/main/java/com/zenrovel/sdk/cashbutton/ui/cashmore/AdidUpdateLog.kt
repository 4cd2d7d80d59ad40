/*
 * Returns a fixed log message marking the start of an ADID update.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

internal object AdidUpdateLog : () -> String {
    override fun invoke(): String {
        return "CashMoreMainActivity -> retrieveDeviceADID -> isUpdate"
    }
}
