/*
 * Fixed log text, written when the advertising ID is invalid or has ad tracking limited.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object LimitAdTrackingLog : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout -> retrieveDeviceADID -> deviceInfoAgreementToast -> Adid is limitTracking!"
    }
}
