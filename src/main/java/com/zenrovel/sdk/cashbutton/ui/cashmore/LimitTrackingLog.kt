/*
 * Returns a fixed log message written just before the limit-ad-tracking dialog is shown.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

internal object LimitTrackingLog : () -> String {
    override fun invoke(): String {
        return "CashMoreMainActivity -> retrieveDeviceADID -> deviceInfoAgreementToast -> Adid is limitTracking!"
    }
}
