/*
 * Returns a fixed log message written just before the new-ADID dialog is shown.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

internal object ShowNewAdidDialogLog : () -> String {
    override fun invoke(): String {
        return "CashMoreMainActivity -> updateDeviceADID -> showLimitAdTrackingChangeNewADIDDialog"
    }
}
