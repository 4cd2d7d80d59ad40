/*
 * Fixed log text, written when the retrieved advertising ID is flagged as updated.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object AdidUpdateLog : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout -> retrieveDeviceADID -> isUpdate"
    }
}
