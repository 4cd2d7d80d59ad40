/*
 * Supplies a fixed log text for the layout's phone verification branch.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object PhoneVerificationLog : () -> String {
    override fun invoke() = "CashButtonLayout -> needPhoneVerification"
}
