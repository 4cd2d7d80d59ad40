/*
 * Builds the log message for a failed consent-terms request, including the failure's raw value.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class AgreementFailureLog(private val failure: EnvelopeFailure) : () -> String {
    override fun invoke(): String = "requestAgreement -> postUserConsentTerms:onFailure ${failure.rawValue}"
}
